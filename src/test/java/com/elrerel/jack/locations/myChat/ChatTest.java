/*
 * Checks the doctor chat screens: opening a chat from a doctor's page, sending messages, and
 * reopening a conversation from the chat list. Chats receive the doctor's id and name as intent
 * extras, and sending goes through the on-screen Send control. The stored conversation is then
 * read back through DatabaseHelper.getDocChats.
 */
package com.elrerel.jack.locations.myChat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;

import com.elrerel.jack.locations.AppTest;
import com.elrerel.jack.locations.R;
import com.elrerel.jack.locations.database.DatabaseHelper;
import com.elrerel.jack.locations.database.DbConstants;
import com.elrerel.jack.locations.myDoctors.DocInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChatTest extends AppTest {

    /**
     * DoctorChat takes the doctor from the drid and drname extras; the name ends up on the stored
     * conversation row, which the list and database checks read.
     */
    private static DoctorChat chatWith(String id, String name) {
        return Robolectric.buildActivity(DoctorChat.class,
                new Intent().putExtra("drid", id).putExtra("drname", name)).setup().get();
    }

    private static void send(DoctorChat chat, String message) {
        chat.messageInput.setText(message);
        find(chat.getWindow().getDecorView(), "Send").performClick();
    }

    @Test
    public void doctorScreenOpensChatThatShowsSentMessage() {
        DocInfo info = Robolectric.buildActivity(DocInfo.class,
                new Intent().putExtra("id", "2").putExtra("name", "Dr. Brian Okello")).setup().get();
        find(info.getWindow().getDecorView(), "Chat").performClick();
        DoctorChat chat = next(info, DoctorChat.class);
        // The doctor id is carried over from DocInfo's id extra, here "2".
        assertEquals("2", chat.doctorId);
        send(chat, "Hello doctor");
        assertEquals("Hello doctor", rowText(chat.chatList, 0, R.id.dr_sms));
    }

    @Test
    public void secondMessageUpdatesSameConversationRow() {
        DoctorChat chat = chatWith("3", "Dr. Carla Nunez");
        send(chat, "First");
        send(chat, "Second");
        // Two sends give two message rows but a single conversation row. That row's last-chat
        // column holds the latest message, and it keeps the doctor's name.
        assertEquals(2, rows(chat.chatList));
        Cursor conversations = new DatabaseHelper(chat).getDocChats();
        assertEquals(1, conversations.getCount());
        assertTrue(conversations.moveToFirst());
        assertEquals("Second", conversations.getString(conversations.getColumnIndex(DbConstants.columnLastChat)));
        assertEquals("Dr. Carla Nunez", conversations.getString(conversations.getColumnIndex(DbConstants.columnDocName)));
    }

    @Test
    public void chatListOpensConversation() {
        send(chatWith("4", "Dr. David Lin"), "See you at nine");
        // Sending first stores the conversation, so the Chats screen opened afterwards lists it at
        // row 0. Clicking that row reopens DoctorChat for doctor 4.
        DocChatList list = next(tapOnHome("Chats"), DocChatList.class);
        assertEquals("Dr. David Lin", rowText(list.chatList, 0, R.id.dr_name));
        assertEquals("See you at nine", rowText(list.chatList, 0, R.id.dr_sms));
        list.chatList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("4", next(list, DoctorChat.class).doctorId);
    }
}
