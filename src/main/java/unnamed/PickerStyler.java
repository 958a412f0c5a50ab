package unnamed;

import android.graphics.Color;

/**
 * Gives a wheel picker the app's colours: grey lines, dark text and pink buttons.
 */
public class PickerStyler {

    public static BasePickerView applyStyle(BasePickerView picker) {
        picker.setTopLineColor(Color.parseColor("#EEEEEE"));
        picker.setDividerColor(Color.parseColor("#EEEEEE"));
        picker.setTextColor(Color.parseColor("#333333"));
        picker.setSubmitTextColor(Color.parseColor("#FF5A8C"));
        picker.setCancelTextColor(Color.parseColor("#999999"));
        return picker;
    }
}
