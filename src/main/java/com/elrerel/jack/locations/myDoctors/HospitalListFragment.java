/*
 * Fragment that posts a doctor id to the hospital-detail endpoint and lists the hospitals in the
 * reply. newInstance stores the id under "hos_id"; onCreate reads it into doctorId and appends it
 * to apiUrl; onCreateView inflates the list and starts HospitalLoadTask. That task calls
 * postRequest in the background, then parses the JSON array into Hospital objects for a
 * HospitalAdapter, or shows a toast for a null or "Error" reply. The fragment lifecycle runs
 * onCreate before onCreateView, so the id and URL are set before the task starts.
 */
package com.elrerel.jack.locations.myDoctors;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.elrerel.jack.locations.R;
import com.elrerel.jack.locations.myHospitals.Hospital;
import com.elrerel.jack.locations.myHospitals.HospitalAdapter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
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

import com.elrerel.jack.locations.database.DbConstants;

/**
 * Lists the hospitals returned for the doctor id given to newInstance.
 */
public class HospitalListFragment extends Fragment {

    RecyclerView recyclerView;
    /**
     * Set from the arguments in onCreate and read by HospitalLoadTask on its worker thread.
     */
    String doctorId;
    /**
     * The request is a POST to this URL that carries the id as form data. onCreate also appends
     * an "?id=" suffix.
     */
    String apiUrl= DbConstants.apiUrl+"get_doc_detail.php";

    /**
     * Returns the body with "\n" after each line on HTTP 200, and null for any other status or any
     * exception, since each catch only prints. doc is both key and value, so doc "hosp" and id "7"
     * send hosp=hosp&id=7, in the order JSONObject gives its keys.
     */
    private String postRequest(String docId,String doc) {
        String response=null;
        HttpURLConnection conn = null;

        try {
            //Initialize Request Url
            URL url = new URL(apiUrl);
            //Initialize Request Parameters
            JSONObject obj = new JSONObject();
            //Assign values to the parameters
            obj.put(doc, doc);
            obj.put("id", docId);
            Log.e("params", obj.toString());
            //create http connection
            conn = (HttpURLConnection) url.openConnection();
            //define connection parameters
            conn.setReadTimeout(15000);
            // Both timeouts are 15000 ms, so a stalled connect or read ends after 15 s in an
            // IOException and a null result.
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            //this specifies we read the response
            conn.setDoInput(true);
            //this specifies we are posting data
            conn.setDoOutput(true);
            OutputStream os = new BufferedOutputStream(conn.getOutputStream());
            //write parameters
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(os, "UTF-8"));
            //encode the parameter data using a helper method
            String params = encodeParams(obj);
            writer.write(params);
            writer.flush();
            //close the request streams
            writer.close();
            os.close();
            // This first call sends the request and reads the status; the check below reuses that
            // status rather than sending again.
            conn.getResponseCode();
            //is connection is Successful
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                //get response stream
                InputStream inputStream = new BufferedInputStream(conn.getInputStream());
                //get a reader on the string stream
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                //get a place to save the response
                StringBuffer buffer = new StringBuffer();
                String line = "";
                while ((line = bufferedReader.readLine()) != null) {
                    buffer.append(line + "\n"); //read data from the stream
                }
                bufferedReader.close();
                // response stays null unless the status was 200.
                response=buffer.toString();
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            if (conn != null) {
                // conn is still null if building the URL or the JSON failed before openConnection.
                conn.disconnect();
            }
        }

        return response;
    }


    public static HospitalListFragment newInstance(String doctorId) {

        HospitalListFragment f= new HospitalListFragment();
        // Supply the doctor id as an argument.
        Bundle args = new Bundle();
        // onCreate reads the id back under this same key.
        args.putString("hos_id",doctorId);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.fragment_hosp_tab, container, false);
        recyclerView=view.findViewById(R.id.hsp);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
       // postRequest builds its URL from the fragment's apiUrl and reads doctorId itself.
       new HospitalLoadTask(apiUrl, getContext(), recyclerView).execute();


        return view;
    }

    // Encodes the JSON object's entries as form parameters
    public String encodeParams(JSONObject params) throws UnsupportedEncodingException, JSONException {
        StringBuilder encodedParams = new StringBuilder();
        Iterator<String> keys = params.keys();
        // Puts "&" only between pairs: {"a":1,"b":2} gives "a=1&b=2", with no leading "&".
        boolean firstParam = true;

        while (keys.hasNext()) {
            String key = keys.next();
            Object value = params.get(key);

            if (firstParam) {
                firstParam = false;
            } else {
                encodedParams.append("&");
            }
            encodedParams.append(URLEncoder.encode(key, "UTF-8"));
            encodedParams.append("=");
            // URLEncoder turns a space into "+" and other reserved characters into %XX, so "St
            // Mary" becomes "St+Mary".
            encodedParams.append(URLEncoder.encode(value.toString(), "UTF-8"));
        }
        // An object with no keys yields an empty string.
        return encodedParams.toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments (no newInstance), doctorId stays null.
        if (getArguments() != null) {
            doctorId = getArguments().getString("hos_id");
        }
        // Once per fragment, so a view made again keeps a single suffix.
        apiUrl +="?id="+doctorId;
    }

    /**
     * Each task has its own hospitals list and adapter; nothing is shared between runs.
     */
    private class HospitalLoadTask extends AsyncTask<String, Void, String> {

        Hospital hospital;
        ArrayList<Hospital> hospitals = new ArrayList<>();
        HospitalAdapter adapter;
        String url;
        Context context;
        RecyclerView recyclerView;

        public HospitalLoadTask(String url, Context context, RecyclerView rec){
            this.url = url;
            this.context = context;
            this.recyclerView = rec;
        }

        @Override
        protected String doInBackground(String... strings) {

            // Posts the fragment's doctorId together with the "hosp" key.
            return postRequest(doctorId,"hosp");
        }

        @Override
        protected void onPostExecute(String hsp) {
            super.onPostExecute(hsp);
            // null stands for every failure of postRequest; ""+hsp makes the toast read "null" in
            // that case.
            if(hsp == null || hsp.startsWith("Error")){
                Toast.makeText(context, ""+hsp , Toast.LENGTH_SHORT).show();
            }else{
                try {
                    JSONArray jsonArray=new JSONArray(hsp);
                    hospitals.clear();
                    for (int i=0;i < jsonArray.length();i++){
                        JSONObject jsonObject= jsonArray.getJSONObject(i);

                        // Values go in the order name, address, tel, type, id, lg_td, lt_td, days,
                        // hours; a missing key throws and no adapter is set.
                        hospital=new Hospital(jsonObject.getString("name"),
                                jsonObject.getString("address"),
                                jsonObject.getString("tel"),
                                jsonObject.getString("type"),
                                jsonObject.getInt("id"),
                                jsonObject.getString("lg_td"),
                                jsonObject.getString("lt_td"),
                                jsonObject.getString("wrk_days"),
                                jsonObject.getString("wrk_hrs")
                        );
                        hospitals.add(hospital);
                    }

                    // Set only after the whole array parses, so a bad element leaves the list
                    // without an adapter.
                    adapter=new HospitalAdapter(context, hospitals);
                    recyclerView.setAdapter(adapter);

                } catch (JSONException e) {
                    // A parse failure is only printed, with no toast shown.
                    e.printStackTrace();
                }
            }

        }
    }
}
