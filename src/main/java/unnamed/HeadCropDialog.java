package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

/**
 * Fetches a head photo by url into Glide's disk cache as soon as it is made, and hands the
 * cached file to the callback (or tells it the fetch failed).
 */
public class HeadCropDialog {

    public HeadCropDialog(Activity activity, String url, final FileCallback callback) {
        if (activity == null || activity.isFinishing() || url == null || url.isEmpty()) {
            callback.onFail();
            return;
        }
        Glide.with(activity).load(url).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                callback.onSuccess(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                callback.onFail();
            }
        });
    }
}
