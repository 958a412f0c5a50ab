/*
 * Shows missed-call records in a list, one row per MissCallRecordBean with a count, a call-type
 * icon, a time, an avatar and a name. getView reuses rows through a ViewHolder kept as the view's
 * tag. It looks the caller up in OtherUserInfoCache, loading the avatar with Glide on a hit and
 * showing the raw user id on a miss. Tapping a row's dial icon passes that row's record to the
 * MissCallClickListener.
 */
package unnamed;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.chat.model.MissCallRecordBean;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.zhiya.R;

import java.util.List;

public class MissCallAdapter extends BaseAdapter {

    public Context context;
    /**
     * Must be non-null, because getCount calls size() on it directly.
     */
    public List<MissCallRecordBean> records;
    public MissCallClickListener clickListener;

    public MissCallAdapter(Context context, List<MissCallRecordBean> records, MissCallClickListener clickListener) {
        this.context = context;
        this.records = records;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to reuse, so one is inflated and its child
        // views are cached in a ViewHolder tag, letting later calls skip findViewById.
        if(convertView ==null){
            convertView =  View.inflate(context, R.layout.miss_call_item,null);
            viewHolder = new ViewHolder();
            viewHolder.numText = convertView.findViewById(R.id.num);
            viewHolder.avatar = convertView.findViewById(R.id.michat_iv_msgitem_avatar);
            viewHolder.nickNameText = convertView.findViewById(R.id.nick_name);
            viewHolder.timeText = convertView.findViewById(R.id.time);
            viewHolder.dialIcon = convertView.findViewById(R.id.dial);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }
        // Any exception while filling the row is printed and the row is still returned, so it may
        // show values left over from the record it showed before.
        try{
            OtherUserInfoReqParam param = OtherUserInfoCache.getUserInfoParam(records.get(position).getUserId());
             // For example, a record whose num is 3 shows "(3)".
             viewHolder.numText.setText("("+records.get(position).getNum()+")");
            // 1000 为视频通话
            if (records.get(position).callType==1000) {
                viewHolder.dialIcon.setImageResource(R.drawable.misscall_video);
            }else{
                // Every callType other than 1000 ends up here and shows the audio icon.
                viewHolder.dialIcon.setImageResource(R.drawable.misscall_audio);
            }
            viewHolder.timeText.setText(TimeFormatter.formatDisplayDate(records.get(position).getTime()));
            // On a cache miss the avatar is not touched, so a reused row can keep the previous
            // caller's picture next to this record's user id.
            if(param!=null) {
                Glide.with(context)
                        .load(param.headpho)
                        .priority(Priority.HIGH)
                        .dontAnimate()
                        .centerCrop()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .error(R.drawable.head_default)
                        .into(viewHolder.avatar);
                viewHolder.nickNameText.setText(param.nickname);
            }else{
                viewHolder.nickNameText.setText(records.get(position).getUserId());
            }
            // A new listener is set on each bind, and it captures position, so the record is read
            // from records when the click happens, not when the row is bound.
            viewHolder.dialIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(records!=null&&records.size()>0){
                        clickListener.onDialClick(records.get(position));
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Holds a row's child views, found once when the row is inflated.
     */
    public static class ViewHolder{
        public TextView numText;
        public CircleImageView avatar;
        public TextView nickNameText;
        public TextView timeText;
        public ImageView dialIcon;
    }


}
