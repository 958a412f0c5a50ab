package unnamed;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.zego.model.AllMineMountsEntity;

import java.util.List;

/**
 * The user's mounts: image, name, days left, the wear switch, renew and delete. It remembers the
 * row of the worn mount that is no guard mount (only one of those is worn at a time), so a screen
 * that changes the worn mount can take the old one off.
 */
public class MineMountsAdapter extends BaseAdapter2<AllMineMountsEntity, BaseViewHolder3> {
    public int wearPosition = -1;

    public MineMountsAdapter(int layoutResId, @Nullable List<AllMineMountsEntity> data) {
        super(layoutResId, data);
    }

    /**
     * The row of the worn mount as last shown, or -1.
     */
    public int getWearPosition() {
        return wearPosition;
    }

    @Override
    public void convert(BaseViewHolder3 helper, AllMineMountsEntity item) {
        int position = helper.getAdapterPosition();
        boolean worn = "1".equals(item.getIs_wear());
        if (TextUtils.isEmpty(item.getAnchor_id())) {
            if (worn) {
                wearPosition = position;
            } else if (wearPosition == position) {
                wearPosition = -1;
            }
        }
        helper.addOnClickListener(R.id.ll_wear);
        helper.addOnClickListener(R.id.rb_buy);
        helper.addOnClickListener(R.id.rb_delete);
        LiveRoomUtil.loadDefaultImage(item.getMount_img(), (ImageView) helper.getView(R.id.iv_mount));
        helper.setText(R.id.tv_mount_name, item.getMount_name());
        helper.setText(R.id.tv_mount_time, "剩余" + item.getMount_time() + "天");
        helper.setText(R.id.tv_wear, worn ? "取消佩戴" : "佩戴");
        helper.getView(R.id.ll_wear).setSelected(worn);
        TextView renew = helper.getView(R.id.rb_buy);
        renew.setText(item.getRenew_button());
        renew.setVisibility(TextUtils.isEmpty(item.getRenew_button()) ? View.GONE : View.VISIBLE);
    }
}
