package com.mm.michat.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;

import java.util.regex.Pattern;

import unnamed.DeepLinkHandler;

/**
 * A text view that shows HTML text (the server's notices and the agreement lines) with its links
 * in the span colour, without underline; a tapped link opens through the app's DeepLinkHandler.
 * Plain text shows as it is.
 */
public class AlxUrlTextView extends AppCompatTextView {
    public static final Pattern HTML_TAG = Pattern.compile("<[a-zA-Z/][^>]*>");
    public int spanColor;

    public AlxUrlTextView(Context context) {
        super(context);
    }

    public AlxUrlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlxUrlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The link colour, as "#rrggbb".
     */
    public void setSpanColor(String color) {
        spanColor = Color.parseColor(color);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        CharSequence linked = linkify(getContext(), text, spanColor);
        if (linked != text) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        super.setText(linked, type);
    }

    /**
     * The text with its HTML rendered and its links opening through DeepLinkHandler; text with no
     * HTML tag is returned as it is. A span colour of 0 keeps the view's link colour.
     */
    public static CharSequence linkify(final Context context, CharSequence text, final int spanColor) {
        if (text == null || text instanceof Spanned || !HTML_TAG.matcher(text).find()) {
            return text;
        }
        Spanned html = Html.fromHtml(text.toString());
        SpannableStringBuilder builder = new SpannableStringBuilder(html);
        for (URLSpan span : builder.getSpans(0, builder.length(), URLSpan.class)) {
            final String url = span.getURL();
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            builder.removeSpan(span);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    DeepLinkHandler.handleUrl(url, context);
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    if (spanColor != 0) {
                        paint.setColor(spanColor);
                    } else {
                        paint.setColor(paint.linkColor);
                    }
                    paint.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
