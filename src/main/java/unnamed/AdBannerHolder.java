/*
 * Supplies one banner page. createView makes a center-cropped ImageView and keeps it, and onBind
 * loads the ad's img into that view with Glide, so createView must run before onBind.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mm.michat.home.entity.AdBaseBean;

/**
 * A page of an ad banner: the ad's picture.
 */
public class AdBannerHolder implements BannerViewHolder<AdBaseBean.AdContent> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void onBind(Context context, int position, AdBaseBean.AdContent data) {
        Glide.with(context).load(data.img).into(imageView);
    }
}
