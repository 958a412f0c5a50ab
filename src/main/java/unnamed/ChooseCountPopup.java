/*
 * Builds a popup that lists gift counts, one centred text row per count, on a white rounded
 * background 90dp wide. The constructor creates the adapter, the list and the window once, and
 * every showing reuses them. The three listener setters all pass a wrapper to the same
 * adapter.setOnItemClickListener, and each forwards the adapter, row view and position unchanged.
 * showPopupWindow measures the list before it is laid out, so the window can be lifted by that
 * height to sit above its anchor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mm.michat.personal.model.SysParamBean;

import java.util.List;

/**
 * The gift-count chooser: the counts of the sys params (seng_gift_num) in a list that pops up above
 * the count button. A tap on a count reports the list's adapter, the row and its position.
 */
public class ChooseCountPopup {
    public PopupWindow popupWindow;
    public RecyclerView recyclerView;
    public CountAdapter adapter;

    /**
     * The three listener interfaces share one signature and differ only in name and in the setter
     * that takes them.
     */
    public interface OnItemClickListener {
        void onItemClick(BaseAdapter2 adapter, View view, int position);
    }

    public interface OnCountClickListener {
        void onCountClick(BaseAdapter2 adapter, View view, int position);
    }

    public interface OnChooseListener {
        void onChoose(BaseAdapter2 adapter, View view, int position);
    }

    /**
     * Rows are built in code rather than inflated from a layout: each row is a single TextView.
     */
    public static class CountAdapter extends BaseAdapter2<SysParamBean.ChooseGiftCountBean, BaseViewHolder3> {
        public CountAdapter(List<SysParamBean.ChooseGiftCountBean> data) {
            super(data);
        }

        @Override
        public BaseViewHolder3 onCreateDefViewHolder(ViewGroup parent, int viewType) {
            // Density converts dp to pixels, so the 8dp vertical padding is 16px at density 2.0.
            float density = parent.getResources().getDisplayMetrics().density;
            TextView text = new TextView(parent.getContext());
            text.setTextColor(Color.DKGRAY);
            text.setTextSize(14);
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, (int) (8 * density), 0, (int) (8 * density));
            // The row's parent is the RecyclerView, so it needs RecyclerView.LayoutParams. Full
            // width lets the text centre across the popup and makes the whole row a tap target.
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder3(text);
        }

        @Override
        public void convert(BaseViewHolder3 helper, SysParamBean.ChooseGiftCountBean item) {
            ((TextView) helper.itemView).setText(item.gift_count);
        }
    }

    /**
     * counts becomes the adapter's data as given.
     */
    public ChooseCountPopup(Context context, List<SysParamBean.ChooseGiftCountBean> counts) {
        float density = context.getResources().getDisplayMetrics().density;
        adapter = new CountAdapter(counts);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // The corner radius is 6dp, for example 18px at density 3.0.
        background.setCornerRadius(6 * density);
        recyclerView.setBackground(background);
        // The width is fixed at 90dp (270px at density 3.0) and the height wraps the list. The
        // final true makes the window focusable, so it takes input while shown.
        popupWindow = new PopupWindow(recyclerView, (int) (90 * density), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * The wrapper forwards the adapter, row view and position to the caller's listener under its
     * own method name.
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        adapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter2 adapter, View view, int position) {
                listener.onItemClick(adapter, view, position);
            }
        });
    }

    public void setOnCountClickListener(final OnCountClickListener listener) {
        adapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter2 adapter, View view, int position) {
                listener.onCountClick(adapter, view, position);
            }
        });
    }

    public void setOnChooseListener(final OnChooseListener listener) {
        adapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter2 adapter, View view, int position) {
                listener.onChoose(adapter, view, position);
            }
        });
    }

    /**
     * Shows the list right above the anchor.
     */
    public void showPopupWindow(View anchor) {
        // The list is measured here because it has no size before its first layout. The width is
        // exactly the popup's and the height is unbounded, which gives the full height of all
        // rows.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(popupWindow.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // showAsDropDown places the window below the anchor. The negative y offset of the anchor's
        // height plus the list's height lifts it so its bottom meets the anchor's top; for
        // example, a 120px anchor and a 300px list give an offset of -420.
        popupWindow.showAsDropDown(anchor, 0, -(anchor.getHeight() + recyclerView.getMeasuredHeight()));
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
