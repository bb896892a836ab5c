/*
 * Lists the stored doctor conversations, one row per record returned by
 * DatabaseHelper.getDocChats. onCreate finds the RecyclerView and gives it a vertical
 * LinearLayoutManager before calling loadMessages. loadMessages reads every cursor row into a
 * ChatMessage in the messages field, closes the cursor and the helper, and attaches a
 * ChatMessageAdapter only when at least one row was read. With no rows the list keeps no adapter
 * and shows nothing.
 */
package com.elrerel.jack.locations.myChat;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.elrerel.jack.locations.R;
import com.elrerel.jack.locations.database.DatabaseHelper;
import com.elrerel.jack.locations.database.DbConstants;

import java.util.ArrayList;

public class DocChatList extends AppCompatActivity {

    RecyclerView chatList;
    ChatMessage currentMessage;
    ChatMessageAdapter adapter;
    /**
     * Owned by this activity and handed to the adapter by reference, so the adapter shows whatever
     * this list holds.
     */
    ArrayList<ChatMessage> messages = new ArrayList<>();

    private void loadMessages() {
        DatabaseHelper db = new DatabaseHelper(this);
        Cursor res = db.getDocChats();
        // Clearing first means a repeated load replaces the rows instead of appending duplicates.
        messages.clear();
        while (res.moveToNext()) {
            // Each column index is looked up by name. A name absent from the cursor gives -1, and
            // the getter then throws.
            int id = res.getInt(res.getColumnIndex(DbConstants.columnId));
            String doctorId = res.getString(res.getColumnIndex(DbConstants.columnDocId));
            String doctorName = res.getString(res.getColumnIndex(DbConstants.columnDocName));
            String doctorSpec = res.getString(res.getColumnIndex(DbConstants.columnDocSpec));
            String doctorHospital = res.getString(res.getColumnIndex(DbConstants.columnDocHosp));
            String lastMessage = res.getString(res.getColumnIndex(DbConstants.columnLastChat));
            String lastChatTime = res.getString(res.getColumnIndex(DbConstants.columnLastTime));
            String status = res.getString(res.getColumnIndex(DbConstants.columnStatus));
            currentMessage = new ChatMessage(doctorName, doctorHospital, doctorSpec, status, lastMessage, lastChatTime, doctorId, id);
            messages.add(currentMessage);
        }
        // The cursor is closed before the helper that produced it.
        res.close();
        db.close();

        // An empty result leaves chatList without an adapter rather than setting one over an empty
        // list.
        if (messages.size() > 0) {
            adapter = new ChatMessageAdapter(messages, this);
            chatList.setAdapter(adapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_chat_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //initialize database messages
        chatList = (RecyclerView) findViewById(R.id.rv_doc_chat);
        chatList.setLayoutManager(new LinearLayoutManager(this));
        // loadMessages calls chatList.setAdapter, so chatList must be assigned first or it throws.
        loadMessages();
    }
    }
