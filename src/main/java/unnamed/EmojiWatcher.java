/*
 * Turns bracketed emoji names such as "[smile]" in text into image spans loaded from asset files.
 * The static replaceEmojis scans a whole Spannable once and either passes each match to an
 * EmojiCallback or attaches a span itself. onTextChanged does the same for an EditText as the user
 * types: it first strips old EmojiSpan instances from the changed start to the end, then
 * re-matches that tail. Both paths end in addEmojiSpan, which loads the drawable, sizes it and
 * sets the span over the match range.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiWatcher extends BaseTextWatcher {

    /**
     * Sentinel for no chosen emoji size; addEmojiSpan then keeps the drawable's own intrinsic
     * size.
     */
    public static final int NOT_SET = -1;

    /**
     * Measured from the EditText's font height on the first text change and reused for every later
     * span.
     */
    public int mEmojiSize = NOT_SET;

    /**
     * Matches one bracketed token of ASCII letters, digits or CJK ideographs, e.g. "[smile]"; the
     * brackets are part of the match and so part of the asset lookup key.
     */
    public static final Pattern EMOJI_PATTERN;


    static {
        // 匹配 [表情名]
        EMOJI_PATTERN = Pattern.compile("\\[[a-zA-Z0-9\\u4e00-\\u9fa5]+\\]");
    }

    public static Matcher matchEmojis(CharSequence text) { return EMOJI_PATTERN.matcher(text); }

    /**
     * Matches are found in text but spans are set on spannable, so both must use the same offsets.
     * With a callback, every match is forwarded with whatever path the lookup returned, possibly
     * empty; without one, only matches with a non-empty path get a span.
     */
    public static Spannable replaceEmojis(Context context, Spannable spannable, CharSequence text, int emojiSize, EmojiCallback callback) {

        Matcher matcher = matchEmojis(text);

        if (matcher == null) {
            return spannable;
        }

        while (matcher.find()) {
          // get emoji string
          String emojiHex = matcher.group();

          // get corresponding asset path
          String emojiAssetPath = EmojiAssets.emojiPaths.get(emojiHex);

          if(callback != null) {
              // notify observer
              callback.onEmoji(context, spannable, emojiAssetPath, emojiSize, matcher.start(), matcher.end());
          } else {
              // create drawable and set to span
              if (!TextUtils.isEmpty(emojiAssetPath)) {

                    addEmojiSpan(context, spannable, emojiAssetPath, emojiSize, matcher.start(), matcher.end());
              }
          }

      }

        return spannable;
    }

    @Override
    public void onTextChanged(EditText editText, CharSequence s, int start, int before, int count) {

        // Measured only on the first change, then kept for all later calls.
        if (mEmojiSize == NOT_SET) {
            mEmojiSize = KeyboardUtils.getFontHeight((TextView) editText);
        }

        // remove inner EmojiSpan
        Editable editable = editText.getText();
        // Clears from the change start to the end of the text, the same tail the rescan below
        // covers, so fresh spans replace the old ones there.
        removeSpans(editable, start, s.toString().length());

        // find emojis
        CharSequence csq = s.toString();
        csq = csq.toString().substring(start, csq.toString().length());
        Matcher matcher = matchEmojis(csq);
        if (matcher == null) {
            return;
        }

        while (matcher.find()) {
            // get emoji string
            String emojiHex = matcher.group();

            // get corresponding asset path
			String emojiAssetPath = EmojiAssets.emojiPaths.get(emojiHex);
            
            if (TextUtils.isEmpty(emojiAssetPath)) {
                continue;
            }

            // Matcher offsets are relative to the substring, so start is added back; e.g. text
            // "ab[smile]" changed at 2 gives substring "[smile]", match 0..7, span 2..9.
            addEmojiSpan(editText.getContext(), editable, emojiAssetPath, mEmojiSize,
                start + matcher.start(), start + matcher.end());

        }
    }

    private void removeSpans(Spannable spannable, int start, int end) {
        // An empty range has nothing to remove.
        if (start == end) { return; }

        EmojiSpan[] spans = spannable.getSpans(start, end, EmojiSpan.class);
        for (int i = 0; i < spans.length; i++) {
            spannable.removeSpan(spans[i]);
        }
    }

    // make an EmojiImageSpan and set it to the right range of spannable text
    public static void addEmojiSpan(Context context, Spannable spannable, String emojiAssetPath, int emojiSize,
                            int start, int end) {

        // If the asset cannot be loaded, no span is set and the bracketed text stays as plain
        // text.
        Drawable drawable = loadDrawable(context, emojiAssetPath);

        if (drawable != null) {
            // With no chosen size the image keeps its intrinsic width and height; otherwise it is
            // forced to an emojiSize-pixel square.
            if (emojiSize == NOT_SET) {
                emojiSize = drawable.getIntrinsicHeight();
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), emojiSize);
            } else {
                drawable.setBounds(0, 0, emojiSize, emojiSize);
            }

            EmojiImageSpan emojiSpan = new EmojiImageSpan(drawable);
            // Exclusive at both ends, so text typed right at either edge stays outside the span.
            spannable.setSpan(emojiSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
    }


}
