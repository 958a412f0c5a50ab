/*
 * Drives a ViewPager ad carousel whose pages are prebuilt views held in pageViews, one per entry
 * of adList.getData() at the same index. ViewPager calls instantiateItem, which attaches the
 * stored page and hands it to bindPage. bindPage picks a branch by the item's type string ("1" to
 * "4") and then by sub_type, fills texts and images through Glide and ImageLoader2, and wires
 * click listeners that route to AdNavigator or DeepLinkHandler. addPageView inflates the layout
 * for an item's type and appends it, using the inflater that only instantiateItem assigns, so at
 * least one instantiateItem call must come first. getItemPosition makes every existing page be
 * rebuilt, and so rebound, on each notifyDataSetChanged.
 */
package unnamed;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.ad_notice.bean.AdListBean;
import com.mm.zhiya.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播适配器
 */
public class AdBannerPagerAdapter extends PagerAdapter {

    /**
     * Log tag; it is a mutable instance field rather than a constant.
     */
    public String TAG = AdBannerPagerAdapter.class.getSimpleName();

    /**
     * Callback used only by the two halves of a type "1" page, receiving the ad item and the tag
     * "fromImage" or "toImage" just before navigation runs.
     */
    public static interface OnAdClickListener {
        void onAdClick(Object ad, String tag);
    }

    /**
     * Type codes compared with equals against each item's getType(); bindPage and addPageView both
     * branch on them, so a new type needs a layout in addPageView and a branch in bindPage. They
     * are static but not final.
     */
    public static String TYPE_SPLIT_IMAGE = "1";
    public static String TYPE_DOUBLE_HEAD = "2";
    public static String TYPE_HEAD_GRADE = "3";
    public static String TYPE_BANNER_IMAGE = "4"; //单纯图片

    public Context context;
    /**
     * Assigned only in instantiateItem; it stays null until the first page is instantiated, and
     * addPageView depends on it.
     */
    public LayoutInflater inflater;
    /**
     * Ad items; index i of getData() describes the page at index i of pageViews, and both are read
     * with the same position.
     */
    public AdListBean adList;
    public OnAdClickListener listener;
    /**
     * The constructor replaces this initial list with the caller's list reference, so additions
     * from addPageView and clearing in clearViews act on the caller's list too.
     */
    public List<View> pageViews = new ArrayList<>();
    /**
     * Set true by the constructor and never reset in this class; isReady reports it.
     */
    public boolean ready = false;

    /**
     * Stores the caller's list and data as given without checking them, so pageViews and adList
     * must already correspond by index for bindPage to bind the right item to each page.
     */
    public AdBannerPagerAdapter(Context context, AdListBean adList, List<View> pageViews ) {
        this.adList = adList ;
        this.pageViews = pageViews ;
        this.context = context;
        ready = true;
    }

    public static class ImageHolder {
        public ImageView bgImage;
    }

    public static class SplitImageHolder {
        public ImageView bgImage;
        public CircleImageView fromHead, toHead;
        public TextView fromNickname, toNickname;
    }

    public static class DoubleHeadHolder {

        public ImageView bgImage, indicatorIcon, guardIcon;


        public CircleImageView fromHead;
        public TextView fromNickname, guardTitle, subTitle, descText;


    }

    public static class HeadGradeHolder {
        public ImageView bgImage;
        public CircleImageView fromHead, toHead;
        public TextView fromNickname, toNickname;
        public RelativeLayout leftLayout;
        public RelativeLayout rightLayout;
    }


    /**
     * instantiateItem returns the page view itself as the key object, so an identity comparison is
     * enough.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    /**
     * Only detaches the view; it stays in pageViews, so instantiateItem can add the same instance
     * again later. The container is cast to ViewPager, so this adapter works only inside one.
     */
    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        Log.i(TAG, "destroyItem");

