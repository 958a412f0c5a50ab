/*
 * Binds a single ad item into a NewAdLayout. bind passes the bean's URL and mode to the layout,
 * shows it, and registers this holder for the layout's window-visibility changes. Each change is
 * forwarded, with the layout, to the AdVisibilityListener given in the constructor.
 */
package com.mm.michat.home.adapter;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.mm.michat.R;
import com.mm.michat.ad_notice.widets.NewAdLayout;
import com.mm.michat.home.entity.AdBaseBean;

import unnamed.BaseViewHolder2;
import unnamed.StringUtils2;

public class LiveAdInfoViewHolder extends BaseViewHolder2<AdBaseBean> implements NewAdLayout.WindowVisibilityListener {
    @BindView(R.id.newAdLayout)
    public NewAdLayout adLayout;
    public AdVisibilityListener listener;

    public LiveAdInfoViewHolder(ViewGroup parent, AdVisibilityListener listener) {
        super(parent, R.layout.blinddate_header_live_list);
        this.listener = listener;
        adLayout = (NewAdLayout) findView(R.id.newAdLayout);
    }

    @Override
    public void bind(AdBaseBean adBaseBean) {
        super.bind(adBaseBean);
        if (adLayout != null) {
            if (!StringUtils2.isEmpty((CharSequence) adBaseBean.url)) {
                adLayout.setUrl(adBaseBean.url);
            }
            if (!StringUtils2.isEmpty((CharSequence) adBaseBean.mode)) {
                // mode must be a decimal integer string; Integer.valueOf throws
                // NumberFormatException otherwise.
                adLayout.setMode(Integer.valueOf(adBaseBean.mode));
            }
            adLayout.setVisibility(View.VISIBLE);
            // Registered again on every bind, so callbacks come from whichever item was bound
            // last.
            adLayout.setWindowVisibilityChangedListener(this);
        }
    }

    public NewAdLayout getAdLayout() {
        return adLayout;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // With no listener, visibility changes are ignored.
        if (listener != null) {
            listener.onAdVisibilityChanged(adLayout, visible);
        }
    }

    public interface AdVisibilityListener {
        void onAdVisibilityChanged(NewAdLayout adLayout, boolean visible);
    }

}
