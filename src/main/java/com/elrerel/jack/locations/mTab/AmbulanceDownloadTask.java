/*
 * Fetches a hospital's ambulance list over HTTP in the background and shows it in a RecyclerView.
 * The outer task shows a progress dialog and downloads the body on a worker thread. Back on the
 * main thread, it toasts an error text, shows a connection alert for a null result, or starts the
 * inner parse task with the body. The parse task turns the JSON array into Ambulance objects off
 * the main thread and, on success, gives the list a divider, an animator and an AmbulanceAdapter.
 */
package com.elrerel.jack.locations.mTab;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.elrerel.jack.locations.myAmbulance.Ambulance;
import com.elrerel.jack.locations.myAmbulance.AmbulanceAdapter;
import com.elrerel.jack.locations.myDoctors.HttpHelper;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AmbulanceDownloadTask extends AsyncTask<String, Void, String> {
    Context context;
    RecyclerView recyclerView;
    /**
     * Created in onPreExecute and dismissed in onPostExecute, so it exists only while a download
     * runs.
     */
    ProgressDialog progressDialog;
    String url;

    public AmbulanceDownloadTask(Context context, RecyclerView recyclerView, String url) {
        this.url = url;
        this.context = context;
        this.recyclerView = recyclerView;
    }

    /**
     * Returns the response body with a newline after each line. It returns an "Error ..." text for
     * a connection failure or a non-200 status, and null when an IOException occurs.
     */
    private String download() {
        Object connection = HttpHelper.connect(url);
        // HttpHelper.connect yields either an error text or a connection. The two are told apart
        // by the Error prefix of the string form before the cast.
        if (connection.toString().startsWith("Error")) {
            return connection.toString();
        } else {
            HttpURLConnection con = (HttpURLConnection) connection;
            try {
                if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    String line;
                    BufferedInputStream inputStream = new BufferedInputStream(con.getInputStream());
                    BufferedReader buffReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuffer stringBuffer = new StringBuffer();
                    while ((line = buffReader.readLine()) != null) {
                        stringBuffer.append(line+"\n");
                    }
                    inputStream.close();
                    buffReader.close();
                    return stringBuffer.toString();
                }
                return "Error " + con.getResponseMessage();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on every exit from the try, including the early returns, so the connection
                // is released before the body or error text is handed back.
                con.disconnect();
            }
            return null;
        }
    }

    @Override
    protected String doInBackground(String... strings) {
        return download();
    }

    @Override
    protected void onPostExecute(String json) {
        super.onPostExecute(json);
        // Dismissed first so the dialog closes whatever the outcome.
        progressDialog.dismiss();
        // A body goes to the parser, a text starting with Error is toasted as it is, and null,
        // which comes from a read failure, shows an alert with an OK button.
        if(json != null) {
            if (!json.startsWith("Error")) {
                new AmbulanceParseTask(context, recyclerView, json).execute();
            } else {
                Toast.makeText(context, json, Toast.LENGTH_SHORT).show();
            }
        }else{
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
            AlertDialog alertDialog = alertBuilder.create();
            alertDialog.setTitle("Failed");
            alertDialog.setMessage("Check Internet Connection!");
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DismissClickListener(this));
            alertDialog.show();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Ambulance Download");
        progressDialog.setMessage("Downloading pls wait...");
        progressDialog.show();
    }

    /**
     * A second AsyncTask, started from the outer task's onPostExecute on the main thread.
     */
    private class AmbulanceParseTask extends AsyncTask<Void,Void, Boolean> {
        Context context;
        RecyclerView recyclerView;
        String json;
        Ambulance ambulance;
        AmbulanceAdapter adapter;

        public AmbulanceParseTask(Context context, RecyclerView recyclerView, String json) {
            this.context = context;
            this.recyclerView =recyclerView;
            this.json  = json;
        }

        ArrayList<Ambulance> ambulances = new ArrayList<>();

        /**
         * Expects a top-level JSON array of objects, each with the string keys number, name,
         * address, tel and charge and an integer id. A missing key, a wrong type or a body that is
         * not an array returns false, and only a toast is shown, never a partial list.
         */
        private Boolean parseAmbulances(){
            try {
                JSONArray mainArray = new JSONArray(json);
                ambulances.clear();
                for(int i =0; i< mainArray.length(); i++){
                    JSONObject jsonObject = mainArray.getJSONObject(i);
                    ambulance = new Ambulance(
                            jsonObject.getString("number"),
                            jsonObject.getString("name"),
                            jsonObject.getString("address"),
                            jsonObject.getString("tel"),
                            jsonObject.getInt("id"),
                            jsonObject.getString("charge")
                    );
                    ambulances.add(ambulance);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
        @Override
        protected Boolean doInBackground(Void... voids) {
            return parseAmbulances();
        }

        @Override
        protected void onPostExecute(Boolean status) {
            super.onPostExecute(status);
            if (status) {
                // Runs on the main thread, where view changes are allowed.
                recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                adapter = new AmbulanceAdapter(context, ambulances);
                recyclerView.setAdapter(adapter);
            } else {
                Toast.makeText(context, "Un able to load Please try Again", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
