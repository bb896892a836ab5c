package com.elrerel.jack.locations.mTab;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.elrerel.jack.locations.R;
import com.elrerel.jack.locations.database.DatabaseHelper;
import com.elrerel.jack.locations.database.DbConstants;

public class FeedbackFragment extends Fragment {
    EditText feedbackField;
    EditText nameField;
    EditText telField;

    private void loadUserDetails() {
        DatabaseHelper db = new DatabaseHelper(getContext());
        Cursor cursor = db.getMyAccount();
        if (cursor.moveToFirst()) {
            telField.setText(cursor.getString(cursor.getColumnIndex(DbConstants.columnTel)));
            nameField.setText(cursor.getString(cursor.getColumnIndex(DbConstants.columnName)));
            String id = cursor.getString(cursor.getColumnIndex(DbConstants.columnName));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View p = inflater.inflate(R.layout.fragment_feedback, container, false);
        Button send = (Button) p.findViewById(R.id.btn_feed);
        nameField = (EditText) p.findViewById(R.id.user_namex);
        telField = (EditText) p.findViewById(R.id.user_telx);
        nameField.setEnabled(false);
        telField.setEnabled(false);
        feedbackField = (EditText) p.findViewById(R.id.fedx);
        loadUserDetails();
        send.setOnClickListener(new FeedbackClickListener(this));
        return p;
    }
}
