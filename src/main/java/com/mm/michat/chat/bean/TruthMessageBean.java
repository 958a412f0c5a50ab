/*
 * Gson target for a response holding an errno code, a content string and a "data" array. Each
 * array element maps "id", "question" and the "answer" string list into TruthMessageContent fields
 * whose names differ from the JSON keys.
 */
package com.mm.michat.chat.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TruthMessageBean {
    @SerializedName("errno")
    public int errno;
    @SerializedName("content")
    public String content;

    @SerializedName("data")
    public List<TruthMessageContent> messageList;


    public static class TruthMessageContent {
        @SerializedName("id")
        public String truthId;

        @SerializedName("question")
        public String title;

        @SerializedName("answer")
        public List<String> content;


    }
}
