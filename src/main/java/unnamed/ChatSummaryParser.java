/*
 * Turns a chat message into a ChatSummary for display. Messages sent by the user keep their
 * content as the text. Other messages are read as a JSON object whose Text, nickname and headpho
 * keys fill the summary, and missing keys leave those fields unset.
 */
package unnamed;

import android.util.Log;

import com.mm.michat.chat.entity.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatSummaryParser {
    public static String TAG = "ChatSummaryParser";

    public static ChatSummary parseTextSummary(ChatMessage chatMessage) {

        ChatSummary chatSummary = null;
        try {
            chatSummary = new ChatSummary();
            if (chatMessage.isSelf()) {
                chatSummary.text = chatMessage.getContentType();
            } else {
                // Other messages carry a JSON payload with the text and sender details
                JSONObject objec = new JSONObject(chatMessage.getContentType());
                if (objec.has("Text")) {
                    chatSummary.text = objec.getString("Text");
                }
                if (objec.has("nickname")) {
                    chatSummary.nickname = objec.getString("nickname");
                }
                if (objec.has("headpho")) {
                    chatSummary.headPhoto = objec.getString("headpho");
                }
            }
        } catch (JSONException e) {
            Log.i(TAG, "parseNewTextSummary e = " + e.toString());
            // Content that is not a JSON object becomes the text unchanged, so plain-text messages
            // still get a summary.
            chatSummary.text = chatMessage.getContentType();
        } catch (Exception e) {
            chatSummary.text = chatMessage.getContentType();
        }
        return chatSummary;
    }
}
