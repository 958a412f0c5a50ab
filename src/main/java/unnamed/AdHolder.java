/*
 * Makes a list row whose item view is itself a horizontal RecyclerView. clear() and addAll() feed
 * an inner adapter that creates a UserCell per user. Each cell is built in code as an avatar above
 * a one-line name. Binding loads the avatar with Glide and sets a tap that passes userid,
 * midleheadpho and cover_url to Navigator2.toUserInfo with this row's tab.
 */
package unnamed;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.zhiya.R;

import java.util.List;

/**
 * Row of the home list (item type "3") that scrolls a strip of recommended users sideways. The
 * list fills it with HomeApi.getUserListBrief; a tap opens that user's profile, with the tab as
 * the source page.
 */
public class AdHolder extends BaseViewHolder2<UserlistInfo> {
    public String tab;
    public BaseRecyclerAdapter<UserlistInfo> adapter;

    public AdHolder(ViewGroup parent, String tab) {
        // The RecyclerView is created inside the super call so that it becomes itemView. Its width
        // matches the parent list and its height wraps the cells.
        super(new RecyclerView(parent.getContext()));
        this.tab = tab;
        RecyclerView strip = (RecyclerView) itemView;
        strip.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        strip.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Every view type maps to UserCell, so the inner list has one kind of cell.
        adapter = new BaseRecyclerAdapter<UserlistInfo>(getContext()) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new UserCell(parent);
            }
        };
        strip.setAdapter(adapter);
    }

    public void clear() {
        adapter.clear();
    }

    public void addAll(List<UserlistInfo> users) {
        adapter.addAll(users);
    }

    public class UserCell extends BaseViewHolder2<UserlistInfo> {
        public ImageView avatar;
        public TextView name;

        public UserCell(ViewGroup parent) {
            super(new LinearLayout(parent.getContext()));
            // One size drives the whole cell: the avatar is size by size, the name is size wide,
            // and the padding is size/8 on each side. If dpToPx returned 168, the padding would be
            // 21 px; 150 would give 18, since the division truncates.
            int size = ScreenUtil.dpToPx(getContext(), 56);
            LinearLayout cell = (LinearLayout) itemView;
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setPadding(size / 8, size / 8, size / 8, size / 8);
            avatar = new CircleImageView(getContext());
            cell.addView(avatar, new LinearLayout.LayoutParams(size, size));
            name = new TextView(getContext());
            name.setTextColor(Color.parseColor("#333333"));
            name.setSingleLine();
            cell.addView(name, new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        @Override
        public void bind(final UserlistInfo user) {
            name.setText(user.nickname);
            Glide.with(getContext()).load(user.headpho).error(R.drawable.head_default).into(avatar);
            // A new listener replaces the old one on each bind, so a recycled cell opens the user
            // it now shows. The final parameter is what lets the listener read that user.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                    param.userid = user.userid;
                    param.midleheadpho = user.midleheadpho;
                    param.cover_url = user.cover_url;
                    Navigator2.toUserInfo(tab, getContext(), param);
                }
            });
        }
    }
}
