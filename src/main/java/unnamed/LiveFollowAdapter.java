/*
 * Shows followed anchors as cards, one FollowViewHolder per item, and routes a tap either into the
 * anchor's live room or to the anchor's profile, chosen by the item's is_live flag. The base
 * adapter calls onCreateItemViewHolder for each new card and bind for each item shown. The click
 * handler then tells the optional OnItemClickListener which of the two paths it took.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.liveroom.model.LiveListInfo;

/**
 * The followed anchors in a two-column staggered list. A live anchor's card shows the room's cover
 * and opens the room; an anchor who is not live shows the head image and opens the profile.
 */
public class LiveFollowAdapter extends BaseRecyclerAdapter<LiveListInfo> {
    public int followCount;
    public OnItemClickListener onItemClickListener;

    public LiveFollowAdapter(Context context) {
        super(context);
    }

    /**
     * How many followed anchors the list holds.
     */
    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same card layout.
        return new FollowViewHolder(parent);
    }

    public interface OnItemClickListener {
        /**
         * type is "live" when the room was opened, "user" when the profile was.
         */
        void onItemClick(View view, int position, String type);
    }

    public class FollowViewHolder extends BaseViewHolder2<LiveListInfo> {
        /**
         * These initializers run after the super constructor call, which is given
         * item_live_follow_list, and each one looks up its view by id.
         */
        public ImageView img_cover = findView(R.id.img_cover);
        public TextView tv_name = findView(R.id.tv_name);
        public TextView tv_title = findView(R.id.tv_title);
        public TextView tv_living = findView(R.id.tv_living);
        public TextView tv_live_type = findView(R.id.tv_live_type);
        public TextView tv_pk = findView(R.id.tv_pk);
        public ImageView iv_rob_envelopes = findView(R.id.iv_rob_envelopes);

        public FollowViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_live_follow_list);
        }

        @Override
        public void bind(final LiveListInfo data) {
            // Every view is set on each bind because cards are reused and would otherwise keep the
            // last item's text or visibility. A null or empty name or title shows as empty text.
            tv_name.setText(TextUtils.isEmpty(data.nick_name) ? "" : data.nick_name);
            tv_title.setText(TextUtils.isEmpty(data.title) ? "" : data.title);
            tv_living.setVisibility(data.is_live ? View.VISIBLE : View.GONE);
            // The label text follows is_live in the same way as the living badge above.
            tv_live_type.setText(data.is_live ? "直播中" : "休息中");
            // The PK badge shows only when linkStatus is exactly 1, and the envelope icon only
            // when gethongbao is 1. Any other value, such as 0 or 2, hides them.
            tv_pk.setVisibility(data.linkStatus == 1 ? View.VISIBLE : View.GONE);
            iv_rob_envelopes.setVisibility(data.gethongbao == 1 ? View.VISIBLE : View.GONE);
            // cover_img is loaded for every card, live or not, at high priority, with the source
            // data cached on disk. head_default is shown if loading fails.
            Glide.with(getContext()).load(data.cover_img)
                    .priority(Priority.HIGH)
                    .error(R.drawable.head_default)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(img_cover);
            // A new listener is made on each bind and captures this item, so a tap acts on the
            // data the card shows now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String type;
                    // A live anchor opens the room through LiveRoomLauncher, with false as the
                    // third argument, and an audience entry is reported. Otherwise only the
                    // profile of data.anchor opens, and nothing is reported.
                    if (data.is_live) {
                        type = "live";
                        LiveRoomLauncher.startLive(getContext(), data, false);
                        UmengReporter.getInstance().reportAudienceEntry();
                    } else {
                        type = "user";
                        Navigator2.openProfile(getContext(), data.anchor);
                    }
                    // The callback runs after navigation and is skipped when no listener was set.
                    // getAdapterPosition() returns RecyclerView.NO_POSITION (-1) if the card has
                    // left the adapter by the time of the tap.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, getAdapterPosition(), type);
                    }
                }
            });
        }
    }
}
