/*
 * Immutable holder for one conversation: all eight values are set once in the constructor, with
 * getters for the doctor's name and id and the last message and its time.
 */
package com.elrerel.jack.locations.myChat;

/**
 * One conversation row of tbl_doc_chat.
 */
public class ChatMessage {
    private String doctorName,doctorHospital,doctorSpec,status,lastMessage,lastChatTime,doctorId;
    private int id;

    /**
     * Seven of the arguments are Strings, so a swapped pair still compiles; doctorId comes after
     * lastChatTime and the int id comes last.
     */
    public ChatMessage(String doctorName,String doctorHospital,String doctorSpec,String status,
                       String lastMessage,String lastChatTime,String doctorId,int id){
        this.doctorName=doctorName;
        this.doctorHospital=doctorHospital;
        this.doctorSpec=doctorSpec;
        this.status=status;
        this.lastMessage=lastMessage;
        this.lastChatTime=lastChatTime;
        this.doctorId=doctorId;
        this.id=id;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public String getLastChatTime() {
        return lastChatTime;
    }

    public String getDoctorId() {
        return doctorId;
    }
}
