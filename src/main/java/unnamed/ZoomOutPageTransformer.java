/*
 * Animates ViewPager page changes: the current or left page stays fully shown, while the page to
 * its right fades, holds its place against the scroll and shrinks toward MIN_SCALE as it moves
 * away.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    public static final float MIN_SCALE = 0.75f;
    public static final int PAGE_LIMIT = 5;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        if (position < -1) { // [-Infinity,-1)
            // 这个页面是左边的屏幕，而且是完全不显示的
            view.setAlpha(0);
        } else if (position <= 0) { // [-1,0]
            // 当前页面或左页，完整显示
            view.setAlpha(1);
            // Resets the translation and scale that were set while this page was in the (0,1]
            // range.
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);
        } else if (position <= 1) { // (0,1]
            // 当前页面为右页。 正在和左面的页面切换
            //淡出
            view.setAlpha(1 - position);
            //视差并排动画
            view.setTranslationX(pageWidth * -position);
            // Example: position 0.5 gives a scale of 0.75 + 0.25 * 0.5 = 0.875 and an alpha of
            // 0.5.
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1-Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else { // (1,+Infinity]
            // 这个页面是右屏，而且是完全不显示的
            view.setAlpha(0);
        }
    }
}
