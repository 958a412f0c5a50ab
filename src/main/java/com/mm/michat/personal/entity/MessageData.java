/*
 * Gson fills MessageData from the server answer: the "list" and "regtime" keys land in the two
 * fields through SerializedName, and each MessageEntity takes its keys by field name. The getters
 * hand the fields back unchanged.
 */
package com.mm.michat.personal.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Messages kept by the server since a time (user/get_message_data): each is stored in the local
 * chat database. regtime is the sync interval in minutes.
 */
public class MessageData {
    /**
     * Starts empty, so an answer without a "list" key still gives a usable list; an explicit null
     * in the JSON would replace it with null.
     */
    @SerializedName("list")
    public ArrayList<MessageEntity> messageEntityArrayList = new ArrayList<>();
    @SerializedName("regtime")
    public long regTime;

    public ArrayList<MessageEntity> getMessageEntityArrayList() {
        return messageEntityArrayList;
    }

    public long getRegTime() {
        return regTime;
    }

    /**
     * The three long fields read as 0 when their keys are missing, while the String fields read as
     * null.
     */
    public static class MessageEntity {
        public String msgid;
        public String fromid;
        public String msgtype;
        public String msgcontent;
        public long msgseq;
        public long rand;
        public long msgtime;

        public String getMsgid() {
            return msgid;
        }

        public String getFromid() {
            return fromid;
        }

        public String getMsgtype() {
            return msgtype;
        }

        public String getMsgcontent() {
            return msgcontent;
        }

        public long getMsgseq() {
            return msgseq;
        }

        public long getRand() {
            return rand;
        }

        public long getMsgtime() {
            return msgtime;
        }
    }
}
