/*
 * Wires five views of a short-video screen into fields of the given activity and later clears
 * them. The constructor looks each view up by resource id through the Finder, which throws if a
 * view is missing or has another type. unbind() nulls the same five fields and drops the target,
 * so it can succeed only once per instance.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.home.ui.activity.BlinddateShortVideoActivity;
import com.mm.zhiya.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BlinddateShortVideoActivityBinding<T extends BlinddateShortVideoActivity> implements Unbinder {
    public T target;

    public BlinddateShortVideoActivityBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.videoMagicIndicator = finder.findRequiredViewAsType(source, R.id.video_magic_indicator, "field 'videoMagicIndicator'", MagicIndicator.class);
        target.flShortvideocontent = finder.findRequiredViewAsType(source, R.id.fl_shortvideocontent, "field 'flShortvideocontent'", FrameLayout.class);
        target.rltitleBar = finder.findRequiredViewAsType(source, R.id.rltitlebar, "field 'rltitleBar'", RelativeLayout.class);
        target.iv_back1 = finder.findRequiredViewAsType(source, R.id.iv_back1, "field 'iv_back1'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind() lands here because the first one cleared this.target at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.viewPager = null;
        target.videoMagicIndicator = null;
        target.flShortvideocontent = null;
        target.rltitleBar = null;
        target.iv_back1 = null;

        // Clearing the reference lets the activity be collected and arms the check above.
        this.target = null;
    }
}
