/*
 * Shows a feedback form whose name and phone fields are read-only copies of the stored account,
 * and sends the entered feedback to the server. onCreateView finds the three fields, fills the two
 * account fields and wires the send button to FeedbackClickListener. That listener reads these
 * package-visible fields and starts FeedbackTask, which posts on a worker thread and reports the
 * reply in a toast.
 */
package com.elrerel.jack.locations.mTab;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.elrerel.jack.locations.R;
import com.elrerel.jack.locations.database.DatabaseHelper;
import com.elrerel.jack.locations.database.DbConstants;
import com.elrerel.jack.locations.myDoctors.HttpHelper;

public class FeedbackFragment extends Fragment {
    EditText feedbackField;
    EditText nameField;
    EditText telField;

    /**
     * Reads the account row with id 1 and leaves the fields empty when it is absent. The cursor
     * and helper are closed here because getMyAccount leaves both open.
     */
    private void loadUserDetails() {
        DatabaseHelper db = new DatabaseHelper(getContext());
        Cursor cursor = db.getMyAccount();
        if (cursor.moveToFirst()) {
            telField.setText(cursor.getString(cursor.getColumnIndex(DbConstants.columnTel)));
            nameField.setText(cursor.getString(cursor.getColumnIndex(DbConstants.columnName)));
        }
        cursor.close();
        db.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        Button send = (Button) view.findViewById(R.id.btn_feed);
        nameField = (EditText) view.findViewById(R.id.user_namex);
        telField = (EditText) view.findViewById(R.id.user_telx);
        // Disabled because the sender's details come from the stored account, not from typing.
        nameField.setEnabled(false);
        telField.setEnabled(false);
        feedbackField = (EditText) view.findViewById(R.id.fedx);
        loadUserDetails();
        send.setOnClickListener(new FeedbackClickListener(this));
        return view;
    }

    /**
     * Posts the feedback to feedback.php, toasts the reply and clears the feedback field.
     */
    class FeedbackTask extends AsyncTask<Void, Void, String> {
        String name, tel, feedback;

        FeedbackTask(String name, String tel, String feedback) {
            this.name = name;
            this.tel = tel;
            this.feedback = feedback;
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Runs on a worker thread. The texts were copied in the constructor, so no view is
            // touched here.
            return HttpHelper.post(DbConstants.apiUrl + "feedback.php", "name", name, "tel", tel, "feedback", feedback);
        }

        @Override
        protected void onPostExecute(String reply) {
            super.onPostExecute(reply);
            // null means the request failed or did not return 200; the text then stays. The field's
            // context still holds when the user has left the tab.
            Toast.makeText(feedbackField.getContext(), "" + reply, Toast.LENGTH_SHORT).show();
            if (reply != null) feedbackField.setText("");
        }
    }
}
