package unnamed;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.zego.model.TrendDetailEntity;

import java.util.List;

/**
 * The comments under a trend: the commenter's photo and name, the comment and its time. The
 * photo and the reply button are clickable children.
 */
public class DiscussAdapter extends BaseAdapter2<TrendDetailEntity.DataBean, BaseViewHolder3> {

    public DiscussAdapter(int layoutResId, @Nullable List<TrendDetailEntity.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder3 helper, TrendDetailEntity.DataBean item) {
        helper.addOnClickListener(R.id.iv_head);
        helper.addOnClickListener(R.id.rb_reply);
        helper.setText(R.id.tv_nickname, item.getUser_name());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_time, item.getDiscuss_time());
        ImageView head = helper.getView(R.id.iv_head);
        Glide.with(head.getContext()).load(item.getUser_head()).into(head);
    }
}
