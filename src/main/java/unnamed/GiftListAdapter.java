/*
 * Shows one ten-item page of a shared gift list in a five-column grid, drawing each gift's icon,
 * optional mark, name and price or count. Lookups add page * pageSize to the on-screen position,
 * so each adapter covers its own slice of the same list. A long press on a gift with a prompt
 * opens a detail card, placed from sizes computed in the constructor and kept in popup until the
 * press ends.
 */
package unnamed;

import com.bumptech.glide.Glide;
import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.liveroom.view.GiftLongClickPoPView;
import com.mm.zhiya.R;

import java.util.List;

public class GiftListAdapter extends BaseAdapter2<GiftsListsInfo.GiftBean, BaseViewHolder3> {
    public int pageSize = 10;
    /**
     * Page-relative position of the last bound gift whose isSelected is set; -1 until one is
     * bound.
     */
    public int selectedPosition = -1;

    public List<GiftsListsInfo.GiftBean> gifts;
    public int page;
    public String tabType;//tab的名称
    public int screenWidth = 0;
    public int itemWidth = 0;
    public int popupOffset = 0;
    public int popupWidth = 0;
    public int columnCount = 5;
    public CustomPopupWindow popup;

    public String giftIconBaseUrl;

    public GiftListAdapter(Context context, int page, int layoutResId, @Nullable List<GiftsListsInfo.GiftBean>
            datas, String tagtype) {
        super(layoutResId, datas);
        gifts = datas;
        this.page = page;
        tabType = tagtype;
        giftIconBaseUrl = new AppPreferences(AppPreferences.sysSetting).getString("gifttag_url");

        screenWidth = ScreenUtil.getScreenWidthPx(context);
        itemWidth = screenWidth / columnCount;
        popupOffset = ScreenUtil.dpToPx(context, 105.0f);
        popupWidth = ScreenUtil.dpToPx(context, 190.0f);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getItemCount() {

        if (gifts == null)
            return 0;
        // A full pageSize unless the list ends on this page: with 23 gifts, page 0 gives 10
        // because 23 > 10, and page 2 gives 23 - 20 = 3 because 23 <= 30.
        int count = gifts.size() <= (page + 1) * pageSize ? gifts.size() - page * pageSize : pageSize;
        return count;
    }

    @Override
    public long getItemId(int position) {
        // Ids and items index the whole list, so position 2 on page 2 maps to list index 22.
        return position + page * pageSize;
    }

    @Nullable
    @Override
    public GiftsListsInfo.GiftBean getItem(int position) {
        return gifts.get(position + page * pageSize);
    }

    @Override
    public void convert(final BaseViewHolder3 holder, GiftsListsInfo.GiftBean item) {
        final int position = holder.getAdapterPosition();
        // The bean is looked up by adapter position through getItem, which applies the page
        // offset, instead of using the item argument.
        final GiftsListsInfo.GiftBean gb = getItem(position);
        if (gb == null)
            return;

        ImageView iv_mark = holder.getView(R.id.iv_mark);
        // An empty mark or "0" means no mark; otherwise mark "3" loads the base plus "3.png", and
        // an empty base hides the mark.
        if (StringUtils2.isEmpty((CharSequence) gb.mark) || gb.mark.equals("0")) {
            iv_mark.setVisibility(View.INVISIBLE);
        } else {
            String markurl = "";
            if (!StringUtils2.isEmpty((CharSequence) giftIconBaseUrl)) {
                markurl = giftIconBaseUrl + gb.mark + ".png";
            }

            if (!StringUtils2.isEmpty((CharSequence) markurl)) {
                Glide.with(mContext).load(markurl).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(iv_mark);
                iv_mark.setVisibility(View.VISIBLE);
            } else {
                iv_mark.setVisibility(View.INVISIBLE);
            }
        }

        holder.setText(R.id.tv_giftname, gb.name);

        // The "背包" tab shows the owned count as "x" plus num; other tabs show the price with its
        // currency suffix.
        if ("背包".equals(tabType)) {
            holder.setText(R.id.tv_giftprice, "x" + gb.num);
        } else {
            holder.setText(R.id.tv_giftprice, gb.price + "聊币");
        }

        Glide.with(mContext).load(gb.url).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.recycleview_giftsenpty)
                .into((ImageView) holder.getView(R.id.iv_gift));

        if (gb.isSelected) {
            holder.itemView.setBackgroundResource(R.drawable.item_private_gift_selected);
            selectedPosition = position;
        } else {
            holder.itemView.setBackgroundResource(R.drawable.item_private_gift_unselected);
        }
        // Gifts without a prompt get the touch listener removed, so a recycled view keeps none
        // from an earlier gift.
        if (!TextUtils.isEmpty(gb.prompt)) {
            View viewItem = holder.itemView;
            if (viewItem != null) {
                viewItem.setOnTouchListener(new LongPressTouchListener(new ItemClickListener() {
                    @Override
                    public void onclick(int state, Object item) {
                        // State 1 from the long-press listener opens the card; any other state
                        // closes and forgets it.
                        if (state == 1) {
                            showPopup(holder.itemView, gb, position);
                        } else {
                            if (popup != null) {
                                popup.dismiss();
                                popup = null;
                            }
                        }
                    }
                }));
            }
        } else {
            holder.itemView.setOnTouchListener(null);
        }
    }

    /**
     * Exceptions are printed and swallowed; the GiftHolder event is posted only after the card has
     * been shown.
     */
    public void showPopup(View view, GiftsListsInfo.GiftBean gb, int position) {
        if (view == null || gb == null)
            return;

        try {
            GiftLongClickPoPView contentView = new GiftLongClickPoPView(mContext);
            contentView.setData(gb.url, gb.name, gb.prompt);

            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // Default x is one cell width left of the cell; y lifts the card above the cell's top
            // by popupOffset / 2 plus 58 px.
            int x = location[0] - itemWidth;
            int y = location[1] - popupOffset/2 - 58;

            // 每行最后两列的弹窗向左对齐，避免超出屏幕
            int itemPos = position % columnCount;

            // With pageSize a multiple of five, position % columnCount is the column; columns 3
            // and 4 pin x to the right edge, e.g. a 1080 px screen, 216 px cells and a 570 px card
            // give column 4 x = 1080 - 570 - 216 - 80 = 214.
            if(itemPos == 3){
                x = screenWidth - popupWidth - itemWidth* 2 - 80;
                contentView.setTriangle(true);
            }else if(itemPos == 4){
                x = screenWidth - popupWidth - itemWidth  - 80;
                contentView.setTriangle(true);
            }else{
                contentView.setTriangle(false);
            }

            popup = new CustomPopupWindow.PopupBuilder(mContext).contentView(contentView).focusable(false).build().showAt(view, Gravity.TOP, x,y);
            EventBus.getDefault().post(new GiftHolder(gb));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
