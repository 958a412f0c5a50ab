/*
 * Supplies a view pager with one fragment per picture of a list. getItem builds a PictureFragment
 * and hands it the picture's url through its arguments bundle. When the fragment's view is
 * created, it loads that url with Glide into a zoomable PhotoView. The url goes through arguments
 * rather than a field because FragmentStatePagerAdapter may destroy fragments and later recreate
 * them, and arguments are restored with them.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.mm.michat.personal.model.TrendsModel;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * The pages of a trend's picture preview: one zoomable picture a page.
 */
public class PicturePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * May be null, which counts as zero pages.
     */
    private final List<TrendsModel.PicturesBean> pictures;

    public PicturePagerAdapter(FragmentManager fragmentManager, List<TrendsModel.PicturesBean> pictures) {
        super(fragmentManager);
        this.pictures = pictures;
    }

    @Override
    public Fragment getItem(int position) {
        PictureFragment fragment = new PictureFragment();
        Bundle args = new Bundle();
        // The pager only asks for positions below getCount(), so the list is not null here.
        args.putString("url", pictures.get(position).url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return pictures == null ? 0 : pictures.size();
    }

    public static class PictureFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            PhotoView photoView = new PhotoView(inflater.getContext());
            // Glide.with(this) ties the load to this fragment's lifecycle, so a page that is torn
            // down stops its own load.
            Glide.with(this).load(getArguments().getString("url")).into(photoView);
            return photoView;
        }
    }
}