        ((ViewPager) container).removeView((View) object);



    }

    /**
     * The page count comes from the views, not the data; bindPage then indexes adList by the same
     * position, so the data must hold at least as many items.
     */
    @Override
    public int getCount() {
        return pageViews.size();
    }

    /**
     * While any page exists, every page is reported as changed, so each notifyDataSetChanged
     * re-runs instantiateItem and bindPage for visible pages; with an empty list the base class
     * result is used.
     */
    @Override
    public int getItemPosition(Object object) {
        if (pageViews.size() > 0) {
            // POSITION_NONE，强制重建页面
            return -2;
        }
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Fetched on every call rather than in the constructor; addPageView reuses whatever this
        // last set.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);



        Log.i(TAG, "viewList size = " + pageViews.size() + " position = " + position);
        // Any exception from adding or binding, such as an out-of-range position or a null field
        // in the item, is logged and swallowed, so a page can end up added but only partly bound
        // instead of crashing.
        try {

            container.addView(pageViews.get(position));
            bindPage(position);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "instantiateItem exception  = " + e.toString());
        }

        // With no pages null is returned; otherwise the same view that was added becomes the key
        // checked by isViewFromObject and removed by destroyItem.
        if (pageViews.size() == 0) {
            return null;
        } else {
            return pageViews.get(position);
        }
    }

    public void setOnAdClickListener(OnAdClickListener listener) {
        this.listener = listener;

    }


    /**
     * Swaps only the data reference; nothing is rebound or notified. Click handlers already set
     * read adList when tapped, so they use the new list at once, while texts and images change
     * only after the next bindPage, for example after notifyDataSetChanged.
     */
    public void setAdList(AdListBean adList) {
        this.adList = adList;
    }

    /**
     * Fills the page at position from adList.getData().get(position). Every view is found by id
     * inside that page, so the page must have been inflated with the layout matching the item's
     * type; a type outside "1" to "4" binds nothing. Listeners capture position, not the item, and
     * look the item up when tapped.
     */
    public void bindPage(final int position) {

        Log.i(TAG, "viewList size =" + pageViews.size() + " |data size =" + adList.getData().size());


        // type and sub_type are dereferenced with equals below, so a null value ends binding with
        // an exception that instantiateItem catches.
        final String type = adList.getData().get(position).getType();
        final String sub_type = adList.getData().get(position).getSub_type();

        // Type "1": two tappable halves, each with a head picture and nickname, over one
        // background image.
        if (type.equals(TYPE_SPLIT_IMAGE)) {
            View leftView = pageViews.get(position).findViewById(R.id.view_left);
            View rightView = pageViews.get(position).findViewById(R.id.view_right);

            ImageView bgImage = (ImageView) pageViews.get(position).findViewById(R.id.img_banner_bg);


            CircleImageView fromHead = (CircleImageView) pageViews.get(position).findViewById(R.id.riv_headpho_from);
            CircleImageView toHead = (CircleImageView) pageViews.get(position).findViewById(R.id.riv_headpho_to);

            TextView fromNickname = (TextView) pageViews.get(position).findViewById(R.id.txt_nickname_from);
            TextView toNickname = (TextView) pageViews.get(position).findViewById(R.id.txt_nickname_to);

            fromNickname.setText(adList.getData().get(position).getData().getFrom_user_info().getNickname());
            toNickname.setText(adList.getData().get(position).getData().getTo_user_info().getNickname());
            // Background images skip the memory cache but use the full disk cache at high
            // priority, and get CircleCropTransformation then RoundCornerTransformation with 4;
            // the same chain is repeated for each type's background.
            Glide.with(context).load(adList.getData().get(position).getImg()).dontAnimate().skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .transform(new CircleCropTransformation(context), new RoundCornerTransformation(context, 4)).into(bgImage);

            ImageLoader2.loadHead(adList.getData().get(position).getData().getFrom_user_info().getHeadpho(), fromHead);
            ImageLoader2.loadHead(adList.getData().get(position).getData().getTo_user_info().getHeadpho(), toHead);

            // The left half reports "fromImage" and navigates with 1; the right half reports
            // "toImage" and navigates with 2. The listener is called first, and navigation runs
            // whether or not one is set.
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClick(adList.getData().get(position), "fromImage");
                    }
                    AdNavigator.navigate(context, adList.getData().get(position), 1);
                }
            });
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClick(adList.getData().get(position), "toImage");
                    }
                    AdNavigator.navigate(context, adList.getData().get(position), 2);
                }
            });


        } else if (type.equals(TYPE_DOUBLE_HEAD)) {

            // Type "2": two heads with nicknames, an optional right-side button, and a guard or
            // gift strip chosen by sub_type.
            Log.i("MyPageAdapter", "LAYOUT_TYPE_DOUBLE_HEAD  = " + type);

            final RelativeLayout leftLayout = (RelativeLayout) pageViews.get(position).findViewById(R.id.rl_left);
            final RelativeLayout rightLayout = (RelativeLayout) pageViews.get(position).findViewById(R.id.rl_right);

            final ImageView bgImage = (ImageView) pageViews.get(position).findViewById(R.id.img_banner_bg);

            final CircleImageView fromHead = (CircleImageView) pageViews.get(position).findViewById(R.id.riv_headpho_from);
            final CircleImageView toHead = (CircleImageView) pageViews.get(position).findViewById(R.id.riv_headpho_to);

            final RelativeLayout guardLayout = (RelativeLayout) pageViews.get(position).findViewById(R.id.layout_guard);
            final RelativeLayout giftLayout = (RelativeLayout) pageViews.get(position).findViewById(R.id.layout_gift);

            TextView fromNickname = (TextView) pageViews.get(position).findViewById(R.id.txt_nickname_from);
            TextView toNickname = (TextView) pageViews.get(position).findViewById(R.id.txt_nickname_to);

            // Nickname colour is set only for sex "1" or "2"; any other value keeps the layout's
            // colour, and a null sex throws before the nicknames are filled.
            if (adList.getData().get(position).getData().getFrom_user_info().getSex().equals("1")) {
                fromNickname.setTextColor(context.getResources().getColor(R.color.banner_boy_nickname_color));
            } else if (adList.getData().get(position).getData().getFrom_user_info().getSex().equals("2")) {
                fromNickname.setTextColor(context.getResources().getColor(R.color.banner_girl_nickname_color));
            }
            if (adList.getData().get(position).getData().getTo_user_info().getSex().equals("1")) {
                toNickname.setTextColor(context.getResources().getColor(R.color.banner_boy_nickname_color));
            } else if (adList.getData().get(position).getData().getTo_user_info().getSex().equals("2")) {
                toNickname.setTextColor(context.getResources().getColor(R.color.banner_girl_nickname_color));
            }
            fromNickname.setText(adList.getData().get(position).getData().getFrom_user_info().getNickname());
            toNickname.setText(adList.getData().get(position).getData().getTo_user_info().getNickname());

            // The background reacts to taps only when the item's sub_type is "1" at tap time,
            // while the two side layouts always navigate with 1 and 2.
            bgImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adList.getData().get(position).getSub_type().equals("1")) {
                        AdNavigator.navigate(context, adList.getData().get(position), 2);
                    }


                }
            });

            leftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdNavigator.navigate(context, adList.getData().get(position), 1);

                }
            });

            rightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdNavigator.navigate(context, adList.getData().get(position), 2);
                }
            });

            ImageView goOnTv = (ImageView) pageViews.get(position).findViewById(R.id.iv_goontv);

            // The right button is shown only when right_img is non-empty, and gets a deep-link
            // click only when right_url is also non-empty; with an empty right_img it is hidden.
            if (!StringUtils2.isEmpty((CharSequence) adList.getData().get(position).getRight_img())) {
                Glide.with(context).load(adList.getData().get(position).getRight_img())
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(goOnTv);
                goOnTv.setVisibility(View.VISIBLE);

                if (!StringUtils2.isEmpty((CharSequence) adList.getData().get(position).getRight_url())) {

                    goOnTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DeepLinkHandler.handleUrl(adList.getData().get(position).getRight_url(), context);

                        }
                    });

                }


            } else {
                goOnTv.setVisibility(View.GONE);
            }

            // sub_type "1" shows the guard strip with icon, indicator and two titles, "2" shows
            // the gift strip with icon and title, and any other value hides both.
            if (sub_type.equals("1")) {
                guardLayout.setVisibility(View.VISIBLE);
                giftLayout.setVisibility(View.GONE);

                ImageView guardIcon = (ImageView) pageViews.get(position).findViewById(R.id.img_guard_icon);
                ImageView guardIndicatorIcon = (ImageView) pageViews.get(position).findViewById(R.id.img_guard_indicator_icon);

                Glide.with(context).load(adList.getData().get(position).getImg()).dontAnimate().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .transform(new CircleCropTransformation(context), new RoundCornerTransformation(context, 4)).into(bgImage);

                Glide.with(context).load(adList.getData().get(position).getIcon_img()).dontAnimate().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(guardIcon);
                Glide.with(context).load(adList.getData().get(position).getLine_img()).dontAnimate().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(guardIndicatorIcon);

                TextView txtGuardTitle = (TextView) pageViews.get(position).findViewById(R.id.txt_guard_title);
                txtGuardTitle.setText(adList.getData().get(position).getTitle_1());

                TextView txtGuardSubTitle = (TextView) pageViews.get(position).findViewById(R.id.txt_guard_sub_title);
                txtGuardSubTitle.setText(adList.getData().get(position).getTitle_2());
            } else if (sub_type.equals("2")) {
                ImageView giftIcon = (ImageView) pageViews.get(position).findViewById(R.id.img_gift_icon);
                TextView giftNameAndNum = (TextView) pageViews.get(position).findViewById(R.id.gift_name_and_num);
                Glide.with(context).load(adList.getData().get(position).getIcon_img()).dontAnimate().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(giftIcon);
                giftNameAndNum.setText(adList.getData().get(position).getTitle());
                giftLayout.setVisibility(View.VISIBLE);
                guardLayout.setVisibility(View.GONE);
            } else {
                giftLayout.setVisibility(View.GONE);
                guardLayout.setVisibility(View.GONE);
            }




            // Runs for every sub_type, so the background and both heads load even when neither
            // strip is shown.
            Glide.with(context).load(adList.getData().get(position).getImg()).dontAnimate().skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .transform(new CircleCropTransformation(context), new RoundCornerTransformation(context, 4)).into(bgImage);

            ImageLoader2.loadHead(adList.getData().get(position).getData().getFrom_user_info().getHeadpho(), fromHead);
            ImageLoader2.loadHead(adList.getData().get(position).getData().getTo_user_info().getHeadpho(), toHead);

        } else if (type.equals(TYPE_HEAD_GRADE)) {

            // Type "3": one head with nickname and optional title icon, a title area arranged by
            // sub_type "1" to "5", and a right-hand image in navTo.
            RelativeLayout leftLayout = (RelativeLayout) pageViews.get(position).findViewById(R.id.rl_left);

            ImageView bgImage = (ImageView) pageViews.get(position).findViewById(R.id.img_banner_bg);

            final CircleImageView fromHead = (CircleImageView) pageViews.get(position).findViewById(R.id.riv_headpho);

            final ImageView headTitle = (ImageView) pageViews.get(position).findViewById(R.id.iv_headtitle);

            final ImageView subImgIcon = (ImageView) pageViews.get(position).findViewById(R.id.sub_img_icon);
            TextView nickname = (TextView) pageViews.get(position).findViewById(R.id.txt_nickname);

            RelativeLayout gradeLayout = (RelativeLayout) pageViews.get(position).findViewById(R.id.ad_layout_grade);


            final TextView title = (TextView) pageViews.get(position).findViewById(R.id.txt_title);
            final TextView subTitle = (TextView) pageViews.get(position).findViewById(R.id.txt_sub_title);
            final TextView descText = (TextView) pageViews.get(position).findViewById(R.id.txt_desrc);
            final ImageView navTo = (ImageView) pageViews.get(position).findViewById(R.id.img_navto);
            final ImageView indicatorIcon = (ImageView) pageViews.get(position).findViewById(R.id.img_indicator_icon);


            // The type test inside always sees "3" in this branch, so a tap navigates with 1
            // exactly when sub_type is "2" at tap time and with 2 otherwise.
            bgImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdListBean.DataBeanX adItem = adList.getData().get(position);
                    if (adItem != null) {
                        if ("3".equals(adItem.getType()) && "2".equals(adItem.getSub_type())) {
                            AdNavigator.navigate(context, adList.getData().get(position), 1);
                        } else {
                            AdNavigator.navigate(context, adList.getData().get(position), 2);
                        }
                    }
                }
            });
            leftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdNavigator.navigate(context, adList.getData().get(position), 1);
                }
            });


            nickname.setText(adList.getData().get(position).getData().getFrom_user_info().getNickname());
            Glide.with(context).load(adList.getData().get(position).getImg()).dontAnimate().skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .transform(new CircleCropTransformation(context), new RoundCornerTransformation(context, 4)).into(bgImage);

            ImageLoader2.loadHead(adList.getData().get(position).getData().getFrom_user_info().getHeadpho(), fromHead);


            // The title icon loads only when the user's icon is non-empty; otherwise the view
            // keeps its current image.
            if (!StringUtils2.isEmpty((CharSequence) adList.getData().get(position).getData().getFrom_user_info().getIcon())) {
                Glide.with(context).load(adList.getData().get(position).getData().getFrom_user_info().getIcon())
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(headTitle);
            }


            // Each sub_type chooses which of subtitle, indicator, side image and description are
            // visible. sub_type "1" shows the gift image and a white count, so a gift_num of 3
            // reads "X3"; its title comes from getTitle rather than getTitle_1.
            if (sub_type.equals("1")) {
                title.setText(Html.fromHtml(adList.getData().get(position).getTitle()));
                subImgIcon.setVisibility(View.VISIBLE);
                descText.setVisibility(View.VISIBLE);
                Glide.with(context).load(adList.getData().get(position).getGift_img()).dontAnimate().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(subImgIcon);
                Glide.with(context).load(adList.getData().get(position).getButton_img()).dontAnimate().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(navTo);
                subTitle.setVisibility(View.GONE);
                indicatorIcon.setVisibility(View.GONE);
                descText.setTextColor(Color.parseColor("#ffffff"));
                descText.setText("X" + adList.getData().get(position).getGift_num());


            } else if (sub_type.equals("4")) {
                // sub_types "4" and "3" share the title, subtitle and indicator arrangement; only
                // "4" also loads the button image into navTo.
                subTitle.setVisibility(View.VISIBLE);
                indicatorIcon.setVisibility(View.VISIBLE);

                subImgIcon.setVisibility(View.GONE);
                descText.setVisibility(View.GONE);

                Glide.with(context).load(adList.getData().get(position).getButton_img()).dontAnimate().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(navTo);

                title.setText(Html.fromHtml(adList.getData().get(position).getTitle_1()));
                subTitle.setText(Html.fromHtml(adList.getData().get(position).getTitle_2()));

                Glide.with(context).load(adList.getData().get(position).getLine_img()).dontAnimate().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(indicatorIcon);

            } else if (sub_type.equals("2")) {
                // sub_type "2" puts icon_img in the side image slot and shows title_2 as HTML in
                // the description, coloured #FED790.
                subImgIcon.setVisibility(View.VISIBLE);
                descText.setVisibility(View.VISIBLE);
                title.setText(Html.fromHtml(adList.getData().get(position).getTitle_1()));
                Glide.with(context).load(adList.getData().get(position).getIcon_img()).dontAnimate().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(subImgIcon);

                Glide.with(context).load(adList.getData().get(position).getButton_img()).dontAnimate().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(navTo);
                subTitle.setVisibility(View.GONE);
                indicatorIcon.setVisibility(View.GONE);
                descText.setTextColor(Color.parseColor("#FED790"));
                descText.setText(Html.fromHtml(adList.getData().get(position).getTitle_2()));
            } else if (sub_type.equals("3")) {
                subTitle.setVisibility(View.VISIBLE);
                indicatorIcon.setVisibility(View.VISIBLE);
                subImgIcon.setVisibility(View.GONE);
                descText.setVisibility(View.GONE);
                title.setText(Html.fromHtml(adList.getData().get(position).getTitle_1()));
                subTitle.setText(Html.fromHtml(adList.getData().get(position).getTitle_2()));
                Glide.with(context).load(adList.getData().get(position).getLine_img()).dontAnimate().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(indicatorIcon);
            } else if (sub_type.equals("5")) {
                // sub_type "5" leaves the indicator's visibility as it was; navTo gets the
                // exchange image only when exchange_img is non-empty, and the deep-link click only
                // when exchange_url is non-empty too. Any other sub_type changes none of these
                // views.
                subTitle.setVisibility(View.VISIBLE);
                subImgIcon.setVisibility(View.GONE);
                descText.setVisibility(View.GONE);
                title.setText(Html.fromHtml(adList.getData().get(position).getTitle_1()));
                subTitle.setText(Html.fromHtml(adList.getData().get(position).getTitle_2()));
                if (!StringUtils2.isEmpty((CharSequence) adList.getData().get(position).getExchange_img())) {
                    Glide.with(context).load(adList.getData().get(position).getExchange_img()).dontAnimate().skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .into(navTo);

                    if (!StringUtils2.isEmpty((CharSequence) adList.getData().get(position).getExchange_url())) {

                        navTo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DeepLinkHandler.handleUrl(adList.getData().get(position).getExchange_url(), context);
                            }
                        });
                    }
                }

            }


            // Margins change only when both views sit in RelativeLayouts: sub_types "3" and "4"
            // get an 80dp left margin on the grade area and a 5dp top margin on the title, all
            // others 90dp and 0. Both are set every time because a rebound page view would
            // otherwise keep its previous values.
            ViewGroup.LayoutParams gradeLayoutLp = gradeLayout.getLayoutParams();
            ViewGroup.LayoutParams txtTitileLp = title.getLayoutParams();

            if (gradeLayoutLp instanceof RelativeLayout.LayoutParams && txtTitileLp instanceof RelativeLayout.LayoutParams) {


                if (sub_type.equals("3") || sub_type.equals("4")) {
                    ((RelativeLayout.LayoutParams) gradeLayoutLp).leftMargin = ScreenUtil.dpToPx(context, 80.0F);
                    ((RelativeLayout.LayoutParams) txtTitileLp).topMargin = ScreenUtil.dpToPx(context, 5.0F);


                } else {
                    ((RelativeLayout.LayoutParams) gradeLayoutLp).leftMargin = ScreenUtil.dpToPx(context, 90.0F);
                    ((RelativeLayout.LayoutParams) txtTitileLp).topMargin = 0;
                }

                // Setting the params back makes the changed margins take effect in the next layout
                // pass.
                gradeLayout.setLayoutParams(gradeLayoutLp);
                title.setLayoutParams(txtTitileLp);
            }

        } else if (type.equals(TYPE_BANNER_IMAGE)) {
            // Type "4": only a background image, with no heads or texts.
            final ImageView bgImage = (ImageView) pageViews.get(position).findViewById(R.id.img_banner_bg);
            Glide.with(context).load(adList.getData().get(position).getImg()).dontAnimate().skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .transform(new CircleCropTransformation(context), new RoundCornerTransformation(context, 4)).into(bgImage);


            // jump_url is read from the item at tap time and routed through DeepLinkHandler.
            bgImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeepLinkHandler.handleUrl(adList.getData().get(position).getJump_url(), context);
                }
            });


        }

    }

    /**
     * Inflates the layout for the item at position and appends it to pageViews, so calls must go
     * in ascending position order for indexes to match the data. It returns at once when both
     * lists are the same size, needs the inflater set by instantiateItem, and appends nothing for
     * an unknown type. Passing false keeps the view unattached, using the container only for
     * layout parameters.
     */
    public void addPageView(ViewGroup container, int position) {

        if (adList.getData().size() == pageViews.size()) {
            return;
        }

        if (adList.getData().get(position).getType().equals(TYPE_SPLIT_IMAGE)) {
            View layout_type1 = inflater.inflate(R.layout.ad_layout1, container, false);
            pageViews.add(layout_type1);
        } else if (adList.getData().get(position).getType().equals(TYPE_DOUBLE_HEAD)) {
            View layout2 = inflater.inflate(R.layout.ad_layout2, container, false);
            pageViews.add(layout2);
        } else if (adList.getData().get(position).getType().equals(TYPE_HEAD_GRADE)) {
            View layout3 = inflater.inflate(R.layout.ad_layout3, container, false);
            pageViews.add(layout3);
        } else if (adList.getData().get(position).getType().equals(TYPE_BANNER_IMAGE)) {
            View layout4 = inflater.inflate(R.layout.ad_layout4, container, false);
            pageViews.add(layout4);
        }

    }

    /**
     * True once the constructor has run; nothing in this class resets it.
     */
    public boolean isReady() {
        return ready;
    }

    /**
     * Empties the shared page list before notifying, so ViewPager sees a count of 0; adList is
     * left untouched.
     */
    public void clearViews() {
        if (pageViews != null){
            pageViews.clear();
        }

        notifyDataSetChanged();
    }

}
