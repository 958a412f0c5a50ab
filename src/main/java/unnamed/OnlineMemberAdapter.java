/*
 * Keeps its own list of members. setData replaces the whole list and clear empties it, and both
 * then notify the list view. getView makes a 32 dp square head image for each member and loads its
 * avatar.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The heads of the room's top online members.
 */
public class OnlineMemberAdapter extends BaseAdapter {
    private final Context context;
    private final List<LiveOnlineMemberEntity> items = new ArrayList<>();

    public OnlineMemberAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the backing list itself, so changes made through it are not announced to the list
     * view.
     */
    public List<LiveOnlineMemberEntity> getItems() {
        return items;
    }

    public void setData(List<LiveOnlineMemberEntity> data) {
        items.clear();
        // A null list leaves the adapter empty instead of throwing.
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever setData reorders the members.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused only when it is an ImageView, which every view made here is; the
        // layout params are set again either way.
        ImageView head = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        int size = ScreenUtil.dpToPx(context, 32);
        head.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        LiveRoomUtil.loadAvatarImage(items.get(position).getHeadUrl(), head);
        return head;
    }
}
