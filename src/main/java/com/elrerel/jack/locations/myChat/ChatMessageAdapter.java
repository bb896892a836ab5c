/*
 * Binds a list of ChatMessage objects to RecyclerView rows inflated from doc_chat_sing, showing
 * each message's doctor name, last message and time. The same adapter serves both the conversation
 * list and the single-chat screen; which one it serves is decided by the Context passed in, and
 * only a DocChatList context makes rows clickable.
 */
package com.elrerel.jack.locations.myChat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrerel.jack.locations.R;

import java.util.ArrayList;

public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.ChatViewHolder> {


    /**
     * Kept as the caller's own list, not a copy, so getItemCount and binding always read its
     * current contents.
     */
    ArrayList<ChatMessage> messages;
    Context context;

    public ChatMessageAdapter(ArrayList<ChatMessage> messages, Context context) {
        this.messages = messages;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, int position) {
        // All three texts come from the same element at position. In DoctorChat the message slot
        // holds each chat line rather than a conversation summary.
        holder.nameView.setText(messages.get(position).getDoctorName());
        holder.messageView.setText(messages.get(position).getLastMessage());
        holder.dateView.setText(messages.get(position).getLastChatTime());
        // Only the conversation list opens a chat; DoctorChat lists the messages themselves.
        if (context instanceof DocChatList) holder.itemView.setOnClickListener(new ChatClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = inflater.inflate(R.layout.doc_chat_sing, parent, false);
        ChatViewHolder viewHolder = new ChatViewHolder(view);
        return viewHolder;
    }

    /**
     * Finds the three TextViews once per inflated row, so rebinding a recycled row only sets text.
     */
    public class ChatViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView messageView;
        TextView dateView;

        public ChatViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.dr_name);
            messageView = (TextView) itemView.findViewById(R.id.dr_sms);
            dateView = (TextView) itemView.findViewById(R.id.dr_date);

        }
    }

}
