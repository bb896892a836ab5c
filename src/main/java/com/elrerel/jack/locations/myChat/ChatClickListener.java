/*
 * Built once per chat row with the adapter and that row's position. On click, it reads the row's
 * ChatMessage from adapter.messages and starts DoctorChat with the doctor's id and name as the
 * "drid" and "drname" extras.
 */
package com.elrerel.jack.locations.myChat;

import android.content.Intent;
import android.view.View;

/**
 * Opens DoctorChat for the conversation at the given position of the list.
 */
class ChatClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    final int position;

    ChatClickListener(ChatMessageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, DoctorChat.class);
        intent.putExtra("drid", adapter.messages.get(position).getDoctorId());
        intent.putExtra("drname", adapter.messages.get(position).getDoctorName());
        adapter.context.startActivity(intent);
    }
}
