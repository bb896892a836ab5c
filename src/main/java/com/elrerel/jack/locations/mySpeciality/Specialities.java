/*
 * Screen that lists specialities fetched from a server and searches them through the toolbar.
 * onCreate checks connectivity, shows a progress dialog and starts a SpecialityLoader with the
 * query "===", and SearchQueryListener starts later loaders on each text change. Each loader runs
 * queryServer on a worker thread, which posts form-encoded id and query fields and returns the
 * body text or null. Then, on the main thread, the loader parses the JSON array and puts a new
 * SpecialityAdapter on the list. progressDialog is shared, and any finished loader or onDestroy
 * dismisses it.
 */
package com.elrerel.jack.locations.mySpeciality;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.elrerel.jack.locations.R;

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
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Specialities extends AppCompatActivity {

    /**
     * Read by SearchQueryListener and used by queryServer for every request.
     */
    String specialityUrl = "http://speciality-api.example/app/get_speciality.php";
  RecyclerView specialityList;
  ProgressDialog progressDialog;
  /**
   * The activity itself, kept as a field so SearchQueryListener can pass it to new loaders.
   */
  Context  context=this;
  /**
   * No code here assigns this field, so loaders receive null and each successful one builds its
   * own adapter.
   */
  SpecialityAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specialities);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

         // requireNonNull fails immediately here if getSupportActionBar() returns null.
         Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setTitle("Specialities");

        specialityList = (RecyclerView)findViewById(R.id.spe_rv);

        specialityList.setLayoutManager(new LinearLayoutManager(this));

        // checking connections
        if(isNetworkAvailable(this)){

            // Indeterminate and shown once; the first loader to finish dismisses it.
            progressDialog = ProgressDialog.show(Specialities.this, "Loading",
                "Please wait...", true);
            // adapter is still null here, and "===" is the query used when there is no search
            // text.
            new SpecialityLoader(   specialityUrl, this, specialityList, adapter, "===")
                .execute();

         }else {
            // Offline, no loader runs and no dialog appears, so the list stays empty until a
            // search starts one.
            Toast.makeText(this,"No Internet Check your connections", Toast.LENGTH_SHORT).show();
        }



    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the options menu from XML
        getMenuInflater().inflate(R.menu.searchh, menu);

        // Get the SearchView and listen for query changes
        MenuItem menuItem = menu.findItem(R.id.action_search);
              // The searchh menu must give action_search a support SearchView as its action view,
              // or this cast fails.
              SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Keeps the progress dialog from outliving the activity's window when the screen closes
        // during a load.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow acts like the back key.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Runs on a loader's worker thread. It returns the body only for HTTP 200; other status codes
     * and every exception reach the final return null.
     */
    private String queryServer(String query){
         URL url;
        HttpURLConnection conn = null;
        try {
            url = new URL( specialityUrl );
            JSONObject params = new JSONObject();
            params.put( "id", "" );
            params.put( "query",query );
            Log.e( "params", params.toString() );

            conn = (HttpURLConnection) url.openConnection();
            // Both timeouts are 15000 ms, that is 15 seconds each.
            conn.setReadTimeout( 15000 );
            conn.setConnectTimeout( 15000 );
            conn.setRequestMethod( "POST" );
            conn.setDoInput( true );
            conn.setDoOutput( true );

            FilterOutputStream os = new BufferedOutputStream( conn.getOutputStream() );
            BufferedWriter writer =
                new BufferedWriter( new OutputStreamWriter( os, "UTF-8" ) );
            // Writes the fields as a form body in the key order params.keys() yields. For example,
            // the query "eye care" is sent as "query=eye+care", joined to the id field by "&".
            writer.write( encodeParams( params ) );
            writer.flush();
            writer.close();
            os.close();

            int responseCode = conn.getResponseCode();
            if ( responseCode == HttpURLConnection.HTTP_OK )
            {
                BufferedInputStream is = new BufferedInputStream( conn.getInputStream() );
                BufferedReader br = new BufferedReader( new InputStreamReader( is ) );
                String line = null;
                StringBuffer stringBuffer = new StringBuffer();

                while ( ( line = br.readLine() ) != null )
                {
                    stringBuffer.append( line ).append( "\n" );
                }
                br.close();
                return stringBuffer.toString();
            }
        }
        catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            // Disconnects on every path once a connection was opened.
            if (conn != null) {
                conn.disconnect();
            }
        }


        return null;
    }
    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
            = (ConnectivityManager) context.getSystemService( Context.CONNECTIVITY_SERVICE );
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // False when there is no active network or it is not connected, for example in airplane
        // mode.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Joins key=value pairs with "&", URL-encoding both sides as UTF-8, and the first flag keeps a
     * leading "&" off. For example, a query "a&b" gives "query=a%26b", and empty params give an
     * empty result.
     */
    public String encodeParams( JSONObject params ) throws UnsupportedEncodingException, JSONException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        Iterator<String> iter = params.keys();
        while( iter.hasNext() ){
            String key = iter.next();
            Object value = params.get( key );
            if( first )
                first = false;else
                result.append("&");
            result.append(URLEncoder.encode(key , "UTF-8"));
            result.append("=");
            result.append( URLEncoder.encode( value.toString() , "UTF-8" ) );
        }
        return result.toString();
    }
