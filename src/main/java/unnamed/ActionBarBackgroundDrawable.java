/*
 * Drawable that paints an ActionBarContainer's backgrounds by reading the container's fields at
 * each draw call, so changes to those fields show on the next redraw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.ActionBarContainer;

/**
 * 绘制 ActionBarContainer 的背景：分离模式下绘制 split 背景，否则绘制普通背景和堆叠背景。
 */
@RequiresApi(9) public class ActionBarBackgroundDrawable extends Drawable {
  public final ActionBarContainer container;

  public ActionBarBackgroundDrawable(ActionBarContainer containers) {
    super();
    this.container = containers;
  }

  @Override public void draw(Canvas canvas) {
    if (container.mIsSplit) {
      if (container.mSplitBackground != null) container.mSplitBackground.draw(canvas);
    } else {
      if (container.mBackground != null) container.mBackground.draw(canvas);
      // Drawn after the normal background so it lands on top of it, and only while the container
      // is stacked.
      if (container.mStackedBackground != null && container.mIsStacked) {
        container.mStackedBackground.draw(canvas);
      }
    }
  }

  @Override public void setAlpha(int alpha) {

  }

  @Override public void setColorFilter(ColorFilter cf) {

  }

  /**
   * 0 is PixelFormat.UNKNOWN; alpha and color filter calls above are ignored.
   */
  @Override public int getOpacity() {
    return 0;
  }
}
