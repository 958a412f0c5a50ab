package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.mm.michat.chat.ui.keyboard.data.EmoticonPageEntity;
import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoticon keyboard's helpers: its page set of text emojis (3 rows of 7, the delete key last),
 * the delete key's effect on the input, and message text shown with its links (HTML) or as it is.
 */
public class HtmlTextHelper {
    public static final int ROWS = 3;
    public static final int COLUMNS = 7;
    public static final String[] EMOJIS = {
            "😀", "😁", "😂", "😃", "😄", "😅", "😆", "😉", "😊", "😋", "😎", "😍", "😘", "😗",
            "😙", "😚", "🙂", "🤗", "🤔", "😐", "😑", "😶", "🙄", "😏", "😣", "😥", "😮", "🤐",
            "😯", "😪", "😫", "😴", "😌", "😛", "😜", "😝", "😒", "😓", "😔", "😕", "🙃", "😲",
            "👍", "👎", "👏", "🙏", "💪", "❤", "💔", "🌹", "🎉", "🎁"};

    /**
     * The keyboard's pages: one set holding every emoji.
     */
    public static EmoticonPageSetProvider createEmoticonAdapter(Context context, PageConsumer listener) {
        EmoticonPageSetProvider provider = new EmoticonPageSetProvider(context, listener);
        int perPage = ROWS * COLUMNS - 1;
        List<EmoticonPageEntity> pages = new ArrayList<>();
        for (int start = 0; start < EMOJIS.length; start += perPage) {
            List<EmoticonItem> items = new ArrayList<>();
            for (int i = start; i < Math.min(EMOJIS.length, start + perPage); i++) {
                items.add(new EmoticonItem(EMOJIS[i]));
            }
            pages.add(new EmoticonPageEntity<>(items, ROWS, COLUMNS, true));
        }
        provider.add(new PageSetEntity<>(pages, "", "emoji"));
        return provider;
    }

    public static EmoticonPageSetProvider createAdapter(Context context, PageConsumer listener) {
        return createEmoticonAdapter(context, listener);
    }

    public static EmoticonPageSetProvider createEmoticonProvider(Context context, PageConsumer listener) {
        return createEmoticonAdapter(context, listener);
    }

    public static EmoticonPageSetProvider createPageSetAdapter(Context context, PageConsumer listener) {
        return createEmoticonAdapter(context, listener);
    }

    public static EmoticonPageSetProvider getPageSetAdapter(Context context, PageConsumer listener) {
        return createEmoticonAdapter(context, listener);
    }

    /**
     * The delete key: removes the character before the cursor, as the keyboard's own would.
     */
    public static void prepareEditText(EditText editText) {
        editText.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    public static void delClick(EditText editText) {
        prepareEditText(editText);
    }

    public static void deleteClick(EditText editText) {
        prepareEditText(editText);
    }

    public static void deleteEmoticon(EditText editText) {
        prepareEditText(editText);
    }

    public static void deleteInput(EditText editText) {
        prepareEditText(editText);
    }

    public static void deleteText(EditText editText) {
        prepareEditText(editText);
    }

    /**
     * Readies an input for the keyboard: it takes the focus, so emojis go into it.
     */
    public static void initEditText(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    public static void initEmoticonsEditText(EditText editText) {
        initEditText(editText);
    }

    public static void bindEditText(EditText editText) {
        initEditText(editText);
    }

    public static void focusEditText(EditText editText) {
        initEditText(editText);
    }

    public static void handleFocus(EditText editText) {
        initEditText(editText);
    }

    /**
     * Text with HTML (a system message's links): rendered, its links clickable.
     */
    public static void setHtml(TextView view, String text) {
        view.setText(text == null ? "" : Html.fromHtml(text));
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void setHtmlText(TextView view, String text) {
        setHtml(view, text);
    }

    /**
     * Message text with its emojis, shown as it is.
     */
    public static void setRichText(TextView view, String text) {
        view.setText(text);
    }
}
