package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public class ThemeAttributes
{

    /**
     * Defaults when the attribute is unset: false for booleans, -1 for colours, and whatever
     * getDrawable returns for drawables.
     */
    public static boolean getBooleanFromAttr(Context context, int attr)
    {
        TypedValue typedvalue = new TypedValue();
        int attrs[] = {attr};
        TypedArray localTypedArray = context.obtainStyledAttributes(typedvalue.resourceId, attrs);
        boolean flag = localTypedArray.getBoolean(0, false);
        // The TypedArray is recycled before returning, so the value is read out first.
        localTypedArray.recycle();
        return flag;
    }

    public static int getColorFromAttr(Context context, int attr)
    {
        TypedValue typedvalue = new TypedValue();
        int attrs[] = {attr};

        TypedArray localTypedArray = context.obtainStyledAttributes(typedvalue.resourceId, attrs);
        int color = localTypedArray.getColor(0, -1);

        localTypedArray.recycle();
        return color;
    }

    public static Drawable getDrawableFromAttr(Context context, int attr)
    {
        TypedValue typedvalue = new TypedValue();
        int attrs[] = {
            attr
        };

        TypedArray localTypedArray = context.obtainStyledAttributes(typedvalue.resourceId, attrs);
        Drawable d = localTypedArray.getDrawable(0);
        localTypedArray.recycle();
        return d;
    }
}
