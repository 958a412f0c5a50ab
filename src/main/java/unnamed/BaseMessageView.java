package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

/**
 * Base of a style read from a view's attributes: the context and attributes it came from, and the
 * loading of drawables from that context.
 */
public class BaseMessageView {
    public Context context;
    public AttributeSet attrs;

    public BaseMessageView(Context context, AttributeSet attrs) {
        this.context = context;
        this.attrs = attrs;
    }

    public Drawable loadDrawable(int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
