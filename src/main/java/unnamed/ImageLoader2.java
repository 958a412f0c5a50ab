/*
 * Loads avatars and pictures into views with Glide, caching every form on disk and showing
 * head_default while loading and on error. The avatar entry points route a string without "/" to a
 * lookup of that user in the cached user info and anything else straight to Glide. Most other
 * methods are aliases of loadAvatar, loadHeadByUserId or loadImage, and the rounded variants add a
 * corner transformation.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.chat.model.OtherUserModel;

import org.json.JSONObject;

/**
 * Avatars and pictures into image views with Glide, head_default while loading or missing. An
 * avatar may be given by URL or by user id, whose picture comes from the cached user info.
 */
public class ImageLoader2 {

    public static void loadImage(String url, ImageView view) {
        // A null view returns without starting a request.
        if (view == null) {
            return;
        }
        Glide.with(view.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.head_default).error(R.drawable.head_default).into(view);
    }

    /**
     * A URL, or a user id (no "/" in it) whose cached head picture is loaded.
     */
    public static void loadAvatar(String urlOrUserId, ImageView view) {
        if (!TextUtils.isEmpty(urlOrUserId) && !urlOrUserId.contains("/")) {
            loadHeadByUserId(urlOrUserId, view);
        } else {
            loadImage(urlOrUserId, view);
        }
    }

    public static void loadHeadByUserId(String userId, ImageView view) {
        // The URL stays empty when there is no cached model, its JSON is empty or it fails to
        // parse, and that empty string is passed on to loadImage.
        String url = "";
        OtherUserModel model = OtherUserInfoCache.getOtherUserModel(userId);
        if (model != null && !TextUtils.isEmpty(model.json)) {
            try {
                // optString returns an empty string when the field is absent, so a missing picture
                // takes the same path as a parse failure.
                url = new JSONObject(model.json).optString("headpho");
            } catch (Exception e) {
                // no picture in the cached info
            }
        }
        loadImage(url, view);
    }

    public static void displayHeadByUserId(String userId, ImageView view) {
        loadHeadByUserId(userId, view);
    }

    public static void loadHead(String url, ImageView view) {
        loadAvatar(url, view);
    }

    public static void displayHead(String url, ImageView view) {
        loadAvatar(url, view);
    }

    public static void display(String url, ImageView view) {
        loadAvatar(url, view);
    }

    public static void loadAvatarAlt(String url, ImageView view) {
        loadAvatar(url, view);
    }

    /**
     * Unlike the avatar aliases, the self variants skip the user-id routing and always treat the
     * argument as a URL.
     */
    public static void loadSelfAvatar(String url, ImageView view) {
        loadImage(url, view);
    }

    public static void loadOwnAvatar(String url, ImageView view) {
        loadImage(url, view);
    }

    public static void loadSelfHead(String url, ImageView view) {
        loadImage(url, view);
    }

    /**
     * With rounded corners of radiusDp.
     */
    public static void loadRoundImage(String url, ImageView view, int radiusDp) {
        if (view == null) {
            return;
        }
        // The radius is converted from dp to pixels; e.g. radiusDp 8 at density 2 gives 16.
        Glide.with(view.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.head_default).error(R.drawable.head_default)
                .bitmapTransform(new RoundCornerTransformation(view.getContext(), radiusDp * view.getResources().getDisplayMetrics().density)).into(view);
    }

    /**
     * Loads head_default itself with the same rounding, without the disk-cache, placeholder or
     * error settings.
     */
    public static void loadDefaultRoundImage(ImageView view, int radiusDp) {
        Glide.with(view.getContext()).load(R.drawable.head_default)
                .bitmapTransform(new RoundCornerTransformation(view.getContext(), radiusDp * view.getResources().getDisplayMetrics().density)).into(view);
    }
}
