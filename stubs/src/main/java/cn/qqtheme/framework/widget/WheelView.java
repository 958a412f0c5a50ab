// AndroidPicker (qqtheme) replacement: a vertical wheel of text items; dragging it moves the
// selection row by row and reports the selected index to its OnItemSelectListener; DividerConfig
// styles the lines around the selected row.
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private final List<String> items = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private int selectedIndex;
    private float downY;
    private OnItemSelectListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        itemHeight = 40 * density;
        textPaint.setTextSize(16 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(List<?> newItems, int index) {
        items.clear();
        if (newItems != null) {
            for (Object item : newItems) {
                items.add(String.valueOf(item));
            }
        }
        selectedIndex = items.isEmpty() ? 0 : Math.max(0, Math.min(index, items.size() - 1));
        invalidate();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            // Moves only in whole rows each time the finger passes one itemHeight, and stops as
            // soon as the finger does. Unlike AndroidPicker's wheel, it has no fling or eased
            // scrolling after a flick.
            case MotionEvent.ACTION_MOVE:
                int rows = (int) ((downY - event.getY()) / itemHeight);
                if (rows != 0) {
                    downY -= rows * itemHeight;
                    select(selectedIndex + rows);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void select(int index) {
        if (items.isEmpty()) {
            return;
        }
        int clamped = Math.max(0, Math.min(index, items.size() - 1));
        if (clamped != selectedIndex) {
            selectedIndex = clamped;
            invalidate();
            if (listener != null) {
                listener.onSelected(selectedIndex);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
            int index = selectedIndex + i;
            if (index < 0 || index >= items.size()) {
                continue;
            }
            textPaint.setAlpha(i == 0 ? 255 : 110);
            float y = centerY + i * itemHeight - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(items.get(index), getWidth() / 2f, y, textPaint);
        }
    }

    /** Listener for the selected item. */
    public interface OnItemSelectListener {
        void onSelected(int index);
    }

    /** Style of the divider lines around the selected row. */
    public static class DividerConfig {
        public int color = 0xFF83CDE6;
        public float ratio;

        public DividerConfig setColor(int color) {
            this.color = color;
            return this;
        }

        public DividerConfig setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }
    }
}
