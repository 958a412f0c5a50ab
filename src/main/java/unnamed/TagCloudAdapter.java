/*
 * Feeds a card view with MatchView2 items built from a list of image URLs and a list of hint
 * texts. The image list alone sets the item count, and both lists wrap around by modulo. An empty
 * list yields an empty string.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mm.michat.widget.tagcloudlib.view.MatchView2;

import java.util.ArrayList;
import java.util.List;

public class TagCloudAdapter extends CardAdapter {

    public List<String> imageUrls = new ArrayList();
    public List<String> hintContents = new ArrayList();

    /**
     * Non-null lists are kept as given rather than copied, so later changes made by the caller
     * show through.
     */
    public TagCloudAdapter(List<String> images, List<String> hints) {
        if (images != null) {
            imageUrls = images;
        }
        if (hints != null) {
            hintContents = hints;
        }
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public int getViewType(int position) {
        // Gives eight view types, 0 to 7, repeating as position grows.
        return position % 8;
    }

    @Override
    public View getView(Context context, int position, ViewGroup contentView) {
        MatchView2 view = new MatchView2(context);
        String imageUrl = "";
        String hintContent = "";

        // Each list wraps independently: with 5 images and 2 hints, position 3 gets image 3 and
        // hint 3 % 2 = 1.
        if (imageUrls.size() > 0) {
            if (position >= imageUrls.size()) {
                int index = position % imageUrls.size();
                imageUrl = imageUrls.get(index);
            } else {
                imageUrl = imageUrls.get(position);
            }
        }

        if (hintContents.size() > 0) {
            if (position >= hintContents.size()) {
                int index = position % hintContents.size();
                hintContent = hintContents.get(index);
            } else {
                hintContent = hintContents.get(position);
            }
        }
        view.setImageresour(imageUrl, hintContent, position);
        return view;
    }

    @Override
    public void transformPage(View page, int position, float fraction) {
        // Alpha is set directly from the fraction.
        page.setAlpha(fraction);
    }

    @Override
    public void setObserver(CardAdapter.DataObserver observer) {
        super.setObserver(observer);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }
}
