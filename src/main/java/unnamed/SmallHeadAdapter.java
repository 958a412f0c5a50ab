/*
 * Shows a row of circular user avatars in a RecyclerView, one item per entry in the supplied list,
 * which is stored as given rather than copied. Each bind loads the small head photo through Glide
 * at a fixed square size. It picks a highlighted or plain background from isCurrent and shows the
 * hand layout when isselect is set. markCurrent rewrites the isCurrent flags, and avatar taps go
 * to the IndexedCallback together with the tapped user.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.zhiya.R;

import java.util.List;

public class SmallHeadAdapter extends RecyclerView.Adapter<SmallHeadAdapter.SmallHeadViewHolder> {
   public List<RandSendUserBean.RandSendUser> users;
   public Context context;
   public int itemSize =0;
   public IndexedCallback itemClickListener;
   public RecyclerView recyclerView;


   public SmallHeadAdapter(Context context, List<RandSendUserBean.RandSendUser> users) {
      this.context = context;
      this.users = users;
      // Computed once from the context and reused as the Glide override for both width and height.
      itemSize = ScreenUtil.dpToPx(context, 52.0F);
   }

   @Override
   public int getItemCount() {
      return users.size();
   }

   @Override
   public void onAttachedToRecyclerView(RecyclerView recyclerView) {
      super.onAttachedToRecyclerView(recyclerView);
      // Kept so the view holder can scroll the list to a tapped item.
      this.recyclerView = recyclerView;

   }


   public void markCurrent(int pos){
      if(users!=null&& users.size()>0){
         for(int i =0 ;i < users.size();i ++){
            // An in-range pos flags exactly one user and an out-of-range pos clears them all. Only
            // the data changes; rows show it the next time they are bound.
            users.get(i).isCurrent = i == pos ? true : false;
         }
      }
   }

   public void setItemClickListener(IndexedCallback listener) {

      this.itemClickListener = listener;

   }

   @Override
   public SmallHeadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sayhello_smallhead_gridview, parent, false);
      return new SmallHeadViewHolder(itemView);
   }

   @Override
   public void onBindViewHolder(final SmallHeadViewHolder holder, int position) {
      final RandSendUserBean.RandSendUser user = users.get(position);
      if (user != null) {
         // 加载头像
         Glide.with(context)
                  .load(user.smallheadpho)
                  .skipMemoryCache(false)
                  .dontAnimate()
                  .diskCacheStrategy(DiskCacheStrategy.ALL)
                  .placeholder(R.drawable.head_default)
                  .error(R.drawable.head_default)
                  .override(itemSize, itemSize).into(holder.avatar);
         // Both branches set a value because holders are recycled and would otherwise keep a
         // previous user's background and hand state.
         if (user.isCurrent) {
            holder.avatar.setBackgroundResource(R.drawable.bg_sayhello_smallhead_s);
         } else {
            holder.avatar.setBackgroundResource(R.drawable.bg_sayhello_smallhead_n);
         }
         if(user.isselect){
            holder.handLayout.setVisibility(View.VISIBLE);
         }else{
            holder.handLayout.setVisibility(View.GONE);
         }
         holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (null != itemClickListener) {
                  // The position is read at click time rather than captured at bind, so it stays
                  // correct if items shift after binding.
                  itemClickListener.onEvent(holder.getAdapterPosition(), user);
               }
            }
         });

      }
   }

   public class SmallHeadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
      public CircleImageView avatar;
      public LinearLayout handLayout;


      public SmallHeadViewHolder(View itemView) {
         super(itemView);
         avatar = (CircleImageView) itemView.findViewById(R.id.civ_img);
         handLayout = (LinearLayout) itemView.findViewById(R.id.layout_hand_small);
      }

      @Override
      public void onClick(View v) {
         recyclerView.smoothScrollToPosition(getAdapterPosition());

      }
   }

}
