/*
 * Shows the strings as a wheel built in createView, keeps the position the wheel last reported in
 * selectedIndex, and on onConfirm hands that position and its string to the listener.
 * setSelectedIndex sets the wheel's starting position only if called before createView; after
 * that, it changes only what onConfirm reports.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

/**
 * A picker of one item from a list; submit hands the chosen position and item to the listener.
 */
public class CallIntentFactory extends BasePickerView {

    public interface OnItemSelectedListener {
        void onItemSelected(int position, String item);
    }

    public final List<String> items;
    public int selectedIndex;
    public OnItemSelectedListener listener;

    public CallIntentFactory(Activity activity, List<String> items) {
        super(activity);
        this.items = items;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public View createView() {
        WheelView wheelView = createWheelView();
        wheelView.setItems(items, selectedIndex);
        wheelView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                // Keeps the scrolled position so that onConfirm can report it without reading the
                // wheel.
                selectedIndex = index;
            }
        });
        return wheelView;
    }

    @Override
    public void onConfirm() {
        // An empty list never calls back, because index 0 is not below size 0.
        if (listener != null && selectedIndex < items.size()) {
            listener.onItemSelected(selectedIndex, items.get(selectedIndex));
        }
    }
}
