package unnamed;

import android.content.Context;
import android.view.View;

/**
 * One page of an MZBannerView: makes its view, then binds the page's item to it. Holders
 * override onBind or one of its other names.
 */
public interface BannerViewHolder<T> {
    View createView(Context context);

    default void onBind(Context context, int position, T data) {
        bindView(context, position, data);
    }

    default void bindView(Context context, int position, T data) {
        updateUI(context, position, data);
    }

    default void updateUI(Context context, int position, T data) {
    }
}
