/*
 * Wraps one decoded image, held as either a Bitmap or a GifDrawable Glide Resource, and forwards
 * size queries to whichever one is present. Callers find the kind by checking which getter returns
 * non-null.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public class ImageResource {

    public final Resource<Bitmap> bitmapResource;
    public final Resource<GifDrawable> gifResource;

    /**
     * Rejects both arguments null and both non-null, so exactly one field is set and getSize never
     * dereferences null.
     */
    public ImageResource(Resource<Bitmap> bitmapResource, Resource<GifDrawable> gifResource) {
        if (bitmapResource != null && gifResource != null) {
            throw new IllegalArgumentException("Can only contain either a bitmap resource or a gif resource, not both");
        }
        if (bitmapResource == null && gifResource == null) {
            throw new IllegalArgumentException("Must contain either a bitmap resource or a gif resource");
        }
        this.bitmapResource = bitmapResource;
        this.gifResource = gifResource;
    }

    public int getSize() {
        return bitmapResource != null ? bitmapResource.getSize() : gifResource.getSize();
    }

    public Resource<GifDrawable> getGifResource() {
        return gifResource;
    }

    public Resource<Bitmap> getBitmapResource() {
        return bitmapResource;
    }
}
