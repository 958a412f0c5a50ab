/*
 * Fills each medal row from its entity and animates the fan-value bar up from zero every time a
 * row is bound. The bar's animator is stored as a tag on the bar itself. When a recycled row is
 * bound again, the old animation is cancelled before the new one starts.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.mm.michat.R;
import com.mm.michat.zego.model.MineMedalEntity;

import java.util.List;

/**
 * The fan medals the user holds, one row per anchor: the anchor, the medal and its level, the fan
 * value against the level's maximum (the bar fills over the row's progress_time) and the wear
 * switch.
 */
public class MineMedalAdapter extends BaseAdapter2<MineMedalEntity.DataBean.WatchmanBean, BaseViewHolder3> {

    public MineMedalAdapter(int layoutResId, @Nullable List<MineMedalEntity.DataBean.WatchmanBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder3 helper, MineMedalEntity.DataBean.WatchmanBean item) {
        // Taps on the wear switch go to the adapter's child-click listener; the row handles no
        // click itself.
        helper.addOnClickListener(R.id.ll_state);
        LiveRoomUtil.loadAvatarImage(item.getLive_headpho(), (ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name, item.getLive_nickname());
        helper.setText(R.id.tv_medal_name, TextUtils.isEmpty(item.getMedal_name()) ? "" : item.getMedal_name());
        helper.setText(R.id.tv_level, "LV" + item.getLevel());
        helper.setText(R.id.tv_fan_value, item.getFan_value() + "/" + item.getMax_value());
        helper.setText(R.id.tv_state, "1".equals(item.getWear_medal()) ? "取消佩戴" : "佩戴");
        helper.getView(R.id.ll_state).setSelected("1".equals(item.getWear_medal()));

        ProgressBar progressBar = helper.getView(R.id.progress_bar);
        // A maximum of 0 or below becomes 1, so the bar always has a positive range.
        progressBar.setMax(Math.max(item.getMax_value(), 1));
        int value = 0;
        // A fan value that is not a whole number, such as "12.5" or null, makes parseInt throw and
        // leaves the bar's target at 0.
        try {
            value = Integer.parseInt(item.getFan_value());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without this cancel, the animator started for the row's previous item would keep setting
        // progress on the reused bar.
        Object previous = progressBar.getTag(R.id.progress_bar);
        if (previous instanceof ObjectAnimator) {
            ((ObjectAnimator) previous).cancel();
        }
        ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", 0, value);
        progressBar.setTag(R.id.progress_bar, animator);
        // progress_time is used as the animation length in milliseconds.
        animator.setDuration(item.getProgress_time());
        animator.start();
    }
}
