/*
 * Turns the downloaded JSON text into Hospital objects on a background thread, then on the main
 * thread puts them in a new HospitalAdapter on the RecyclerView. The list is filled in
 * doInBackground and read in onPostExecute, which AsyncTask runs after it. A failed parse shows a
 * toast and leaves the RecyclerView as it was.
 */
package com.elrerel.jack.locations.myHospitals;

import android.animation.Animator;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HospitalParseTask extends AsyncTask<Void, Void, Boolean> {
    ArrayList<Hospital> hospitals;
    Hospital hospital;
    String json;
    HospitalAdapter adapter;
    Context context;
    RecyclerView recyclerView;
    private Animator animator;

    
    public HospitalParseTask(Context context, String json, RecyclerView recyclerView) {
        this.hospitals = new ArrayList<>();
        this.context = context;
        this.recyclerView = recyclerView;
        this.json = json;
    }
    
  
     /**
      * Each element must hold string name, address, tel, type, lg_td, lt_td, wrk_days and wrk_hrs,
      * plus an int id. A missing key, or a body that is not a JSON array, throws and gives false.
      * An empty array "[]" gives true and an empty list.
      */
     private Boolean parseHospitals() {
        Boolean success = true;//assume nothing can go wrong with parsing JSON
        try {
            JSONArray jsonArray = new JSONArray(json);
            hospitals.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // The arguments follow the Hospital constructor's order, with lg_td before lt_td.
                hospital = new Hospital(jsonObject.getString("name"), jsonObject.getString("address"),
                        jsonObject.getString("tel"), jsonObject.getString("type"), jsonObject.getInt("id"),
                        jsonObject.getString("lg_td"),jsonObject.getString("lt_td"),jsonObject.getString("wrk_days"),
                        jsonObject.getString("wrk_hrs"));
                hospitals.add(hospital);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            success = false;//return false if JSON parsing fails
        }
        return success;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return parseHospitals();//populate the hospitals List from JSON
    }


    @Override
    protected void onPostExecute(Boolean parsedCorrectly) {
        super.onPostExecute(parsedCorrectly);
        // Success replaces any existing adapter; on failure a partly filled list is never shown.
        if (parsedCorrectly) {
            if (animator != null) animator.start();
            adapter = new HospitalAdapter(context, hospitals);
            recyclerView.setAdapter(adapter);
        } else {
            Toast.makeText(context, "Unable To Parse,Check Your Log output", Toast.LENGTH_SHORT).show();
        }
    }
}
