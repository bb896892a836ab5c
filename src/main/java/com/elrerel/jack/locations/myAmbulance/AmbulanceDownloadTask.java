/*
 * Downloads text from a URL off the main thread and, on success, hands it to AmbulanceParseTask,
 * which fills the given RecyclerView. A null result shows a connection alert, and a result
 * starting with "Error" shows a toast. A progress dialog exists only when the flag is exactly
 * "===". onPreExecute and onPostExecute test the same flag, so dismiss is called only on a dialog
 * that was created.
 */
package com.elrerel.jack.locations.myAmbulance;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.elrerel.jack.locations.myDoctors.HttpHelper;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.Objects;

public class AmbulanceDownloadTask   extends AsyncTask<String, Void, String> {

    RecyclerView recyclerView;
    Context context;
    String url;
    ProgressDialog progressDialog;
    /**
     * Only the exact value "===" turns the progress dialog on; null or any other text leaves it
     * off.
     */
    String progressFlag;

    public AmbulanceDownloadTask(Context context, RecyclerView recyclerView, String url, String flag) {
        this.url = url;
        this.context = context;
        this.recyclerView = recyclerView;
        this.progressFlag = flag;
    }

    /**
     * Returns the body with a newline after each line on status 200, "Error " plus the status
     * message for any other status, or null on an IOException.
     */
    private String fetchJson() {
        Object conn = HttpHelper.connect(url);

        // A connect result whose text starts with "Error" is returned as is, and onPostExecute
        // shows it in a toast.
        if (conn.toString().startsWith("Error")) {
            return conn.toString();
        }

        // Reached only when the connect result's text does not start with "Error", so the result
        // is taken to be the connection.
        HttpURLConnection con = (HttpURLConnection) conn;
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

            return null;
        } finally {
            // Runs after each return, releasing the connection on every path.
            con.disconnect();
        }

    }

    @Override
    protected String doInBackground(String... params) {

        return fetchJson();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        if  (Objects.equals(progressFlag, "===")) {
            progressDialog.dismiss();
        }

        if (s == null) {
            AlertDialog dialog = new AlertDialog.Builder(context).create();
            dialog.setTitle("Failed");
            dialog.setMessage("Check Internet Connection!");
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DownloadDialogListener(this));
            dialog.show();
        } else if (s.startsWith("Error")) {
            Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
        } else {
            // Parsing runs as a second AsyncTask with the same context and RecyclerView.
            new AmbulanceParseTask(context, recyclerView, s).execute();

        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if  (Objects.equals(progressFlag, "===")) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("Ambulance Download");
            progressDialog.setMessage("Downloading pls wait...");

            progressDialog.show();
        }
    }
}
