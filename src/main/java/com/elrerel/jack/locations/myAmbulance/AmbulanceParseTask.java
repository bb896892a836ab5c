/*
 * Turns a JSON array into Ambulance objects on a background thread, then on the main thread
 * installs a new AmbulanceAdapter over them in the RecyclerView. Any JSONException makes the whole
 * parse report false, and the user sees a failure toast instead of a list.
 */
package com.elrerel.jack.locations.myAmbulance;

import android.animation.Animator;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AmbulanceParseTask extends AsyncTask<Void,Void,Boolean> {
    RecyclerView recyclerView;
    Context context;
    String json;
    /**
     * Filled by parseJson and handed to the adapter as is.
     */
    ArrayList<Ambulance> ambulances = new ArrayList<>();
    AmbulanceAdapter adapter;
    private Animator animator;

    Ambulance ambulance;

    public AmbulanceParseTask(Context context, RecyclerView recyclerView, String json) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.json = json;

    }

    private Boolean parseJson() {
        try {
            JSONArray categoryArray = new JSONArray(json);
            ambulances.clear();

            for (int i = 0; i < categoryArray.length(); i++) {
                JSONObject jsonObject = categoryArray.getJSONObject(i);
                // Each element needs number, name, address, tel, charge and an integer id; a
                // missing key throws and ends the parse.
                ambulance =  new Ambulance(jsonObject.getString("number"), jsonObject.getString("name"),
                        jsonObject.getString("address"), jsonObject.getString("tel"), jsonObject.getInt("id"), jsonObject.getString("charge"));

                ambulances.add(ambulance);
            }

        } catch (JSONException e) {
            // A JSON error makes onPostExecute show the failure toast instead of a partial list.
            e.printStackTrace();
            return false;
        }
        return  true;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return parseJson();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // result is never null here, because parseJson returns only true or false.
        if (result) {
            if (animator != null) {
                animator.start();
            }
            // Each run adds another divider.
            recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Each successful run replaces the adapter, so the list shows only this result.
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
