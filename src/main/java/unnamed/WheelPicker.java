/*
 * Keeps the items, selectedIndex and the two listeners as state shared between building the view
 * and confirming. createView reads the label and selectedIndex when it builds the wheel. The
 * wheel's scroll callback writes each new index back to selectedIndex, and onConfirm later reads
 * it to report the picked item. The wheel shows text, while the listeners get the original item at
 * the same position.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

/**
 * A picker of one item out of a list on one wheel, with an optional label beside it; submit hands
 * the chosen position and item to the confirm listener.
 */
public class WheelPicker<T> extends BasePickerView {

    public interface OnOptionPickedListener<T> {
        void onOptionPicked(int position, T item);
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(int position, T item);
    }

    public final List<T> items = new ArrayList<>();
    /**
     * Starts at 0, the first item. The list or the wheel can leave it at or past items.size(), so
     * each use checks the bound before items.get.
     */
    public int selectedIndex;
    public String label = "";
    public int visibleItemCount = 3;
    public OnOptionPickedListener<T> confirmListener;
    public OnItemSelectedListener<T> selectListener;

    public WheelPicker(Activity activity, T[] items) {
        super(activity);
        // Copies the array's elements into the list owned by the picker, so later addItem calls
        // add to this list and not to the caller's array.
        this.items.addAll(Arrays.asList(items));
    }

    public void addItem(T item) {
        items.add(item);
    }

    /**
     * Selects the item equal to the given one; an item not in the list leaves the selection.
     */
    public void selectItem(T item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            selectedIndex = index;
        }
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = count;
    }

    public void setConfirmListener(OnOptionPickedListener<T> listener) {
        confirmListener = listener;
    }

    public void setSelectListener(OnItemSelectedListener<T> listener) {
        selectListener = listener;
    }

    @Override
    public View createView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER);
        WheelView wheel = createWheelView();
        List<String> texts = new ArrayList<>();
        for (T item : items) {
            // String.valueOf shows each item's toString on the wheel, and a null item as "null".
            texts.add(String.valueOf(item));
        }
        // The wheel opens on selectedIndex, so a selectItem call only shows if it comes before
        // createView.
        wheel.setItems(texts, selectedIndex);
        wheel.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                selectedIndex = index;
                // The index is stored even when no listener is set, so onConfirm still reports the
                // last scrolled position.
                if (selectListener != null && index < items.size()) {
                    selectListener.onItemSelected(index, items.get(index));
                }
            }
        });
        // A width of 0 with weight 1 gives the wheel all the width the optional label leaves.
        layout.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (!TextUtils.isEmpty(label)) {
            TextView labelView = createTextView();
            labelView.setText(label);
            layout.addView(labelView);
        }
        return layout;
    }

    @Override
    public void onConfirm() {
        // With an empty list, selectedIndex 0 is not below size 0, so the confirm listener is not
        // called.
        if (confirmListener != null && selectedIndex < items.size()) {
            confirmListener.onOptionPicked(selectedIndex, items.get(selectedIndex));
        }
    }
}
