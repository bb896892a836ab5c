/*
 * Launcher activity: onCreate inflates activity_home, keeps the scroll view and both form inputs,
 * hands the register button to ValidateClickListener and the scroll view's layout changes to
 * OrientationBackgroundListener. Each open method starts one screen with an explicit intent.
 * RegisterTask snapshots the two inputs when it is built and posts them on a background thread
 * through HttpHelper.post. Back on the main thread, it either shows a failure dialog or parses the
 * returned id, stores the account in the local database and shows a toast.
 */
package com.elrerel.jack.locations;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import com.elrerel.jack.locations.database.DatabaseHelper;
import com.elrerel.jack.locations.database.DbConstants;
import com.elrerel.jack.locations.mTab.Tabbed;
import com.elrerel.jack.locations.myAccount.LogAccount;
import com.elrerel.jack.locations.myAccount.RegAccount;
import com.elrerel.jack.locations.myAmbulance.AmbInfo;
import com.elrerel.jack.locations.myAmbulance.AmbMap;
import com.elrerel.jack.locations.myChat.DocChatList;
import com.elrerel.jack.locations.myDoctors.Doctor_info;
import com.elrerel.jack.locations.myDoctors.Docts;
import com.elrerel.jack.locations.myDoctors.HttpHelper;
import com.elrerel.jack.locations.myHospitals.Hospitals;
import com.elrerel.jack.locations.myMango.HeaderActivity;
import com.elrerel.jack.locations.myMango.MainActivita;
import com.elrerel.jack.locations.mySpeciality.Specialities;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launcher screen: the registration form over the rescue background, and one button per screen.
 */
public class Home extends AppCompatActivity {
    /**
     * Package-private: HomeTest reads scrollView and both inputs directly.
     */
    ScrollView scrollView;
    EditText nameInput;
    EditText telInput;
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        scrollView = (ScrollView) findViewById(R.id.home_scroll);
        nameInput = (EditText) findViewById(R.id.in_name);
        telInput = (EditText) findViewById(R.id.in_tel);
        Button registerButton = (Button) findViewById(R.id.btn_register);
        // HomeTest shows the click's rules: an empty name gets the focus first, then an empty tel,
        // and nothing reaches the backend until both are filled.
        registerButton.setOnClickListener(new ValidateClickListener(this));
        // The listener runs after each layout pass, so a rotation is seen once the view has a
        // size; in landscape HomeTest expects the rescue_land background.
        scrollView.addOnLayoutChangeListener(new OrientationBackgroundListener(this));
    }

    /**
     * Each open method takes a View, the signature of a layout click handler, and does nothing but
     * start its screen.
     */
    public void openHospitals(View v) {
        startActivity(new Intent(this, Hospitals.class));
    }

    public void openSpecialities(View v) {
        startActivity(new Intent(this, Specialities.class));
    }

    public void openAmbMap(View v) {
        startActivity(new Intent(this, AmbMap.class));
    }

    public void openTabbed(View v) {
        startActivity(new Intent(this, Tabbed.class));
    }

    public void openChats(View v) {
        startActivity(new Intent(this, DocChatList.class));
    }

    public void openMainActivita(View v) {
        startActivity(new Intent(this, MainActivita.class));
    }

    public void openAmbInfo(View v) {
        startActivity(new Intent(this, AmbInfo.class));
    }

    public void openDoctorInfo(View v) {
        startActivity(new Intent(this, Doctor_info.class));
    }

    public void openLogAccount(View v) {
        startActivity(new Intent(this, LogAccount.class));
    }

    public void openRegAccount(View v) {
        startActivity(new Intent(this, RegAccount.class));
    }

    public void openDocts(View v) {
        startActivity(new Intent(this, Docts.class));
    }

    public void openHeader(View v) {
        startActivity(new Intent(this, HeaderActivity.class));
    }

    /**
     * Posts the form's name and tel to register.php and stores the account under the id that the
     * reply gives.
     */
    class RegisterTask extends AsyncTask<Void, Void, String> {
        /**
         * Used for the dialog, the DatabaseHelper and the toasts in onPostExecute, so it must be a
         * context that can show an AlertDialog, such as the activity.
         */
        Context context;
        String name, tel;

        /**
         * The inputs are read here on the caller's thread, so doInBackground works on this
         * snapshot and never touches the views.
         */
        RegisterTask(Context context) {
            this.context = context;
            name = nameInput.getText().toString();
            tel = telInput.getText().toString();
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Fields go in name/value pairs, giving the body name=...&tel=...; the result is the
            // reply body, or null on failure.
            return HttpHelper.post(DbConstants.apiUrl + "register.php", "name", name, "tel", tel);
        }

        @Override
        protected void onPostExecute(String reply) {
            super.onPostExecute(reply);
            // null means the request failed or did not return 200.
            if (reply == null) {
                AlertDialog dialog = new AlertDialog.Builder(context).create();
                dialog.setTitle("Failed");
                dialog.setMessage("Check Internet Connection!");
                // A null listener makes OK only dismiss the dialog.
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", (DialogInterface.OnClickListener) null);
                dialog.show();
                return;
            }
            try {
                // A reply such as {"id":"5"} gives id "5" and the toast "Registered with id 5"; a
                // body that is not JSON, or has no id key, throws JSONException and lands in the
                // catch.
                String id = new JSONObject(reply).getString("id");
                // Stored only after the id parses, so a failed parse leaves the local database
                // unchanged.
                new DatabaseHelper(context).insertMyAccount(name, tel, id);
                Toast.makeText(context, "Registered with id " + id, Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(context, "Unable To Parse,Check Your Log output", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
