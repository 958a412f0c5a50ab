package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * A row of the user's own turntable record: the prize's image, name and count, and when it was
 * won.
 */
public class MyRecordViewHolder extends BaseViewHolder2<LotteryResponse.Prize> {
    public ImageView iv_prize = findView(R.id.iv_prize);
    public TextView tv_prize = findView(R.id.tv_prize);
    public TextView tv_time = findView(R.id.tv_time);

    public MyRecordViewHolder(Context context, ViewGroup parent) {
        super(parent, R.layout.item_luck_my_record);
    }

    @Override
    public void bind(LotteryResponse.Prize data) {
        LiveRoomUtil.loadDefaultImage(data.image, iv_prize);
        tv_prize.setText(data.prizeName + " x" + data.prizeNum);
        tv_time.setText(data.addTime);
    }
}
