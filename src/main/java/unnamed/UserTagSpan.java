package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.style.ReplacementSpan;
import android.view.View;

/**
 * Draws a view (the user's level, guard and fan-medal tag) in place of the text it covers, laid
 * out at its own size and centred on the line.
 */
public class UserTagSpan extends ReplacementSpan {
    public final View view;

    public UserTagSpan(View view) {
        this.view = view;
    }

    private void layoutView() {
        if (view.getWidth() == 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        layoutView();
        return view.getWidth();
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        layoutView();
        canvas.save();
        canvas.translate(x, top + (bottom - top - view.getHeight()) / 2f);
        view.draw(canvas);
        canvas.restore();
    }
}
