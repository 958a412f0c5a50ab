package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * An image fetched for a view was saved to the disk cache (week-long entries): its URL, the view and the bitmap.
 */
public class ImageDownloadedEvent {
    public String url;
    public ImageView view;
    public Bitmap bitmap;

    public ImageDownloadedEvent(String url, ImageView view, Bitmap bitmap) {
        this.url = url;
        this.view = view;
        this.bitmap = bitmap;
    }
}
