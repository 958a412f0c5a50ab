/*
 * Binds each box entry's image, name and count into a row, and sizes every new row so that
 * visibleCount rows fill the parent's inner width. The width is set only when a holder is created,
 * so setVisibleCount should be called before rows are made.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mm.michat.R;
import com.mm.michat.zego.model.OnlineBoxContentEntity;

import java.util.List;

/**
 * What an online treasure box holds: image, name and count. The row shares the list's width with
 * the other visible rows.
 */
public class OnlineBoxAdapter extends BaseAdapter2<OnlineBoxContentEntity, BaseViewHolder3> {
    public int visibleCount = 1;

    public OnlineBoxAdapter(int layoutResId, @Nullable List<OnlineBoxContentEntity> data) {
        super(layoutResId, data);
    }

    public void setVisibleCount(int visibleCount) {
        // Clamped to at least 1, so the division below never divides by zero or by a negative
        // count.
        this.visibleCount = Math.max(visibleCount, 1);
    }

    @Override
    public BaseViewHolder3 onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder3 holder = super.onCreateDefViewHolder(parent, viewType);
        // Example: a parent 720 px wide with 20 px padding on each side and visibleCount 3 gives
        // 680 / 3 = 226 in integer division.
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        // Before the parent is laid out its width can be 0, and then the row keeps the width from
        // its layout.
        if (width > 0) {
            holder.itemView.getLayoutParams().width = width / visibleCount;
        }
        return holder;
    }

    @Override
    public void convert(BaseViewHolder3 helper, OnlineBoxContentEntity item) {
        LiveRoomUtil.loadDefaultImage(item.getUrl(), (ImageView) helper.getView(R.id.iv_gift));
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_num, "x" + item.getNum());
    }
}
