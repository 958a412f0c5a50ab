package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * An image fetched for a view was saved to the disk cache (images of type 4): its URL, the view and the bitmap.
 */
public class ImageViewDownloadedEvent {
    public String url;
    public ImageView view;
    public Bitmap bitmap;

    public ImageViewDownloadedEvent(String url, ImageView view, Bitmap bitmap) {
        this.url = url;
        this.view = view;
        this.bitmap = bitmap;
    }
}
