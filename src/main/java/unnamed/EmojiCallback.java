package unnamed;

import android.content.Context;
import android.text.Spannable;

/**
 * Handles each emoji label found in a text instead of the default span: the text, the emoji's
 * key, the size and the label's range.
 */
public interface EmojiCallback {
    void onEmojiMatch(Context context, Spannable spannable, String emojiKey, int size, int start, int end);
}
