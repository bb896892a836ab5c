/*
 * Fetches the hospital list from url on a background thread and handles the result on the main
 * thread. A null body brings up a failure alert, a body starting with "Error" is shown in a toast,
 * and any other body goes to a new HospitalParseTask, which fills recyclerView. A progress dialog
 * is shown and later dismissed only when loadingTag is "===", the value SearchQueryListener uses
 * for an empty query.
 */
package com.elrerel.jack.locations.myHospitals;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.elrerel.jack.locations.myDoctors.HttpHelper;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.Objects;

class HospitalDownloadTask extends AsyncTask<String, Void, String> {

    String url;
    /**
     * Either "===" for a full load with a progress dialog, or the current search text, which here
     * only keeps the dialog from showing.
     */
    String loadingTag;
    
    /**
     * Created in onPreExecute only when loadingTag is "===", and null otherwise.
     */
    ProgressDialog progressDialog;
    Context context;
    RecyclerView recyclerView;

    public HospitalDownloadTask(Context context, RecyclerView recyclerView, String url, String loadingTag) {

        this.context = context;
        this.recyclerView = recyclerView;
        this.url = url;
        this.loadingTag = loadingTag;
    }



    /**
     * HttpHelper.connect returns an Object. A result whose text starts with "Error" is passed back
     * as is, and anything else is used as an HttpURLConnection. Only a 200 reply is read, each
     * line followed by "\n"; other codes and IOExceptions give null. Once the cast is done, the
     * connection is disconnected in every case.
     */
    private String downloadResponse() {
        String json = null;
        Object response = HttpHelper.connect(url);
        if (response.toString().startsWith("Error")) return response.toString();
        HttpURLConnection connection = (HttpURLConnection) response;
        try {
            switch (connection.getResponseCode()) {
                case HttpURLConnection.HTTP_OK:
                    BufferedInputStream inputStream = new BufferedInputStream(connection.getInputStream());
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuffer responseBuffer = new StringBuffer();
                    String jsonLine = "";
                    while ((jsonLine = bufferedReader.readLine()) != null) {
                        responseBuffer.append(jsonLine + "\n");
                    }
                    bufferedReader.close();
                    inputStream.close();
                    json = responseBuffer.toString();
            }
        } catch (IOException ioE) {
            ioE.printStackTrace();
        } finally {
            connection.disconnect();
        }
        return json;
    }

    @Override
    protected String doInBackground(String... strings) {
        return downloadResponse();//Download the response
    }

    @Override
    protected void onPostExecute(String json) {
        super.onPostExecute(json);
        // Same test as in onPreExecute, so dismiss is called only when the dialog was created.
        if (Objects.equals(loadingTag, "===")) progressDialog.dismiss();
        if (json == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            AlertDialog alertDialog = builder.create();
            alertDialog.setTitle("Failed");
            alertDialog.setMessage("Check Internet Connection!");
            // The OK button only closes the alert; nothing is retried.
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DismissDialogListener(this));
            alertDialog.show();
        } else {
            if (json.startsWith("Error")) {
                Toast.makeText(context, json, Toast.LENGTH_SHORT).show();
            } else {
                // Parsing runs in its own task, and the list is updated only when that task
                // finishes.
                HospitalParseTask parseTask = new HospitalParseTask(context, json, recyclerView);
                parseTask.execute();
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (Objects.equals(loadingTag, "===")) {//Show progress dialog only when not searching
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("Hosipitals");
            progressDialog.setMessage("Downloading hospitals...");
            progressDialog.show();
        }
    }
}
