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
import com.mm.michat.chat.bean.UnReadUserTopListBean;
import com.mm.zhiya.R;

import java.util.List;

public class UnreadUserAdapter extends BaseAdapter {

    public Context context;
    public List<UnReadUserTopListBean> unreadUsers;

    public UnreadUserAdapter(Context context, List<UnReadUserTopListBean> unreadUsers){
        this.context = context;
        this.unreadUsers = unreadUsers;
    }

    @Override
    public int getCount() {
        return unreadUsers.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.chat_unread_user_item, null);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.riv_userheader);
            holder.unreadCount = (TextView) convertView.findViewById(R.id.tv_unreader);
            convertView.setTag(holder);
        } else {
            // 从tag中获取viewholder  
            holder = (ViewHolder) convertView.getTag();
        }
        holder.unreadCount.setText(""+unreadUsers.get(position).getUnReadNum());
        if (unreadUsers !=null){
            Glide.with(context).load(unreadUsers.get(position).getUserHead()).priority(Priority.HIGH).dontAnimate().centerCrop().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.head_default).into(holder.avatar);
        }
        return convertView;
    }

    public static class ViewHolder {
        public ImageView avatar;
        public TextView unreadCount;
    }
}
