/*
 * Callback interface receiving a ChatMessage2 and two strings in one call.
 */
package unnamed;

public interface ActionCallback {
    void onResult(ChatMessage2 message, String str, String str2);
}
