/*
 * Activity that downloads the doctor list for the id in its launching Intent and shows it in a
 * RecyclerView. onCreate builds the request URL, shows a progress dialog and starts
 * DoctorFetchTask, which reads the HTTP body on a worker thread, closes the dialog and hands the
 * text to a DoctorSearchTask. That task parses the JSON into the activity's doctors list and
 * installs a DoctorAdapter over it. Later search text either refetches through
 * DoctorSearchListener or filters the loaded list with filterDoctors, which needs that adapter in
 * place first.
 */
package com.elrerel.jack.locations.myDoctors;

import android.animation.Animator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.elrerel.jack.locations.R;
import com.elrerel.jack.locations.database.DbConstants;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Doctors extends AppCompatActivity implements SearchView.OnQueryTextListener{

    /**
     * The activity itself; DoctorSearchListener reads it for the network check and for its toast.
     */
    Context hostContext=this;

    ProgressDialog progressDialog;
    /**
     * Base endpoint; onCreate appends "?id=" and the Intent's id.
     */
    String apiUrl =DbConstants.apiUrl+"get_doctors.php";
    /**
     * Shared by the activity and both inner tasks: parseDoctors refills it in place, and
     * filterDoctors reads it as the full list.
     */
    ArrayList<Doctor> doctors=new ArrayList<>();
    /**
     * Assigned in DoctorSearchTask.onPostExecute, so it is null until a parse has succeeded.
     */
    DoctorAdapter adapter;
    RecyclerView doctorList;
    EditText searchBox;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctors);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow enabled here is handled in onOptionsItemSelected, which treats it as back.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        Intent intent=getIntent();
        // Appended once per activity, and the first fetch and every search refetch reuse it; with
        // id "3" requests go to get_doctors.php?id=3.
        apiUrl +="?id="+intent.getStringExtra("id");
        toolbar.setTitle(intent.getStringExtra("name"));
        doctorList=findViewById(R.id.main_list);
        doctorList.setLayoutManager(new LinearLayoutManager(this));
        searchBox=findViewById(R.id.in_search);
        // The dialog is dismissed in DoctorFetchTask.onPostExecute, or below when offline.
        progressDialog=new ProgressDialog(hostContext);
        progressDialog.setTitle("Doctors");
        progressDialog.setMessage("Downloading...Please wait");
        progressDialog.show();

        if (isNetworkAvailable(this)) {
            // Starts with "===", the same query DoctorSearchListener uses for empty text.
            new DoctorFetchTask(this, apiUrl, doctorList, searchBox, "===").execute();
        } else {
            progressDialog.dismiss();
            Toast.makeText(this, "No Internet Access", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.searchh, menu);
        MenuItem menuItem=menu.findItem(R.id.action_search);
        SearchView searchView=(SearchView) menuItem.getActionView();

        // Text changes go to DoctorSearchListener, which refetches from the server, not to this
        // activity's own onQueryTextChange.
        searchView.setOnQueryTextListener(new DoctorSearchListener(this));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home){
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextChange(String filter ) {
        // Builds a DoctorSearchTask without running it, just to reach filterDoctors; no parsing
        // happens here.
        new DoctorSearchTask().filterDoctors(filter);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    /**
     * With the four-argument constructor it parses json in the background and installs the
     * adapter; built with no arguments, as onQueryTextChange does, it only serves to call
     * filterDoctors, which works on the outer doctors and adapter.
     */
    public class DoctorSearchTask extends AsyncTask<Void,Void,Boolean> implements SearchView.OnQueryTextListener{
        String json;
        Context context;
        Doctor doctor;
        RecyclerView recyclerView;
        EditText searchInput;
        private Animator animator;

        public DoctorSearchTask(){

        }

        public DoctorSearchTask(Context context, String json, RecyclerView recyclerView, EditText editText){
            this.context=context;
            this.json=json;
            this.recyclerView=recyclerView;
            searchInput=editText;
        }

        /**
         * Returns true once every element is added, and false on any JSONException.
         */
        private Boolean parseDoctors(){
            try{

                JSONArray jsonArray=new JSONArray(json);
                // Cleared only after the array parses, so unreadable text keeps the old list,
                // while a bad element leaves it partly refilled.
                doctors.clear();

                for (int i=0;i < jsonArray.length();i++){

                   JSONObject jsonObject= jsonArray.getJSONObject(i);
                   // Each element needs all eight keys; a missing key throws JSONException, which
                   // ends the loop.
                   doctor=new Doctor(jsonObject.getString("name"),
                           jsonObject.getString("tel"),
                           jsonObject.getString("address"),
                           jsonObject.getString("email"),
                           jsonObject.getInt("id"),
                           jsonObject.getString("wrk_days"),
                           jsonObject.getString("wrk_hrs"),
                           jsonObject.getString("charge")
                           );
                    doctors.add(doctor);

                }

                return true;

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            return parseDoctors();
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // success is false only when parseDoctors caught a JSONException.
            if(success){
                if(animator != null){
                    animator.start();
                }

                // Vertical dividers between the items
                recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
                // addItemDecoration adds to any decorations already there, and this runs on every
                // successful parse of the same RecyclerView.
                recyclerView.setItemAnimator(new DefaultItemAnimator());

                // The new adapter wraps the shared doctors list, and the outer adapter field now
                // points to it for filterDoctors.
                adapter=new DoctorAdapter(context, doctors);
                // Set DoctorAdapter as the adapter for RecyclerView.
                recyclerView.setAdapter(adapter);


                // Each successful parse registers one more SearchTextWatcher, built on this task,
                // on the search box.
                searchInput.addTextChangedListener(new SearchTextWatcher(this));
            }
            else{
                Toast.makeText(context, "Unable To Parse,Check Your Log output", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Keeps doctors whose name, tel or address contains the text, ignoring case: "ro" keeps
         * "Rose", since "rose" contains "ro". An empty text keeps everyone. It always starts from
         * the outer full list, never the last filtered one.
         */
        public void filterDoctors(String text){

            ArrayList<Doctor> newFilteredList = new ArrayList<>();

            for (Doctor item : doctors){
                if(item.getName().toLowerCase().contains(text.toLowerCase())
                        || item.getTel().toLowerCase().contains(text.toLowerCase())
                        || item.getAddress().toLowerCase().contains(text.toLowerCase())){
                    newFilteredList.add(item);
                }
            }

           // Relies on the outer adapter, which is null until a parse has succeeded.
           adapter.setDoctors(newFilteredList);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public boolean onQueryTextChange(String filter) {
            filterDoctors(filter);
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String s) {
            return false;
        }
    }

    /**
     * Downloads the raw response body for url off the main thread; the failures it handles come
     * back as text starting with "Error" instead of as exceptions.
     */
    public class DoctorFetchTask extends AsyncTask<Void,Void,String>{

        String url, query;
        Context context;
        RecyclerView recyclerView;
        EditText searchInput;

        public DoctorFetchTask(Context context, String url, RecyclerView recyclerView, EditText searchInp,String query){
            this.context=context;
            this.url=url;
            this.recyclerView=recyclerView;
            searchInput=searchInp;
            this.query=query;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        private String fetchDoctors(){
            Object response = HttpHelper.connect(url);
            // connect returns either an error value whose text starts with "Error" or a
            // connection; the cast below is reached only without that prefix.
            if(response.toString().startsWith("Error"))
                return response.toString();

            HttpURLConnection connection = (HttpURLConnection) response;
            try {
                if(connection.getResponseCode() == HttpURLConnection.HTTP_OK){
                    InputStream inputStream = new BufferedInputStream(connection.getInputStream());
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                    StringBuffer data = new StringBuffer();

                    String line = "";
                    while ((line = bufferedReader.readLine()) != null){
                        // readLine drops line breaks, so a "\n" is put back after each line.
                        data.append(line + "\n");
                    }

                    bufferedReader.close();
                    inputStream.close();
                    return data.toString();
                }else{
                    // Non-200 replies become "Error " plus the status message, so onPostExecute
                    // treats them like connect errors.
                    return "Error " + connection.getResponseMessage();
                }
            } catch (IOException e) {
                e.printStackTrace();
                return "Error " + e.getMessage();
            } finally {
                // Runs after success and after an IOException alike, once the connection exists.
                connection.disconnect();
            }
        }

        @Override
        protected String doInBackground(Void... voids) {
            return fetchDoctors();
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            // Closed first, so the dialog goes away on both success and error.
            progressDialog.dismiss();

            // Any "Error" text is shown raw as a toast and no list is built.
            if(data.startsWith("Error")){
                Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
            }else{
                // Parsing runs in a second AsyncTask, which also installs the adapter.
                DoctorSearchTask searchTask = new DoctorSearchTask(context, data, recyclerView, searchInput);
                searchTask.execute();
            }

        }

    }

    /**
     * No active network (null) counts as offline, as does one that exists but is not connected.
     */
    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    // Lets other classes of the package run the connectivity check.
    static boolean checkNetwork(Doctors doctors, Context context) {
        return doctors.isNetworkAvailable(context);
    }
}
