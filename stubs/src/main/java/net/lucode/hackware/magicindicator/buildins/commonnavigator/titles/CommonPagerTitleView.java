// MagicIndicator replacement: a title made of any layout, which hands the title callbacks to
// its listener (known to the code as OnPagerTitleChangeListener and as b).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonPagerTitleView extends FrameLayout implements IPagerTitleView {
    private OnPagerTitleChangeListener listener;

    public CommonPagerTitleView(Context context) {
        super(context);
    }

    public void setContentView(int layoutId) {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, this);
    }

    public void setContentView(View contentView) {
        removeAllViews();
        addView(contentView);
    }

    public void setOnPagerTitleChangeListener(OnPagerTitleChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void a(int index, int totalCount) {
        if (listener != null) {
            listener.a(index, totalCount);
        }
    }

    @Override
    public void b(int index, int totalCount) {
        if (listener != null) {
            listener.b(index, totalCount);
        }
    }

    @Override
    public void a(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (listener != null) {
            listener.a(index, totalCount, enterPercent, leftToRight);
        }
    }

    @Override
    public void b(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (listener != null) {
            listener.b(index, totalCount, leavePercent, leftToRight);
        }
    }

    public interface OnPagerTitleChangeListener {
        void a(int index, int totalCount);

        void b(int index, int totalCount);

        void a(int index, int totalCount, float enterPercent, boolean leftToRight);

        void b(int index, int totalCount, float leavePercent, boolean leftToRight);
    }

    public interface b extends OnPagerTitleChangeListener {
    }
}
