package unnamed;

import android.widget.ImageView;

/**
 * How the chat list loads heads and pictures into its rows.
 */
public interface ImageLoadCallback {
    void loadImage(ImageView imageView, String url);

    void loadPlaceholderImage(ImageView imageView, String url);
}
