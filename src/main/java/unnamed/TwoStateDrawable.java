/*
 * Builds a two-state color drawable by passing an active ColorDrawable and a normal ColorDrawable
 * to setDrawables, in that order.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.support.annotation.ColorInt;

public class TwoStateDrawable extends ShapeDrawable2 {

  public TwoStateDrawable(@ColorInt int colorNormal) {
    // An active color of 0 is fully transparent, so only the normal color shows.
    this(0, colorNormal);
  }

  public TwoStateDrawable(@ColorInt int colorActive, @ColorInt int colorNormal) {
    setDrawables(new ColorDrawable(colorActive), new ColorDrawable(colorNormal));
  }
}
