/*
 * Puts an image into a view according to the prefix of its uri. http(s) addresses go to Glide and
 * load asynchronously. Assets, drawables and file paths are decoded synchronously on the calling
 * thread, and failures are thrown as IOException. One shared instance holds the context used for
 * assets and resources.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows an emoticon's picture from its uri: "assets://name", "drawable://name" (or a resource id),
 * "file://path" or a plain path, or an http(s) address.
 */
public class ImageLoader {
    public static ImageLoader instance;
    public final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            // The application context is preferred because the instance is static; after the first
            // call, later contexts are ignored.
            instance = new ImageLoader(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public void displayImage(String uri, ImageView imageView) throws IOException {
        // A null uri or view returns without doing anything.
        if (uri == null || imageView == null) {
            return;
        }
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            // Glide is given the view's own context rather than the stored one.
            Glide.with(imageView.getContext()).load(uri).into(imageView);
        } else if (uri.startsWith("assets://")) {
            InputStream in = context.getAssets().open(uri.substring("assets://".length()));
            try {
                imageView.setImageBitmap(BitmapFactory.decodeStream(in));
            } finally {
                in.close();
            }
        } else if (uri.startsWith("drawable://")) {
            String name = uri.substring("drawable://".length());
            int resId = name.matches("\\d+") ? Integer.parseInt(name)
                    : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if (resId == 0) {
                throw new IOException("no drawable " + name);
            }
            imageView.setImageResource(resId);
        } else {
            String path = uri.startsWith("file://") ? uri.substring("file://".length()) : uri;
            // The file is decoded at full size, and a null result means it could not be read.
            android.graphics.Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                throw new IOException("cannot read " + path);
            }
            imageView.setImageBitmap(bitmap);
        }
    }
}
