/*
 * Shows one doctor's details from intent extras and fills two lists, hospitals and specialities,
 * from the same POST endpoint. onCreate starts one AsyncTask per list. Each task's doInBackground
 * calls requestData with the activity's doctorId and its own key, "hosp" or "spec". Its
 * onPostExecute then runs on the UI thread, parses the body as a JSON array, builds model objects
 * and sets a new adapter. requestData returns null on any exception or a non-200 status. A null
 * body, a body starting with "Error" and a parse failure each end in a toast, and the list keeps
 * no adapter.
 */
package com.elrerel.jack.locations.myDoctors;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.elrerel.jack.locations.R;
import com.elrerel.jack.locations.myHospitals.Hospital;
import com.elrerel.jack.locations.myHospitals.HospitalAdapter;
import com.elrerel.jack.locations.mySpeciality.Speciality;
import com.elrerel.jack.locations.mySpeciality.SpecialityAdapter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocDetails extends AppCompatActivity {

    RecyclerView specialityList;
    RecyclerView hospitalList;
    String doctorId;
    /**
     * requestData always posts to this field. The url passed to each task's constructor is the
     * same string.
     */
    String detailUrl = "http://backend.example/dams/app/get_doc_detail.php";
    String doctorName;
    TextView nameView;
    TextView specialityView;
    TextView hospitalView;
    String address;
    TextView locationView;
    String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        nameView = (TextView) findViewById(R.id.dc_name);
        specialityView = (TextView) findViewById(R.id.dc_spec);
        hospitalView = (TextView) findViewById(R.id.dc_hos);
        locationView = (TextView) findViewById(R.id.dc_loc);

        hospitalList = (RecyclerView) findViewById(R.id.dhos_rv);
        specialityList = (RecyclerView) findViewById(R.id.dspec_rv);
        specialityList.setLayoutManager(new LinearLayoutManager(this));
        hospitalList.setLayoutManager(new LinearLayoutManager(this));


        Intent intent = getIntent();
        // The extras are read under "id", "name", "address" and "tel". Any that are missing stay
        // null.
        doctorId = intent.getStringExtra("id");
        doctorName = intent.getStringExtra("name");
        address = intent.getStringExtra("address");
        phone = intent.getStringExtra("tel");

        Toast.makeText(this, doctorId, Toast.LENGTH_SHORT).show();
        toolbar.setTitle(doctorName);
        nameView.setText(doctorName);
        locationView.setText(address);
        // Both tasks read the outer doctorId in doInBackground, so it must be set before execute.
        // With plain execute() the two run one after the other on AsyncTask's default serial
        // executor.
        HospitalLoadTask task = new HospitalLoadTask(detailUrl, hospitalView, this, hospitalList);
        task.execute();
        SpecialityLoadTask sTask = new SpecialityLoadTask(detailUrl, specialityView, this, specialityList);
        sTask.execute();
    }

    /**
     * Being a non-static inner class, the task reaches the activity's doctorId and requestData
     * directly.
     */
    private class HospitalLoadTask extends AsyncTask<String, Void, String> {
        String url;
        TextView hospitalView;
        Context context;
        ArrayList<Hospital> hospitals;
        Hospital hospital;
        HospitalAdapter adapter;
        RecyclerView hospitalList;

        public HospitalLoadTask(String url, TextView hospitalView, Context context, RecyclerView hospitalList) {
            hospitals = new ArrayList<>();
            this.url = url;
            this.hospitalView = hospitalView;
            this.context = context;
            this.hospitalList = hospitalList;

        }

        @Override
        protected String doInBackground(String... params) {
            // params is unused, because the request is fully set by doctorId and the key "hosp".
            return requestData(doctorId, "hosp");
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // the request returns null when it fails, and a toast tells so
            if (s == null) {
                Toast.makeText(DocDetails.this, "Check Internet Connection!", Toast.LENGTH_SHORT).show();
                return;
            }
            // The check is case-sensitive and looks at the raw body, so a server message such as
            // "Error: ..." is shown as it is.
            if (s.startsWith("Error")) {
                Toast.makeText(DocDetails.this, s, Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // Expects a JSON array of objects. A missing key or wrong type throws, and
                    // then no new adapter is set and a toast tells so.
                    JSONArray jsonArray = new JSONArray(s);
                    // Cleared so that reusing this task's list cannot duplicate hospitals.
                    hospitals.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Every one of the nine keys must be present. For example
                        // {"name":"A","address":"B","tel":"1","type":"t","id":3,"lg_td":"x","lt_td":"y","wrk_days":"d","wrk_hrs":"h"}
                        // becomes one Hospital. org.json coerces the "id" string "3" to 3 and
                        // returns numbers given for string keys as text.
                        hospital = new Hospital(jsonObject.getString("name"),
                                jsonObject.getString("address"), jsonObject.getString("tel"),
                                jsonObject.getString("type"), jsonObject.getInt("id"),
                                jsonObject.getString("lg_td"), jsonObject.getString("lt_td"),
                                jsonObject.getString("wrk_days"), jsonObject.getString("wrk_hrs"));
                        hospitals.add(hospital);
                    }
                    // Runs once per successful parse, and each task executes once, so the list
                    // gets one divider decoration.
                    hospitalList.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
                    hospitalList.setItemAnimator(new DefaultItemAnimator());
                    adapter = new HospitalAdapter(context, hospitals);
                    hospitalList.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(DocDetails.this, "Unable To Parse,Check Your Log output", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Same flow as HospitalLoadTask, using the key "spec" and building Speciality rows.
     */
    private class SpecialityLoadTask extends AsyncTask<String, Void, String> {
        String url;
        TextView specialityView;
        Context context;
        ArrayList<Speciality> specialities;
        Speciality speciality;
        SpecialityAdapter adapter;
        RecyclerView specialityList;

        public SpecialityLoadTask(String url, TextView specialityView, Context context, RecyclerView specialityList) {
            specialities = new ArrayList<>();
            this.url = url;
            this.specialityView = specialityView;
            this.context = context;
            this.specialityList = specialityList;

        }

        @Override
        protected String doInBackground(String... params) {
            // The body differs from the hospital request only in the extra key, "spec" instead of
            // "hosp".
            return requestData(doctorId, "spec");
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // the request returns null when it fails, and a toast tells so
            if (s == null) {
                Toast.makeText(DocDetails.this, "Check Internet Connection!", Toast.LENGTH_SHORT).show();
                return;
            }
            if (s.startsWith("Error")) {
                Toast.makeText(DocDetails.this, s, Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONArray jsonArray = new JSONArray(s);
                    specialities.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Each object must carry "id", "name" and "description", or parsing stops
                        // and the toast below is shown.
                        speciality = new Speciality(jsonObject.getInt("id"),
                                jsonObject.getString("name"), jsonObject.getString("description"));
                        specialities.add(speciality);
                    }
                    specialityList.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
                    specialityList.setItemAnimator(new DefaultItemAnimator());
                    adapter = new SpecialityAdapter(specialities, context);
                    specialityList.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(DocDetails.this, "Unable To Parse,Check Your Log output", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Sends a form-encoded POST whose body pairs key with itself plus the doctor id. For example,
     * key "hosp" and id "7" give "hosp=hosp&id=7". It must run off the main thread, since Android
     * throws NetworkOnMainThreadException for network use there. Every failure path falls through
     * to the final return null, which the callers treat as a connection problem.
     */
    private String requestData(String id, String key) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(detailUrl);
            JSONObject postDataParams = new JSONObject();
            postDataParams.put(key, key);
            postDataParams.put("id", id);
            Log.e("params", postDataParams.toString());
            conn = (HttpURLConnection) url.openConnection();
            // Both limits are 15 seconds. Hitting either throws SocketTimeoutException, an
            // IOException, so the method returns null.
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);

            FilterOutputStream outputStream = new BufferedOutputStream(conn.getOutputStream());
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            // buildQuery's UTF-8 URL encoding matches the UTF-8 writer, so the bytes sent are
            // plain ASCII.
            writer.write(buildQuery(postDataParams));
            writer.flush();
            writer.close();
            outputStream.close();

            // getResponseCode completes the request. Any status other than 200, including other
            // 2xx codes, skips the read and returns null.
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                BufferedInputStream in = new BufferedInputStream(conn.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));

                StringBuffer buffer = new StringBuffer();
                String line = "";

                while ((line = bufferedReader.readLine()) != null) {
                    // Each line gets "\n" back, so the body ends with a newline, which JSONArray
                    // parsing tolerates as whitespace.
                    buffer.append(line + "\n");
                }
                bufferedReader.close();

                return buffer.toString();
            }


        } catch (MalformedURLException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // Runs on success too, after the body has already been read into the buffer.
            if (conn != null) {
                conn.disconnect();
            }
        }

        return null;
    }

    /**
     * Turns each JSON pair into key=value with both sides URL-encoded as UTF-8 and joins pairs
     * with "&". For example {"spec":"spec","id":"a b"} gives "spec=spec&id=a+b". Pair order
     * follows the iterator that keys() returns.
     */
    public String buildQuery(JSONObject params) throws UnsupportedEncodingException, JSONException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        Iterator<String> itr = params.keys();

        while (itr.hasNext()) {
            String key = itr.next();
            Object value = params.get(key);

            // The flag puts "&" only between pairs, never before the first.
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(key, "UTF-8"));
            result.append("=");
            // toString lets non-string values such as numbers be encoded as text.
            result.append(URLEncoder.encode(value.toString(), "UTF-8"));
        }

        return result.toString();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar's up arrow acts as Back, and returning true marks the item as handled.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
