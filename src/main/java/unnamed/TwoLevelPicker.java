/*
 * Shows two or three wheels side by side, each filled by DataSource from the indices chosen so
 * far, and the three index fields hold the current choice as the wheel listeners change it.
 * createView reads the indices to set the starting items, and onConfirm reads them again to look
 * up the chosen texts. Whether a third wheel appears is decided once, when the view is built.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

/**
 * A picker of two (or three) linked levels: the second wheel lists the items of the first wheel's
 * choice, the third those of the first two. Submit hands the chosen texts to the listener (the
 * third is null when the data has no third level).
 */
public class TwoLevelPicker extends BasePickerView {

    public interface DataSource {
        @NonNull
        List<String> getFirstLevel();

        @NonNull
        List<String> getSecondLevel(int firstIndex);

        boolean isLinkage();

        @Nullable
        List<String> getThirdLevel(int firstIndex, int secondIndex);
    }

    public interface OnPickedListener {
        void onPicked(String first, String second, String third);
    }

    public final DataSource dataSource;
    public int firstIndex;
    public int secondIndex;
    public int thirdIndex;
    public OnPickedListener listener;
    private WheelView secondWheel;
    private WheelView thirdWheel;

    public TwoLevelPicker(Activity activity, DataSource dataSource) {
        super(activity);
        this.dataSource = dataSource;
    }

    /**
     * Sets only the first two indices, and only wheels built afterwards start at them; thirdIndex
     * cannot be preset here.
     */
    public void setSelectedItems(int firstIndex, int secondIndex) {
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
    }

    public void setOnPickedListener(OnPickedListener listener) {
        this.listener = listener;
    }

    /**
     * Turns a missing third level into an empty list, so the third wheel can be refilled without a
     * null check.
     */
    private List<String> third() {
        List<String> items = dataSource.getThirdLevel(firstIndex, secondIndex);
        return items != null ? items : new ArrayList<String>();
    }

    @Override
    public View createView() {
        LinearLayout layout = new LinearLayout(activity);
        WheelView firstWheel = createWheelView();
        secondWheel = createWheelView();
        // The third wheel is always created and filled, but it is added to the layout only when
        // getThirdLevel returns non-null for the starting indices.
        thirdWheel = createWheelView();
        layout.addView(firstWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(secondWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (dataSource.getThirdLevel(firstIndex, secondIndex) != null) {
            layout.addView(thirdWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        firstWheel.setItems(dataSource.getFirstLevel(), firstIndex);
        firstWheel.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                firstIndex = index;
                // With linkage, moving the first wheel from index 2 to 0 resets both lower indices
                // to 0 and refills the second and third wheels from getSecondLevel(0); without
                // linkage only firstIndex changes.
                if (dataSource.isLinkage()) {
                    secondIndex = 0;
                    thirdIndex = 0;
                    secondWheel.setItems(dataSource.getSecondLevel(firstIndex), 0);
                    thirdWheel.setItems(third(), 0);
                }
            }
        });
        secondWheel.setItems(dataSource.getSecondLevel(firstIndex), secondIndex);
        secondWheel.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                secondIndex = index;
                // A new second choice always resets the third level to its first item, because the
                // old thirdIndex may not exist in the new list.
                thirdIndex = 0;
                thirdWheel.setItems(third(), 0);
            }
        });
        thirdWheel.setItems(third(), thirdIndex);
        thirdWheel.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                thirdIndex = index;
            }
        });
        return layout;
    }

    @Override
    public void onConfirm() {
        if (listener == null) {
            return;
        }
        List<String> first = dataSource.getFirstLevel();
        List<String> second = dataSource.getSecondLevel(firstIndex);
        List<String> third = dataSource.getThirdLevel(firstIndex, secondIndex);
        // An empty first or second list yields "" instead of an item, and a null or empty third
        // level yields null.
        listener.onPicked(first.isEmpty() ? "" : first.get(firstIndex),
                second.isEmpty() ? "" : second.get(secondIndex),
                third == null || third.isEmpty() ? null : third.get(thirdIndex));
    }
}
