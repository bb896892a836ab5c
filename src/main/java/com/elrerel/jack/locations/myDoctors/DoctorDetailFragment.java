/*
 * Shows a doctor's specialities in a vertical list. newInstance stores the doctor id in the
 * arguments, onCreate reads it back and appends it to docUrl, and onCreateView sets up the
 * RecyclerView and starts a SpecialityLoadTask. The task runs postRequest off the main thread,
 * which sends a form-encoded POST of the id plus a "spec" field. Back on the main thread, the task
 * turns the returned JSON array into Speciality items for a new SpecialityAdapter. The docId and
 * docUrl fields are shared by the fragment's methods and its inner task.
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
import com.elrerel.jack.locations.database.DbConstants;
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

public class DoctorDetailFragment extends Fragment {
     /**
      * Starts as the endpoint under DbConstants.apiUrl and gets the id query appended in onCreate,
      * which runs before onCreateView starts the task.
      */
     String docUrl = DbConstants.apiUrl+"get_doc_detail.php";
    /**
     * Set from the arguments in onCreate and read by the task's doInBackground on a worker thread.
     */
    String docId;
    RecyclerView recyclerView;

      /**
       * Returns the whole response body only when the status is 200, with each line followed by
       * "\n". Any other status, or any exception caught below, gives null, which onPostExecute
       * reports as a connection problem. The body carries the posted key with itself as value plus
       * the id: posted "spec" and id "7" are sent as spec=spec&id=7 when keys() yields them in
       * that order. It does network I/O, so it is called from doInBackground.
       */
      private String postRequest(String docId,String posted)  {
          String response = null;
          HttpURLConnection connection = null;
      try{
        URL url = new URL(docUrl);
        JSONObject postData = new JSONObject();
        postData.put(posted,posted);
        postData.put("id",docId);
          Log.e("params",postData.toString());
        connection = (HttpURLConnection) url.openConnection();
        // Both connect and read give up after 15 seconds; the resulting SocketTimeoutException is
        // an IOException, so the method then returns null.
        connection.setReadTimeout(15000);
        connection.setConnectTimeout(15000);
        connection.setRequestMethod("POST");
        connection.setDoInput(true);
        // Output must be enabled before getOutputStream is called, or no body can be written.
        connection.setDoOutput(true);
        FilterOutputStream outputStream = new BufferedOutputStream(connection.getOutputStream());
        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
        bufferedWriter.write(encodeParams(postData));
        bufferedWriter.flush();
        // The body is fully written and closed before getResponseCode, which waits for the
        // server's reply.
        bufferedWriter.close();
        outputStream.close();
        connection.getResponseCode();
        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK){
            BufferedInputStream in = new BufferedInputStream(connection.getInputStream());
            InputStreamReader reader = new InputStreamReader(in);
            BufferedReader br = new BufferedReader(reader);
            StringBuffer sb = new StringBuffer();
            String line = "";

            // readLine drops line endings, so each one is added back; a one-line reply "[]"
            // becomes "[]\n".
            while ((line = br.readLine()) != null) {
                sb.append(line + "\n");
            }
            br.close();
            response = sb.toString();
        }
    } catch (MalformedURLException e) {
        e.printStackTrace();
    } catch (IOException e) {
        e.printStackTrace();
    } catch (JSONException jsonException){
        jsonException.printStackTrace();
    }catch (Exception e) {
        e.printStackTrace();
    } finally {
        // Runs on success and on failure; connection stays null if building the URL or the JSON
        // threw first.
        if (connection != null) {
            connection.disconnect();
        }
    }
  return response;
}

     /**
      * The id goes into the bundle under "docId", the same key onCreate reads back.
      */
     public static DoctorDetailFragment newInstance(String docId) {
        DoctorDetailFragment fragment = new DoctorDetailFragment();
        Bundle argument = new Bundle();
        argument.putString("docId",docId);
        // Arguments are kept when the system re-creates the fragment, which is why the id travels
        // this way rather than through a constructor.
        fragment.setArguments(argument);
        return fragment;
    }

     @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       // attachToRoot is false because the fragment manager adds the returned view to the
       // container itself.
       View rootView = inflater.inflate(R.layout.fragment_spec_tab, container, false);

         recyclerView = (RecyclerView)rootView.findViewById(R.id.spe);
         recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
         // A new load starts each time the view is created, for example after coming back from the
         // back stack; the task keeps this view's RecyclerView and fills it when done.
         new SpecialityLoadTask(docUrl, getContext(),recyclerView).execute();//Load data to the Recyclerview

        return rootView;
    }

    /**
     * Builds an application/x-www-form-urlencoded body. Each key and value is URL-encoded as
     * UTF-8, pairs are joined by '&', and no '&' comes before the first pair. For {"name":"a
     * b","id":3} the result is name=a+b&id=3 when keys() yields name first. An empty object gives
     * an empty string.
     */
    public String encodeParams(JSONObject params) throws UnsupportedEncodingException, JSONException {
        StringBuilder encodedParams = new StringBuilder();
        boolean first = true;
        for(Iterator<String> keys = params.keys(); keys.hasNext();) {
            String key = keys.next();
            Object value = params.get(key);
            if (first) {
                first = false;
            } else {
                encodedParams.append('&');
            }
            encodedParams.append(URLEncoder.encode(key, "UTF-8"));
            encodedParams.append('=');
            encodedParams.append(URLEncoder.encode(value.toString(), "UTF-8"));
        }
        return encodedParams.toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // docId stays null when getArguments() returns null.
        if (getArguments() != null)docId = getArguments().getString("docId");
        // postRequest reads docUrl when the task runs, so the request goes to this extended url;
        // it is extended once per fragment, however often the view is made.
        docUrl+="?id="+docId;//Specialty url
    }
    /**
     * Runs postRequest on a background thread and rebuilds the list on the main thread from the
     * result. As an inner class it reads the enclosing fragment's docId.
     */
    private class SpecialityLoadTask extends AsyncTask<String, Void, String> {
        ArrayList<Speciality> specialities = new ArrayList<>();
        Speciality speciality;
        SpecialityAdapter adapter;
        String url;
        Context context;
        RecyclerView recyclerView;

        public SpecialityLoadTask(String url, Context context, RecyclerView recyclerView) {
            this.url = url;
            this.context = context;
            this.recyclerView = recyclerView;
        }

        @Override
        protected String doInBackground(String... strings) {
            return postRequest(docId,"spec");
        }

        @Override
        protected void onPostExecute(String jsonResult) {
            super.onPostExecute(jsonResult);
            // Null means the request failed or did not return 200. The list is left as it was and
            // a toast tells so.
            if (jsonResult == null) {
                Toast.makeText(context, "Check Internet Connection!", Toast.LENGTH_SHORT).show();
                return;
            }
            // A body starting with "Error" is shown to the user as text rather than parsed.
            if (jsonResult.startsWith("Error")) {
                Toast.makeText(context, jsonResult, Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // Each element must have an int id and string name and description. A missing
                    // key, or a body that is not a JSON array, throws; the exception is logged and
                    // the RecyclerView keeps its old adapter.
                    JSONArray jsonArray = new JSONArray(jsonResult);
                    specialities.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        speciality = new Speciality(
                                jsonObject.getInt("id"),
                                jsonObject.getString("name"),
                                jsonObject.getString("description"));
                        specialities.add(speciality);
                    }
                    // A fresh adapter replaces whatever the RecyclerView had; an empty array gives
                    // an empty list.
                    adapter = new SpecialityAdapter(specialities,context);
                    recyclerView.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
