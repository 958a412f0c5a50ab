/*
 * ImageSpan that centers its drawable vertically: getSize reshapes the line's font metrics around
 * the image, and draw translates the canvas so the image sits midway between the line's top and
 * bottom.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ImageSpan;

public class VerticalCenterImageSpan extends ImageSpan {
	public VerticalCenterImageSpan(Context context, int resId) {
		super(context, resId);
	}

	/**
	 * 描述：调整图片的位置.
	 * @see {@link ImageSpan#draw(Canvas, CharSequence, int, int, float, int, int, int, Paint)}
	 */
	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
					 Paint paint) {
		Drawable b = getDrawable();
		// Uses bounds.bottom as the height, which assumes the bounds start at 0; e.g. top 0,
		// bottom 60, height 40 gives transY 10.
		int imageH = b.getBounds().bottom;
		int transY = (bottom - top - imageH) / 2 + top;
		canvas.save();
		canvas.translate(x, transY);
		b.draw(canvas);
		canvas.restore();
	}

	/**
	 * 描述：调整字体度量，使图片垂直居中.
	 * @see {@link ImageSpan#getSize(Paint, CharSequence, int, int, FontMetricsInt)}
	 */
	@Override
	public int getSize(@NonNull
					   Paint paint, CharSequence text, int start, int end, @Nullable
					   FontMetricsInt fm) {
		Drawable d = getDrawable();
		Rect rect = d.getBounds();

		if (fm != null) {
			FontMetricsInt fmPaint = paint.getFontMetricsInt();
			int fontHeight = fmPaint.bottom - fmPaint.top;
			int iHeight = rect.bottom - rect.top;
			iHeight /= 2;
			// E.g. image 40 high, font 32: half 20, padding 8, so ascent and top become -28 and
			// descent and bottom 12, keeping the full 40 but shifted up by 8.
			int formatPadding = fontHeight / 4;
			int spanTop = iHeight - formatPadding;
			iHeight += formatPadding;
			fm.ascent = -iHeight;
			fm.top = -iHeight;
			fm.bottom = spanTop;
			fm.descent = spanTop;
		}

		// The width is bounds.right, again taking the left edge as 0.
		return rect.right;
	}

	public VerticalCenterImageSpan(Drawable drawable) {
		super(drawable);
	}
}
