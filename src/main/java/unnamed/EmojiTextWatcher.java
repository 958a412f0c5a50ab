/*
 * Finds bracketed emoji tokens in text and draws each one found in EmojiMap.ICONS as an EmojiSpan
 * image. onTextChanged clears emoji spans from the change point to the end and rescans that tail,
 * sizing images by the cached text size. applyEmojis scans a whole spannable and may hand matches
 * to a callback instead. Both attach images through setEmojiSpan.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiTextWatcher extends BaseTextWatcher {

	public static final int NONE = -1;
	// Matches bracketed emoji tokens made of letters, digits or CJK characters
	public static final Pattern EMOJI_PATTERN = Pattern.compile("\\[[a-zA-Z0-9\\u4e00-\\u9fa5]+\\]");
	/**
	 * The box's text size, captured on the first change and reused afterwards. When set, it is
	 * the square emoji size.
	 */
	public int cachedIndex = NONE;
	public static Matcher matcher(final CharSequence cs) {
		return EMOJI_PATTERN.matcher(cs);
	}

	@Override
	public void onTextChanged(EditText edtReply, CharSequence s, int start, int before, int count) {
		if (cachedIndex == NONE) {
			cachedIndex = KeyboardUtils.getTextSize((TextView) edtReply);
		}
		// Old spans from start to the text's end are dropped first so edited or shifted tokens are
		// rebuilt, not left stale.
		removeSpans(edtReply.getText(), start, s.toString().length());
		// Match offsets are relative to this substring, and adding start maps them back: start 5
		// with a match at 0..6 spans 5..11.
		final Matcher matches = matcher(s.toString().substring(start, s.toString().length()));
		if (matches != null) {
			while (matches.find()) {
				try {
					final String matchSingle = matches.group();
					int rawId = EmojiMap.ICONS.get(matchSingle);
					if (rawId > 0) {
						setEmojiSpan(edtReply.getContext(), edtReply.getText(), rawId, cachedIndex, start + matches.start(),
                            start + matches.end());
					}
				} catch (Exception e) {
					Logger.logDebug((Object) e.getMessage());
				}
			}
		}
	}

	public static Spannable applyEmojis(Context context, Spannable spannable, CharSequence content, int cachedIndex, EmojiCallback callback) {
		final Matcher matches = matcher(content);
		if (matches == null) {
			return spannable;
		}
		while (matches.find()) {
			final String sign = matches.group();
			Integer rawId = EmojiMap.ICONS.get(sign);
			if (rawId != null) {
				if (callback != null) {
					// With a callback, every token found in the map goes to it, its id as a
					// decimal string, and no span is set here.
					callback.onEmojiMatch(context, spannable, rawId + "", cachedIndex, matches.start(), matches.end());
				} else if (rawId > 0) {
					setEmojiSpan(context, spannable, rawId, cachedIndex, matches.start(), matches.end());
				}
			}

		}
		return spannable;
	}

	private void removeSpans(Spannable text, int start, int end) {
		if (start == end) {
			return;
		} else {
			EmojiSpan[] spans = text.getSpans(start, end, EmojiSpan.class);
			if (spans != null) {
				for (int i = 0; i < spans.length; i++) {
					text.removeSpan(spans[i]);
				}
			}
		}
	}

	public static void setEmojiSpan(Context context, Spannable text, int imageId, int cachedIndex, int start, int end) {
		Drawable drawable = ContextCompat.getDrawable(context, imageId);
		if (drawable != null) {
			int height, width;
			// NONE keeps the drawable's intrinsic size; any other value makes it square, so 42
			// gives bounds 0,0,42,42.
			if (cachedIndex == NONE) {
				height = drawable.getIntrinsicHeight();
				width = drawable.getIntrinsicWidth();
			} else {
				height = cachedIndex;
				width = cachedIndex;
			}
			drawable.setBounds(0, 0, width, height);
			// Inclusive-exclusive means text typed at the token's start joins the span, while text
			// typed at its end does not.
			text.setSpan(new EmojiSpan(drawable), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
	}

}
