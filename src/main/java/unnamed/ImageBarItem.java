/*
 * Provides a title-bar item that shows a single image. The constructor copies position, image, id
 * and clickability from a TitleBarConfig and creates the ImageView. layout() then picks left,
 * right or center layout params, applies padding to side items and attaches the click listener and
 * background when the item is clickable. Both minimum sizes are 46dp, converted to pixels for the
 * current display.
 */
package unnamed;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mm.framework.titlebar.TitleBarView;
import com.mm.framework.titlebar.barHelper.BarType;

public class ImageBarItem extends TitleBarItem {
    /**
     * 左右两侧imageItem的内padding
     */
    public int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
    public int imageResId;
    public ImageView imageView;

    public ImageBarItem(TitleBarView titleBarView, TitleBarConfig titleBarConfig) {
        super(titleBarView);
        this.position = titleBarConfig.position;
        this.imageResId = titleBarConfig.imageResId;
        this.viewId = titleBarConfig.viewId;
        this.clickable = titleBarConfig.clickable;
        imageView = new ImageView(context);
        barType = BarType.TImageView;
    }

    @Override
    public void layout() {
        RelativeLayout.LayoutParams params = null;
        // Only Left and Right items get padding. A Center image keeps zero padding, and any other
        // position throws.
        switch (position) {
            case Left:
                params = getLeftLayoutParams();
                imageView.setPadding(padding, padding, padding, padding);
                break;
            case Right:
                params = getRightLayoutParams();
                imageView.setPadding(padding, padding, padding, padding);
                break;
            case Center:
                params = getCenterLayoutParams();
                break;
            default:
                throw new RuntimeException("BarPosition 不存在");
        }
        imageView.setLayoutParams(params);
        imageView.setId(viewId);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(imageResId);
        // When clickable is false, no listener or background is attached, so the image ignores
        // taps.
        if (clickable) {
            imageView.setClickable(true);
            imageView.setOnClickListener(onClickListener);
            imageView.setBackgroundDrawable(backgroundDrawable);
        }
    }

    @Override
    public View getView() {
        return imageView;
    }

    @Override
    public int getMinWidth() {
        // Converts 46dp using the display density. At density 3.0 this gives 138 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46, context.getResources().getDisplayMetrics());
    }

    @Override
    public int getMinHeight() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46, context.getResources().getDisplayMetrics());
    }
}
