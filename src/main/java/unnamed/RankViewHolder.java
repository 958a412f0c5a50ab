/*
 * Shows one contribution row: the views are looked up once when the holder is made, and bind()
 * fills them from each bean as the list reuses the holder.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;

/**
 * A row of the PK contribution rank: place, head, nickname and the points given.
 */
public class RankViewHolder extends BaseViewHolder2<LiveOnlineMemberEntityReqParam.RankGuardBean> {
    /**
     * Field initializers run only after super(...) returns, so these lookups see the row layout
     * the base constructor was given.
     */
    public TextView tv_rank = findView(R.id.tv_rank);
    public ImageView iv_head = findView(R.id.iv_head);
    public TextView tv_name = findView(R.id.tv_name);
    public TextView tv_value = findView(R.id.tv_value);

    public RankViewHolder(Context context, ViewGroup parent) {
        super(parent, R.layout.item_pk_rank);
    }

    @Override
    public void bind(LiveOnlineMemberEntityReqParam.RankGuardBean data) {
        // position counts from 0, so the first bean shows "1".
        tv_rank.setText(String.valueOf(data.position + 1));
        LiveRoomUtil.loadAvatarImage(data.headpho, iv_head);
        tv_name.setText(data.nickname);
        tv_value.setText(data.sort);
    }
}
