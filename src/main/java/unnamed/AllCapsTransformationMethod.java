/*
 * Shows text in upper case without altering the stored text: as a TransformationMethod, it returns
 * the upper-cased form of each source sequence and does nothing on focus changes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.RestrictTo;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

@RestrictTo({android.support.annotation.RestrictTo.Scope.LIBRARY_GROUP})
public class AllCapsTransformationMethod
    implements TransformationMethod
{

    public Locale locale;

    public AllCapsTransformationMethod(Context context)
    {
        // The locale is read from the context's configuration once, here, and is then used for
        // every later transformation.
        locale = context.getResources().getConfiguration().locale;
    }

    public CharSequence getTransformation(CharSequence source, View view)
    {
        String result;
        // A null source gives null back, so a view with no text stays empty.
        if (source != null)
            result = source.toString().toUpperCase(locale);
        else
            result = null;
        return result;
    }

    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect)
    {
    }
}