/**
 * Inner class so it can call queryServer and isFinishing and use the shared progressDialog of its
 * activity.
 */
class SpecialityLoader extends AsyncTask<String, Void, String>{
     String url;
     RecyclerView recyclerView;
     Context context;
     Speciality lastSpeciality;
     SpecialityAdapter adapter;
     String query;
    TextView titleView;
     /**
      * Owned by this loader; it is cleared before parsing and then handed to the new adapter as
      * its displayed list.
      */
     ArrayList<Speciality> specialities = new ArrayList<>();

public SpecialityLoader(String _url, Context _context,RecyclerView _recyclerView,SpecialityAdapter _adapter,String _query){
        url = _url;
        context = _context;
        recyclerView = _recyclerView;
        adapter = _adapter;
        query = _query;

        }

@Override
protected String doInBackground(String... strings) {

        // The execute() arguments are ignored; the query given to the constructor is sent.
        return queryServer(query);
        }

@Override
protected void onPostExecute(String s) {
        super.onPostExecute( s );
    // A screen that is closing or gone shows nothing more; onDestroy has closed its dialog.
    if (isFinishing() || getSupportFragmentManager().isDestroyed()) {
        return;
    }
    if (progressDialog != null) {
        progressDialog.dismiss();
    }
    // null covers a non-200 status and any exception in queryServer.
    if(s == null){
         AlertDialog dialog = new AlertDialog.Builder(context)
                    .create();
                dialog.setTitle( "Failed" );
                dialog.setMessage("Check Internet Connection!");
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                    new DismissClickListener(this));
                dialog.show();

            }
            else if ( s.startsWith( "Error" ) )
            {
                // Only a body that itself starts with "Error" lands here, and it is shown as is.
                Toast.makeText( context, s, Toast.LENGTH_SHORT ).show();
        }else {

                    try {
                     // Expects an array of objects with int "id" and string "name" and
                     // "description". One bad element aborts the whole update with a toast, and
                     // the previous adapter stays.
                     JSONArray jsonArray = new JSONArray( s );
                     specialities.clear();
                     for ( int i = 0; i < jsonArray.length(); i++ )
                        {
                          JSONObject jsonObject = jsonArray.getJSONObject( i );

                            lastSpeciality =
                                new Speciality(jsonObject.getInt("id"),jsonObject.getString("name"),jsonObject.getString("description"));
                            specialities.add(lastSpeciality);
                        }

                        // Builds a fresh adapter per response, so any filter state of the previous
                        // one is dropped.
                        adapter = new SpecialityAdapter(specialities, context);
                        // When several loaders are in flight, whichever finishes last decides what
                        // the list shows.
                        recyclerView.setAdapter(adapter);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Unable To Parse,Check Your Log output", Toast.LENGTH_SHORT).show();
                   }

              }



        }
}

}
