/*
 * Turns a list of PhotoModel into ViewPager pages. Each page is a PhotoView that Glide fills from
 * the model's url. A tap on a page reports its position and model to the listener, when one is
 * set. Live pages are tracked by position so a caller can fetch the ImageView of a visible page.
 * Because getItemPosition always answers POSITION_NONE, setData makes the pager rebuild every
 * page.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mm.michat.personal.model.PhotoModel;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * The pages of a user's photo preview: one zoomable photo a page; a tap is handed on with the
 * page's position.
 */
public class PhotoPreviewAdapter extends PagerAdapter {
    private final Context context;
    /**
     * Holds only pages that currently exist: they are added in instantiateItem and removed in
     * destroyItem.
     */
    private final SparseArray<ImageView> imageViews = new SparseArray<>();
    private List<PhotoModel> photos;
    private ItemClickListener onItemClickListener;

    public PhotoPreviewAdapter(List<PhotoModel> photos, Context context, String userId) {
        this.photos = photos;
        this.context = context;
    }

    /**
     * Replaces the list, then notifies the pager. With POSITION_NONE, every existing page is
     * destroyed and created again from the new list.
     */
    public void setData(List<PhotoModel> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Returns null for a position whose page has not been created yet or has already been
     * destroyed.
     */
    public ImageView getImageView(int position) {
        return imageViews.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing instead of failing.
        return photos == null ? 0 : photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        PhotoView photoView = new PhotoView(context);
        Glide.with(context).load(photos.get(position).url).into(photoView);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The model is read at tap time, so after setData it comes from the current
                    // list at that position.
                    onItemClickListener.onclick(position, photos.get(position));
                }
            }
        });
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageViews.put(position, photoView);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        imageViews.remove(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
