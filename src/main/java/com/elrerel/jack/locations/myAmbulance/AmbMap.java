/*
 * Shows ambulances near the device on a Google map. onCreate asks for call and location
 * permissions, takes a position from the last GPS fix or from LocationService, stores it in
 * latitude and longitude, and requests the map. onMapReady then runs AmbulanceMapTask. The task
 * fetches get_ambulances.php for that position off the main thread and, back on the main thread,
 * adds one marker for the device and one for each returned ambulance, with its distance and travel
 * time. Tapping an ambulance's info window dials the number held in the marker's title, and the
 * floating button opens the Ambulances list.
 */
package com.elrerel.jack.locations.myAmbulance;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.elrerel.jack.locations.LocationService;
import com.elrerel.jack.locations.R;
import com.elrerel.jack.locations.database.DbConstants;
import com.elrerel.jack.locations.myDoctors.HttpHelper;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AmbMap extends AppCompatActivity implements OnMapReadyCallback {


    LocationService locationHelper;
    Location currentLocation;
    /**
     * Device position in degrees, written in onCreate before the map is requested; both stay 0.0
     * when no fix is found, and parseAmbulances measures every distance from them.
     */
    double longitude, latitude;
    /**
     * Shown by AmbulanceMapTask.onPreExecute and dismissed first thing in its onPostExecute.
     */
    ProgressDialog progressDialog;
    Context context = this;
    /**
     * Null until onMapReady runs; the task's marker and camera code needs it set.
     */
    GoogleMap map;

    /**
     * Each ambulance marker added by parseAmbulances, in the order added; the device marker is not
     * included.
     */
    ArrayList<Marker> markers = new ArrayList<>();
    /**
     * Reused holder for the Ambulance built last in parseAmbulances; each marker keeps its own
     * instance through setTag.
     */
    Ambulance ambulanceInfo;
    /**
     * Travel time text of the ambulance processed last, e.g. "15min"; it is overwritten for every
     * marker.
     */
    public String travelTime = "";


    /**
     * Turns off the map toolbar that normally appears on marker taps, then starts a fresh
     * AmbulanceMapTask for the given position.
     */
    private void fetchAmbulances(double longitude, double latitude) {
        map.getUiSettings().setMapToolbarEnabled(false);
        new AmbulanceMapTask(longitude, latitude).execute();
    }

    // Only looks up the key and the endpoints; no route is requested
    private void showDirections(LatLng dest){
        String key = getResources().getString(R.string.google_direction_api_key);

        LatLng origin = new LatLng(latitude, longitude);
        LatLng destination = new LatLng(0.336165322, 32.572331044);

    }






    /**
     * Requests the map only when none is held yet. The fetch itself is started by onMapReady once
     * the map arrives, which is why longitude and latitude must already be set by then.
     */
    private void showMapAndFetch(double longitude, double latitude) {

        if (map == null) {
            ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.ambb_map)).getMapAsync(this);

            if (map != null) {
                fetchAmbulances(longitude, latitude);
            }
        }

    }



    /**
     * The missing permissions go in one request with request code 1, since a request made while
     * another is still pending is dropped.
     */
    private void requestPermissions() {

        // Each check is made against this activity and yields PERMISSION_GRANTED or
        // PERMISSION_DENIED.
        int callPermissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE);

        int permissionCheckCoarse = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION);

        int permissionCheckFine = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);


        ArrayList<String> missing = new ArrayList<>();

        if (callPermissionCheck != PackageManager.PERMISSION_GRANTED) {
            // No explanation needed; request the permission
            missing.add(Manifest.permission.CALL_PHONE);
        }

        if (permissionCheckCoarse != PackageManager.PERMISSION_GRANTED) {
            // No explanation needed; request the permission
            missing.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (permissionCheckFine != PackageManager.PERMISSION_GRANTED) {
            // No explanation needed; request the permission
            missing.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // Once all three are granted the list is empty and no dialog appears, so repeated calls do
        // nothing.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(AmbMap.this, missing.toArray(new String[0]), 1);
        }
    }

    /**
     * Returns the great-circle distance in kilometres between two points, using the haversine
     * formula on a 6371 km sphere. Example: from (0, 0) to (1, 0), dLat is 0.017453 rad, a is
     * about 7.615e-5, c is 0.017453 and the result is about 111.19 km. The rounded figures built
     * below only go to the log; the return value is the unrounded Radius * c.
     */
    public double calculateDistance(LatLng StartP, LatLng EndP)
    {
        int Radius=6371;// radius of earth in Km
        double lat1=StartP.latitude;
        double lat2=EndP.latitude;
        double lon1=StartP.longitude;
        double lon2=EndP.longitude;


        double dLat = Math.toRadians(lat2-lat1);
        double dLon = Math.toRadians(lon2-lon1);
        //Using Haversine formula
        double a = Math.sin(dLat/2) * Math.sin(dLat/2) +
                Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
                        Math.sin(dLon/2) * Math.sin(dLon/2);
        double c = 2 * Math.asin(Math.sqrt(a));
        double valueResult= Radius*c;
        double km=valueResult/1;
        // "####" rounds to a whole number with no grouping separator, so Integer.valueOf can parse
        // it; for example, 111.19 becomes 111.
        DecimalFormat newFormat = new DecimalFormat("####");
        int kmInDec =  Integer.valueOf(newFormat.format(km));
        double meter=valueResult%1000;
        int distance=  Integer.valueOf(newFormat.format(meter));
        Log.i("Radius Value",""+valueResult+"   KM  "+kmInDec+" Meter   "+distance);

        return Radius * c;
    }

    /**
     * Keeps the map for the task and starts the ambulance request with the position that onCreate
     * stored; markers appear once the task's onPostExecute parses the reply.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        AmbulanceMapTask task = new AmbulanceMapTask(longitude, latitude);
        task.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amb_map);


        // The permission request returns before the user answers, so the location reads below
        // check the permissions themselves.
        requestPermissions();


        // Initialize location services
        locationHelper = new LocationService(AmbMap.this);
        // Get initial location
        currentLocation = locationHelper.getLocation();



        // Used only for the last GPS fix read below.
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

        // Runs the same request again when neither location permission is granted yet;
        // requestPermissions itself asks only for what is still missing.
        if (ContextCompat.checkSelfPermission(AmbMap.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(AmbMap.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            requestPermissions();

        }

        // A last GPS fix wins, and the LocationService value is the fallback. If both are null,
        // latitude and longitude keep their default of 0.0. GPS needs the fine permission.
        Location location = null;
        if (ContextCompat.checkSelfPermission(AmbMap.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        if (location!=null) {
            longitude= location.getLongitude();
            latitude = location.getLatitude();

        } else if (currentLocation!=null) {
            latitude = currentLocation.getLatitude();
            longitude = currentLocation.getLongitude();
        }

        // Called after the coordinates are chosen, so that onMapReady, which follows getMapAsync,
        // fetches for this position rather than 0, 0.
        showMapAndFetch(longitude, latitude);


        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);

        // The floating button opens the Ambulances list screen.
        fab.setOnClickListener(new AmbulanceListClickListener(AmbMap.this));


    }

    /**
     * Fetches and draws the ambulances. onPreExecute shows the progress dialog, doInBackground
     * does the HTTP request, and onPostExecute parses the reply on the main thread, where map
     * calls are allowed. The task is also the map's info window click listener, so the tap handler
     * reaches the outer activity's fields.
     */
    class AmbulanceMapTask extends AsyncTask<String, Void, String>
            implements GoogleMap.OnInfoWindowClickListener {

        /**
         * The task's own copy of the position, used only for the request; parsing reads
         * AmbMap.this.latitude and longitude instead.
         */
        double latitude, longitude;

        /**
         * Takes longitude first, then latitude, matching the calls in fetchAmbulances and
         * onMapReady.
         */
        public AmbulanceMapTask(double longitude, double latitude) {
            this.latitude = latitude;
            this.longitude = longitude;

        }

        /**
         * Runs on the background thread. Returns the body with a newline after each line on status
         * 200, "Error " plus the status message for any other status, or null on an IOException.
         */
        private String requestAmbulances(double longitude, double latitude) {

            // For longitude 32.5 and latitude 0.3 this gives "?lg_tude=32.5&lt_tude=0.3".
            String params = "?lg_tude=" + longitude + "&lt_tude=" + latitude;

            // The script name is appended straight to DbConstants.apiUrl; no separator is added
            // here.
            String urlStr = DbConstants.apiUrl+"get_ambulances.php" + params;

            HttpURLConnection con =(HttpURLConnection) HttpHelper.connect(urlStr);
            try {
                if (con.getResponseCode() == HttpURLConnection.HTTP_OK) { //status of 200 is good
                    InputStream in = new BufferedInputStream(con.getInputStream());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    StringBuffer stringBuffer = new StringBuffer();
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        stringBuffer.append(line + "\n");
                    }
                    in.close();
                    reader.close();
                    return stringBuffer.toString();
                } else {
                    return "Error " + con.getResponseMessage();

                }
            } catch (IOException e) {
                e.printStackTrace();

                // onPostExecute turns this null into the no-connection alert.
                return null;
            } finally {
                // Runs after each return, so the connection is released on success, on an error
                // status and on an IOException alike.
                con.disconnect();
            }
        }

        /**
         * The first pass collects up to 100 entries with non-empty lat and lng. The second pass
         * adds a marker for each of them, after one marker for the device. A JSONException
         * anywhere stops the rest of the parse and shows a toast.
         */
        private  void parseAmbulances(String result) {

            MarkerOptions markerOptions = new MarkerOptions();
            Marker marker;
            BitmapDescriptor bitmapDescriptor;

            MarkerOptions myLocMarker = new MarkerOptions();
            Marker myLocMark;


            DecimalFormat newFormat = new DecimalFormat(".##");


            try {
                JSONArray jsonArray = new JSONArray(result);
                // Kept array positions joined with "xx". With entries 0 and 2 usable this becomes
                // "0xx2xx", and the split below yields ["0", "2"].
                String indices = "";
                int kept = 0;

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject ambJsonObject = jsonArray.getJSONObject(i);
                    // getInt throws for a missing or non-numeric status, which aborts the whole
                    // parse through the catch below.
                    int status = ambJsonObject.getInt("status");

                    // getString throws if lat or lng is absent; only an empty string skips an
                    // entry without error.
                    if (!Objects.equals(ambJsonObject.getString("lng"), "") &&
                            !Objects.equals(ambJsonObject.getString("lat"), "")) {
                        // keep at most 100 ambulances that have a position
                        if(kept<100){
                            indices = indices+i+"xx";
                            kept++;
                        }

                    }

                }

                // All three points are the device position; toLatLng is set to it again for each
                // ambulance.
                LatLng mylatLng = new LatLng(AmbMap.this.latitude, AmbMap.this.longitude);
                LatLng fmLatLng = new LatLng(AmbMap.this.latitude, AmbMap.this.longitude);
                LatLng toLatLng = new LatLng(AmbMap.this.latitude, AmbMap.this.longitude);

                myLocMarker.position(mylatLng);
                myLocMarker.title("My Location");
                myLocMarker.snippet("Distance: "+"KM"+" \n");


                // The device marker is added before any ambulance marker and is not stored in
                // markers.
                myLocMark = map.addMarker(myLocMarker);


                // The tag gives the info window adapter an Ambulance for this marker too.
                ambulanceInfo= new Ambulance("", "My Location",
                        "", "", 3, "", Double.valueOf(0) , "", mylatLng, fmLatLng);

                myLocMark.setTag(ambulanceInfo);

                myLocMark.setTitle("My Location");
                myLocMark.setPosition(new LatLng(AmbMap.this.latitude, AmbMap.this.longitude));
                myLocMark.setSnippet("number");
                // The map shows one info window at a time, so later showInfoWindow calls on
                // ambulance markers take it over.
                myLocMark.showInfoWindow();

                String[] myIndices = indices.split("xx");


                // Walks the kept positions from last to first, so the first kept ambulance is
                // drawn last and its camera move is the final one.
                for (int i = myIndices.length-1; i >=0; i--) {
                    // With no usable entries, indices is "" and "".split("xx") returns one empty
                    // string, which this skips; split already drops trailing empties.
                    if (myIndices[i].isEmpty()) {
                        continue;
                    }
                    JSONObject ambJsonObject = jsonArray.getJSONObject(Integer.parseInt(myIndices[i]));

                    int status = ambJsonObject.getInt("status");
                    // Double.parseDouble throws NumberFormatException on text that is not a
                    // number, and only JSONException is caught below.
                    double lat = Double.parseDouble(ambJsonObject.getString("lat"));
                    double lng = Double.parseDouble(ambJsonObject.getString("lng"));




                    LatLng latLng = new LatLng(lat, lng);

                    // Status 0 and 1 end with the drawable icons, because the defaultMarker hue on
                    // each first line is replaced on the next; any other status gets the default
                    // pin at hue 30.
                    if (status == 0) {

                        bitmapDescriptor = BitmapDescriptorFactory.defaultMarker(240);
                        bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_cars);

                    } else if (status == 1) {
                        bitmapDescriptor = BitmapDescriptorFactory.defaultMarker(120);
                        bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_car);
                    } else {
                        bitmapDescriptor = BitmapDescriptorFactory.defaultMarker(30);
                    }
                    // Kilometres from this ambulance to the device; two points one degree of
                    // latitude apart give about 111.19.
                    double distance  = calculateDistance(latLng,  new LatLng(AmbMap.this.latitude, AmbMap.this.longitude));

                    toLatLng = new LatLng(AmbMap.this.latitude, AmbMap.this.longitude);
                    // Hours at 80 km/h. Under 120 km, minutes at the same speed replace them: 20 km
                    // gives "15min", 160 km gives "2hrs". ".##" prints at most two decimals, and
                    // 0.5 prints as ".5".
                    String timeTaken = newFormat.format((distance/80))+"hrs";

                    // calculate the time taken
                    if (distance/120 < 1){
                        timeTaken = newFormat.format((distance/80)*60)+"min";
                    }

                    travelTime= timeTaken;

                    // Built per marker from this ambulance's fields, distance and travel time, and
                    // attached to the marker as its tag below.
                    ambulanceInfo= new Ambulance(ambJsonObject.getString("number"), ambJsonObject.getString("name"),
                            ambJsonObject.getString("address"), ambJsonObject.getString("tel"),
                                ambJsonObject.getInt("id"),ambJsonObject.getString("charge"), Double.valueOf(distance) , travelTime, latLng, toLatLng);



                    // A new adapter is installed on every pass, and the map keeps only the last
                    // one.
                    AmbulanceInfoAdapter ambulanceInfoAdapter = new AmbulanceInfoAdapter(AmbMap.this);
                    map.setInfoWindowAdapter(ambulanceInfoAdapter);

                    // markerOptions is one object reused for every ambulance; each of its fields
                    // is set again before addMarker.
                    markerOptions.position(latLng);
                    markerOptions.title(ambJsonObject.getString("name"));
                    markerOptions.snippet("Distance: "+newFormat.format(distance)+"KM"+" \n"+ambJsonObject.getString("number"));
                    markerOptions.icon(bitmapDescriptor);

                    marker = map.addMarker(markerOptions);


                    marker.setTag(ambulanceInfo);
                    // After the marker is added, its title becomes the tel value, which
                    // onInfoWindowClick reads as the phone number; the snippet becomes the number
                    // field.
                    marker.setTitle(ambJsonObject.getString("tel"));
                    marker.setPosition(latLng);
                    marker.setSnippet(ambJsonObject.getString("number"));
                    marker.setIcon(bitmapDescriptor);
                    marker.showInfoWindow();

                    markers.add(marker);


                    // Set again on every pass, each time with this same task as the listener.
                    map.setOnInfoWindowClickListener(this);


                    // i is the position in myIndices, so this is the first kept ambulance, reached
                    // last by the backward loop.
                    if(i == 0){
                        // center camera on the first ambulance
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
                        // also zoom it out

                        map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                        // After centring on that ambulance, zooms out from 13 to 11 over 1000 ms.
                        map.animateCamera(CameraUpdateFactory.zoomTo(11.0F), 1000, null);
                        showDirections(latLng);
                    }




                }


            } catch (JSONException e) {
                e.printStackTrace();
                // Markers added before the exception stay on the map.
                Toast.makeText(context, "Un able to load Please try Again", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected String doInBackground(String... params) {

            String result = requestAmbulances(longitude, latitude);

            return result;


        }

        /**
         * Reads the phone number from the marker title set in parseAmbulances, stops any camera
         * animation and closes the info window before dialling.
         */
        @Override
        public void onInfoWindowClick(final Marker marker) {

            String tel = marker.getTitle();
            map.stopAnimation();
            marker.hideInfoWindow();



            LatLng pLoc = new LatLng(AmbMap.this.latitude, AmbMap.this.longitude);

            Dialog dialog = new Dialog(getApplicationContext());
            dialog.setContentView(R.layout.amb_contact);
            dialog.setTitle("Title...");

            // ACTION_CALL dials at once and needs the CALL_PHONE permission, so without it only the
            // permission is requested.
            String phoneNumber = "tel:"+tel.trim();
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse(phoneNumber));

            if (ContextCompat.checkSelfPermission(AmbMap.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                // Only the permission is requested; the call is not repeated after a grant, so the
                // user must tap again.
                requestPermissions();
            } else {
                // context is this activity, so the call is started from an activity context.
                context.startActivity(intent);
            }
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Dismissed first, so the dialog closes on every outcome below.
            progressDialog.dismiss();

            // A null means an IOException. A result starting with "Error" is shown in a toast;
            // anything else is parsed as a JSON array.
            if (s == null) {
                AlertDialog dialog = new AlertDialog.Builder(context).create();
                dialog.setTitle("Failed");
                dialog.setMessage("Check Internet Connection!");
                // The OK button only closes the alert; nothing is retried.
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DismissDialogListener(this));
                dialog.show();
            } else if (s.startsWith("Error")) {
                Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
            } else {
                parseAmbulances(s);

            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Indeterminate, with an empty title; it is stored in the outer field so that
            // onPostExecute can dismiss it.
            progressDialog = ProgressDialog.show(context, "", "Loading map ...", true);
        }

    }

}
