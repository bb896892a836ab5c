/*
 * Shows the stored messages with one doctor and lets the user add more. The doctor comes from the
 * "drid" and "drname" intent extras, which DocInfo.openChat supplies. onCreate binds the input box
 * and list, then calls initChat, which reads DatabaseHelper.getChats(doctorId) into ChatMessage
 * rows and sets a new ChatMessageAdapter. sendSms writes the typed text through DatabaseHelper and
 * then calls initChat again, so the list is rebuilt from storage rather than added to in memory.
 */
package com.elrerel.jack.locations.myChat;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.elrerel.jack.locations.R;
import com.elrerel.jack.locations.database.DatabaseHelper;
import com.elrerel.jack.locations.database.DbConstants;

import java.util.ArrayList;
import java.util.Calendar;

public class DoctorChat extends AppCompatActivity {

    RecyclerView chatList;
    String doctorId;
    String doctorName;
    EditText messageInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_chat);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        messageInput = (EditText) findViewById(R.id.my_sms);
        chatList = (RecyclerView) findViewById(R.id.rv_our_chat);
        chatList.setLayoutManager(new LinearLayoutManager(this));

        Intent intent = getIntent();
        // Both extras are null if the starting intent did not set them, and doctorId then goes to
        // getChats as null.
        doctorId = intent.getStringExtra("drid");
        doctorName = intent.getStringExtra("drname");

        initChat();
    }

    /**
     * Shows the stored messages with this doctor.
     */
    private void initChat() {
        Cursor res = new DatabaseHelper(this).getChats(doctorId);
        ArrayList<ChatMessage> messages = new ArrayList<>();
        while (res.moveToNext()) {
            // doctorName is repeated on every row, and the hospital and speciality slots get empty
            // strings, since this screen only shows name, text and time.
            messages.add(new ChatMessage(doctorName, "", "", res.getString(res.getColumnIndex(DbConstants.columnStatus)),
                    res.getString(res.getColumnIndex(DbConstants.columnChat)), res.getString(res.getColumnIndex(DbConstants.columnChatTime)),
                    doctorId, res.getInt(res.getColumnIndex(DbConstants.columnId))));
        }
        // A fresh adapter each call replaces the old list. Because this context is not a
        // DocChatList, the rows get no click listener.
        chatList.setAdapter(new ChatMessageAdapter(messages, this));
    }

    /**
     * Saves the typed text as a chat row for doctorId, records it as the conversation's last
     * message and shows it. An empty input is still stored.
     */
    public void sendSms(View view) {
        String message = messageInput.getText().toString();
        DatabaseHelper db = new DatabaseHelper(this);
        // Date.toString in the default locale and time zone. The same string goes to both tables,
        // so the message and the conversation summary carry the same time.
        String c = Calendar.getInstance().getTime().toString();
        db.insertChat(doctorId, message, c, 0);
        // Also updates the conversation record, so DocChatList shows this text as the last
        // message.
        db.saveDocChat(doctorId, doctorName, message, c);
        initChat();

    }
}
