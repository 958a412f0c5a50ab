/*
 * Fills one turntable winner row from a LuckListResponse item.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * A row of the turntable's latest winners: head, nickname and the prize won.
 */
public class AwardRecordViewHolder extends BaseViewHolder2<LuckListResponse.Item> {
    /**
     * Field initializers run after the super constructor, so the row layout is already inflated
     * when findView looks these up.
     */
    public ImageView iv_head = findView(R.id.iv_head);
    public TextView tv_name = findView(R.id.tv_name);
    public TextView tv_prize = findView(R.id.tv_prize);

    public AwardRecordViewHolder(Context context, ViewGroup parent) {
        super(parent, R.layout.item_luck_award_record);
    }

    @Override
    public void bind(LuckListResponse.Item data) {
        LiveRoomUtil.loadAvatarImage(data.headpho, iv_head);
        tv_name.setText(data.nickname);
        // For example, prize_name "Ring" with prize_num 3 shows as "Ring x3".
        tv_prize.setText(data.prize_name + " x" + data.prize_num);
    }
}
