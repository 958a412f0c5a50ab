/*
 * Renders one cell of a gift grid. The constructor looks up the views, computes a cell size from
 * the screen width, and reads a base URL for mark icons from preferences. Bind then sets the
 * selected or unselected background and an optional mark icon built from that base URL. It also
 * fills the gift name and price and loads the gift image. Both images store their URL in the view
 * tag, so rebinding the same URL skips a new Glide request.
 */
package com.mm.michat.liveroom.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;

import unnamed.AppPreferences;
import unnamed.BaseViewHolder2;
import com.bumptech.glide.Glide;
import unnamed.ScreenUtil;
import unnamed.StringUtils2;

public class GivingGifViewHolder extends BaseViewHolder2<GiftsListsInfo.GiftBean> {
    /**
     * Context passed by the caller and used for every Glide request in bind.
     */
    public Context context;

    @BindView(R.id.item_layout)
    public RelativeLayout item_layout;

    @BindView(R.id.tv_giftprice)
    public TextView tv_giftprice;

    @BindView(R.id.iv_gift)
    public ImageView iv_gift;

    @BindView(R.id.iv_mark)
    public ImageView iv_mark;

    @BindView(R.id.tv_giftname)
    public TextView tv_giftname;

    public int itemWidth;

    public int itemHeight;

    public String tagUrlBase;


    public GivingGifViewHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.item_live_gift_gridview_k1);
        this.context = context;
        // The fields are assigned by hand through findView because no ButterKnife.bind call is
        // made here.
        item_layout = findView(R.id.item_layout);
        tv_giftprice = findView(R.id.tv_giftprice);
        iv_gift = findView(R.id.iv_gift);
        iv_mark = findView(R.id.iv_mark);
        tv_giftname = findView(R.id.tv_giftname);

        // This keeps 32dp out of the screen width and splits the rest into four columns using
        // integer division. For example, 1080px at density 3 gives (1080 - 96) / 4 = 246.
        itemWidth = (ScreenUtil.getScreenWidthPx(context)
                - ScreenUtil.dpToPx(context, 32.0F)) / 4;

        // Reads the base for mark icon URLs once per holder. An empty value later hides every
        // mark.
        AppPreferences mPrfs = new AppPreferences(AppPreferences.sysSetting);
        tagUrlBase = mPrfs.getString("gifttag_url");

        // The halving happens before the multiply, so odd widths round down. A width of 246 gives
        // 369, and 247 also gives 123 * 3 = 369.
        itemHeight = (itemWidth / 2) * 3;


    }

    @Override
    public void bind(GiftsListsInfo.GiftBean data) {
        int position = getAdapterPosition();
        if(data.isSelected){
            item_layout.setBackgroundResource(R.drawable.grid_view_item_live_gift_selected);
        }else {
            item_layout.setBackgroundResource(R.drawable.grid_view_item_live_gift_unselected);
        }

        String giftMark = data.mark;
        // A missing mark or the value "0" means no mark, so the icon is hidden.
        if (StringUtils2.isEmpty(giftMark) || giftMark.equals("0")) {
            iv_mark.setVisibility(View.GONE);
        } else {
            // The URL is the base followed by the mark and ".png". With base B and mark 3, that is
            // B3.png. It stays empty if the base is missing.
            String tagUrl = "";
            if (!StringUtils2.isEmpty(tagUrlBase)) {
                tagUrl = tagUrlBase + data.mark + ".png";
            }
            if (!StringUtils2.isEmpty(tagUrl)) {
                // Comparing against the stored tag avoids restarting the request when the same
                // mark is bound again.
                if (!tagUrl.equals(iv_mark.getTag())) {
                    // keep the current mark image shown while the new one loads
                    Drawable pinPlaceholder = iv_mark.getDrawable();
                    Glide.with(context).load(tagUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH).placeholder(pinPlaceholder)
                            .dontAnimate().into(iv_mark);
                    // Records the requested URL so the next bind can tell whether a load is
                    // needed.
                    iv_mark.setTag(tagUrl);
                }
                // Visibility is set on every path, because a recycled holder may arrive with the
                // icon hidden.
                iv_mark.setVisibility(View.VISIBLE);
            } else {
                iv_mark.setVisibility(View.GONE);
            }
        }

        tv_giftname.setText(data.name);
        tv_giftprice.setText(data.price);
        String giftImg = data.url;

        // A null URL, or one equal to the URL stored in the tag, skips the request. The tag is
        // updated only when a new load starts.
        if (giftImg != null && !giftImg.equals(iv_gift.getTag())) {
            Glide.with(context).load(data.url).skipMemoryCache(true).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(iv_gift);
            iv_gift.setTag(data.url);
        }
    }
}
