/*
 * Binds a carousel of ad pages. The constructor saves the banner's inflated height and top margin.
 * bind either shows the pages, restoring those saved values if an earlier bind collapsed the
 * banner, or collapses the banner when there is no content. Looping and automatic paging are
 * turned on only for more than one page. Tapping a page passes that page's shortlink to
 * DeepLinkHandler.
 */
package com.mm.michat.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.mm.michat.R;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.entity.AdBaseBean;

import java.util.List;

import unnamed.AdBannerHolder;
import unnamed.BannerHolderCreator;
import unnamed.BannerViewHolder;
import unnamed.BaseViewHolder2;
import unnamed.DeepLinkHandler;

public class LiveAdListInfoViewHolder extends BaseViewHolder2<AdBaseBean> {
    @BindView(R.id.adbanner)
    public MZBannerView adBanner;

    /**
     * Height and top margin as inflated from the layout, kept so a collapsed banner can be
     * restored when the holder is reused.
     */
    private int bannerHeight;
    private int bannerTopMargin;

    public LiveAdListInfoViewHolder(ViewGroup parent) {
        super(parent, R.layout.blinddate_ad_live_list);
        adBanner = (MZBannerView) findView(R.id.adbanner);
        if (adBanner != null && adBanner.getLayoutParams() != null) {
            bannerHeight = adBanner.getLayoutParams().height;
            if (adBanner.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                bannerTopMargin = ((ViewGroup.MarginLayoutParams) adBanner.getLayoutParams()).topMargin;
            }
        }
    }

    @Override
    public void bind(AdBaseBean adBaseBean) {
        super.bind(adBaseBean);
        bindBanner(adBaseBean, adBanner);
    }

    private void bindBanner(AdBaseBean adBaseBean, MZBannerView adBanner) {
        // Nothing is changed when there is no context or no banner view.
        if (getContext() != null && adBanner != null) {
            adBanner.setVisibility(View.VISIBLE);

            adBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                @Override
                public void onPageClick(View view, int position) {
                    // The page position indexes adBaseBean.content directly, so pages and content
                    // must stay in the same order.
                    DeepLinkHandler.handleUrl(adBaseBean.content.get(position).shortlink, getContext());
                }
            });

            if (adBaseBean.content != null && adBaseBean.content.size() != 0) {
                ViewGroup.LayoutParams bannerParams = adBanner.getLayoutParams();
                // The height only differs from the saved value after an empty-content bind has
                // collapsed the banner, so this undoes the collapse.
                if (bannerParams != null && bannerParams.height != bannerHeight) {
                    bannerParams.height = bannerHeight;
                    if (bannerParams instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) bannerParams).topMargin = bannerTopMargin;
                    }
                    adBanner.setLayoutParams(bannerParams);
                }
                // Looping is switched off before the pages are set and switched back on only for
                // two or more pages. A single page therefore stays still and does not loop.
                adBanner.setmIsCanLoop(false);
                List<AdBaseBean.AdContent> homeBanners = adBaseBean.content;
                adBanner.setPages(homeBanners, new BannerHolderCreator() {
                    @Override
                    public BannerViewHolder createHolder() {
                        return new AdBannerHolder();
                    }
                });

                if (homeBanners != null && homeBanners.size() > 1) {
                    adBanner.setmIsCanLoop(true);

                    if (adBanner != null) {
                        // Automatic paging advances every 3000 ms.
                        adBanner.setDelayedTime(3000);
                        adBanner.start();
                    }
                }
            } else {
                //隐藏banner
                if (adBanner.getParent() instanceof RelativeLayout) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adBanner.getLayoutParams();
                    params.height = 0;
                    params.topMargin = 1;
                    adBanner.setLayoutParams(params);
                }

                if (adBanner.getParent() instanceof LinearLayout) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) adBanner.getLayoutParams();
                    params.height = 0;
                    params.topMargin = 1;
                    adBanner.setLayoutParams(params);
                }
            }

        }
    }
}
