/*
 * A dialog picker that shows two scrolling wheels side by side over the caller's two string lists,
 * with up to four optional text labels around them. Before the view is built, callers set the
 * starting indices and labels through the setters. createView then reads those fields to build a
 * horizontal row and seed each wheel. While the user scrolls, each wheel writes its selection back
 * into firstIndex or secondIndex and notifies the optional item listener. onConfirm later reports
 * both stored indices to the position listener, and getFirstSelected and getSecondSelected map
 * them back to strings.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker with two wheels, each one optionally surrounded by labels.
 */
public class DoubleWheelPicker extends BasePickerView {

    public interface OnPositionChangedListener {
        void onPositionChanged(int firstIndex, int secondIndex);
    }

    /**
     * Both listener fields start null, and every call site checks for null, so either may be left
     * unset.
     */
    public OnWheelItemListener itemListener;
    public OnPositionChangedListener positionListener;
    /**
     * The constructor replaces these empty lists with the caller's own list objects, so later
     * edits to those lists show through the getters and the item callbacks.
     */
    public List<String> firstItems = new ArrayList<>();
    public List<String> secondItems = new ArrayList<>();
    /**
     * createView reads these indices to seed each wheel, so they must be set before the view is
     * built; after that, the wheel listeners overwrite them as the user scrolls.
     */
    public int firstIndex = 0;
    public int secondIndex = 0;
    /**
     * The first label sits before the first wheel, the second and third between the wheels, and
     * the fourth after the second wheel; a null or empty label adds no view at all.
     */
    public CharSequence firstLabel;
    public CharSequence secondLabel;
    public CharSequence thirdLabel;
    public CharSequence fourthLabel;

    public DoubleWheelPicker(Activity activity, List<String> firstItems, List<String> secondItems) {
        super(activity);
        this.firstItems = firstItems;
        this.secondItems = secondItems;
    }

    /**
     * Reports the indices as they stand, which are whatever the wheels last selected or
     * setSelectedIndexes last accepted; nothing is sent when no position listener is set.
     */
    @Override
    public void onConfirm() {
        if (positionListener != null) {
            positionListener.onPositionChanged(firstIndex, secondIndex);
        }
    }

    @NonNull
    @Override
    public View createView() {
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        if (!TextUtils.isEmpty(firstLabel)) {
            TextView labelView = createTextView();
            labelView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            labelView.setText(firstLabel);
            linearLayout.addView(labelView);
        }
        final WheelView firstWheelView = createWheelView();
        // Width 0 with weight 1, matched by the second wheel, makes the two wheels split equally
        // whatever width the wrap-content labels leave.
        firstWheelView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1F));
        linearLayout.addView(firstWheelView);

        if (!TextUtils.isEmpty(secondLabel)) {
            TextView labelView = createTextView();
            labelView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            labelView.setText(secondLabel);
            linearLayout.addView(labelView);
        }
        if (!TextUtils.isEmpty(thirdLabel)) {
            TextView labelView = createTextView();
            labelView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            labelView.setText(thirdLabel);
            linearLayout.addView(labelView);
        }
        final WheelView secondWheelView = createWheelView();
        secondWheelView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        linearLayout.addView(secondWheelView);
        if (!TextUtils.isEmpty(fourthLabel)) {
            TextView labelView = createTextView();
            labelView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            labelView.setText(fourthLabel);
            linearLayout.addView(labelView);
        }

        firstWheelView.setItems(firstItems, firstIndex);
        firstWheelView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                // The index is stored before the optional callback, so onConfirm and
                // getFirstSelected stay in step with the wheel even with no item listener.
                firstIndex = index;
                if (itemListener != null) {
                    itemListener.onFirstItemSelected(firstIndex, firstItems.get(firstIndex));
                }
            }
        });
        secondWheelView.setItems(secondItems, secondIndex);
        secondWheelView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                secondIndex = index;
                if (itemListener != null) {
                    itemListener.onSecondItemSelected(secondIndex, secondItems.get(secondIndex));
                }
            }
        });
        return linearLayout;
    }

    public String getFirstSelected() {
        // Guards only against an index past the end: for an empty list, size 0 is not greater than
        // index 0, so the result is an empty string.
        return firstItems.size() > firstIndex ? firstItems.get(firstIndex) : "";
    }

    public String getSecondSelected() {
        return secondItems.size() > secondIndex ? secondItems.get(secondIndex) : "";
    }

    /**
     * Each index is checked against its own list on its own; with 3 and 5 items,
     * setSelectedIndexes(4, 2) keeps the old first index and sets the second to 2. Only the fields
     * change, so a view already built doesn't move.
     */
    public void setSelectedIndexes(int firstIndex, int secondIndex) {
        if ((firstIndex >= 0) && (firstIndex < firstItems.size())) {
            this.firstIndex = firstIndex;
        }
        if ((secondIndex >= 0) && (secondIndex < secondItems.size())) {
            this.secondIndex = secondIndex;
        }
    }

    public void setFirstAndSecondLabels(CharSequence firstLabel, CharSequence secondLabel) {
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    public void setThirdAndFourthLabels(CharSequence thirdLabel, CharSequence fourthLabel) {
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
    }

    public void setItemListener(OnWheelItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setPositionListener(OnPositionChangedListener positionListener) {
        this.positionListener = positionListener;
    }

    /**
     * Called from the wheel listeners in createView with the newly selected index and the item
     * string at that index.
     */
    public interface OnWheelItemListener {
        void onSecondItemSelected(int index, String item);

        void onFirstItemSelected(int index, String item);
    }
}
