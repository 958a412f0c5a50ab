/*
 * Reads a single themed attribute from a Context as a boolean, color or drawable. Each method
 * wraps the attribute id in a one-element array, gets a TypedArray for it through
 * obtainStyledAttributes using a new TypedValue's resource id, reads index 0, and recycles the
 * array before returning the value.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public class ThemeAttributes
{

    public static boolean getBooleanFromAttr(Context context, int attr)
    {
        TypedValue typedvalue = new TypedValue();
        int attrs[] = {attr};
        TypedArray typedArray = context.obtainStyledAttributes(typedvalue.resourceId, attrs);
        // Gives false when the attribute is not set or is not a boolean.
        boolean flag = typedArray.getBoolean(0, false);
        // Recycled only after the value has been read; reading from the array after recycle is not
        // allowed.
        typedArray.recycle();
        return flag;
    }

    public static int getColorFromAttr(Context context, int attr)
    {
        TypedValue typedvalue = new TypedValue();
        int attrs[] = {attr};

        TypedArray typedArray = context.obtainStyledAttributes(typedvalue.resourceId, attrs);
        // Gives -1 when the attribute has no color value.
        int color = typedArray.getColor(0, -1);

        typedArray.recycle();
        return color;
    }

    public static Drawable getDrawableFromAttr(Context context, int attr)
    {
        TypedValue typedvalue = new TypedValue();
        int attrs[] = {
            attr
        };

        TypedArray typedArray = context.obtainStyledAttributes(typedvalue.resourceId, attrs);
        // Null when the attribute has no drawable value.
        Drawable d = typedArray.getDrawable(0);
        typedArray.recycle();
        return d;
    }
}
