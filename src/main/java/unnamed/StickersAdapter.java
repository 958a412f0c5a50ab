/*
 * Shows each LiveStickersEntity as one image by loading its url into the iv_sticker view of the
 * item layout.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.mm.michat.R;
import com.mm.michat.liveroom.model.LiveStickersEntity;

import java.util.List;

/**
 * The stickers offered on the stream, one image each.
 */
public class StickersAdapter extends BaseAdapter2<LiveStickersEntity, BaseViewHolder3> {

    public StickersAdapter(int layoutResId, @Nullable List<LiveStickersEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder3 helper, LiveStickersEntity item) {
        // The cast requires the layout given as layoutResId to hold an ImageView with the id
        // iv_sticker.
        LiveRoomUtil.loadDefaultImage(item.url, (ImageView) helper.getView(R.id.iv_sticker));
    }
}
