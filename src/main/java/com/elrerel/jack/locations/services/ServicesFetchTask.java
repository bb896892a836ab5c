/*
 * Downloads a hospital's services as JSON and shows them in a RecyclerView. The outer task reads
 * the body on a worker thread. Back on the main thread, it toasts a text starting with Error or
 * starts the inner ServiceParseTask. That task turns the JSON array into Service objects in the
 * background and attaches a ServiceAdapter when every entry parses.
 */
package com.elrerel.jack.locations.services;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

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

public class ServicesFetchTask extends AsyncTask<String,Void,String> {
    String url;
    Context context;
    RecyclerView recyclerView;
    public ServicesFetchTask(RecyclerView recyclerView, String url, Context context) {
        this.recyclerView = recyclerView;
        this.url = url;
        this.context = context;
    }

    /**
     * Returns the body with a newline after each line, "Error" plus the status code for a non-200
     * reply, or "Error " plus the exception text on an IOException. Any value it returns is
     * therefore non-null.
     */
    private String download(){
        HttpURLConnection con = (HttpURLConnection) HttpHelper.connect(url);
        try {
            if(con.getResponseCode() == HttpURLConnection.HTTP_OK){
                BufferedInputStream is = new BufferedInputStream(con.getInputStream());
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                StringBuffer jsonBuffer = new StringBuffer();
                String line="";

                while((line = br.readLine()) != null){
                    jsonBuffer.append(line+"\n");
                }
                br.close();
                return jsonBuffer.toString();
            }else{
                // For example, a 404 reply gives Error404, with no space, which still matches the
                // Error test in onPostExecute.
                return "Error" + con.getResponseCode();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "Error " + e;
        } finally {
            // Disconnects on the success path and on both error returns.
            con.disconnect();
        }
    }

    @Override
    protected String doInBackground(String... strings) {
        return download();
    }

    @Override
    protected void onPostExecute(String json) {
        super.onPostExecute(json);
        // Depends on download never returning null. Any text starting with Error is toasted
        // instead of parsed.
        if(json.startsWith("Error")){
            Toast.makeText(context, json, Toast.LENGTH_SHORT).show();
        }else{
            new ServiceParseTask(json,recyclerView, context).execute();
        }
    }

    private class ServiceParseTask extends AsyncTask<String,Void, Boolean> {
        Context context;
        String json;
        RecyclerView recyclerView;
        Service service;
        ServiceAdapter adapter;
        ArrayList<Service> services = new ArrayList<>();
        public ServiceParseTask(String json, RecyclerView recyclerView, Context context) {
            this.json = json;
            this.recyclerView = recyclerView;
            this.context = context;
        }

        /**
         * Expects a JSON array of objects with the string keys svc_name, wrk_hrs, wrk_days and
         * description and an integer id. A missing key or a body that is not an array returns
         * false, and only a toast is shown.
         */
        private Boolean parseServices(){
            try {
                String name="";
                String days = "";
                String time = "";
                String description = "";
                int id;
                JSONArray mainArray = new JSONArray(json);
                services.clear();
                for(int i=0;i<mainArray.length();i++){
                    JSONObject jsonObject = mainArray.getJSONObject(i);
                    name = jsonObject.getString("svc_name");
                    time = jsonObject.getString("wrk_hrs");
                    days = jsonObject.getString("wrk_days");
                    id = jsonObject.getInt("id");
                    description = jsonObject.getString("description");
                    // Arguments go in the order name, hours, days, id, description.
                    service = new Service(name, time, days, id, description);
                    services.add(service);
                }
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }

        }
        @Override
        protected Boolean doInBackground(String... strings) {
            return parseServices();
        }

        @Override
        protected void onPostExecute(Boolean status) {
            super.onPostExecute(status);
            if(status){
                adapter = new ServiceAdapter(context, services);
                recyclerView.setAdapter(adapter);
            }else{
                Toast.makeText(context, "Error Occured", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
