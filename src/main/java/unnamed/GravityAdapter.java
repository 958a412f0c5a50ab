/*
 * Shows sticker position labels and marks as selected the row whose adapter position equals
 * selectedPosition. selectedPosition starts at 0, so the first row is selected until it is
 * changed.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.mm.michat.R;

import java.util.List;

/**
 * The positions a sticker can take on the stream; the selected one is shown selected.
 */
public class GravityAdapter extends BaseAdapter2<String, BaseViewHolder3> {
    public int selectedPosition;

    public GravityAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index. convert() reads it when a row is bound, so rows already on screen
     * keep their old state until the adapter rebinds them.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void convert(BaseViewHolder3 helper, String item) {
        TextView name = helper.getView(R.id.tv_gravity);
        name.setText(item);
        name.setSelected(helper.getAdapterPosition() == selectedPosition);
    }
}
