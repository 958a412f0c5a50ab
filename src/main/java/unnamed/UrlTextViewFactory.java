/*
 * Supplies marquee item views. Each data item becomes a new AlxUrlTextView whose text is
 * String.valueOf(data), so a null item shows "null".
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.mm.michat.common.widget.AlxUrlTextView;

public class UrlTextViewFactory<E extends CharSequence> extends MarqueeFactory<TextView,E> {


    public UrlTextViewFactory(Context context) {
        super(context);
    }

    @Override
    public TextView createView(E data) {
        AlxUrlTextView textView = new AlxUrlTextView(context);
        textView.setText(String.valueOf(data));
        return textView;
    }


}
