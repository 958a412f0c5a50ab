/*
 * Wraps an animated drawable as a resource sized by its buffer length plus its first-frame bitmap
 * bytes; release stops and recycles it.
 */
package unnamed;

public class SizedStreamTask extends DrawableResourceBase<AnimatedDrawable> {

    public SizedStreamTask(AnimatedDrawable gifDrawable) {
        super(gifDrawable);
    }

    @Override
    public int getSize() {
        return drawable.getBuffer().length + BitmapUtils.getBitmapByteSize(drawable.getFirstFrame());
    }

    @Override
    public void release() {
        this.drawable.stop();
        this.drawable.recycle();
    }
}
