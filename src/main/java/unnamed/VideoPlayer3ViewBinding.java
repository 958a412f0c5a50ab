/*
 * Binds the two views of a VideoPlayer3 through a Finder and clears them in unbind(); there are no
 * click listeners, so unbinding only nulls the fields.
 */
package unnamed;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.common.activity.VideoPlayer3;
import com.mm.michat.videoplayer.view.ShanaiShortVideoView;
import com.mm.zhiya.R;

public class VideoPlayer3ViewBinding<T extends VideoPlayer3> implements Unbinder {
    public T target;

    public VideoPlayer3ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        // Both views are required; a missing id fails here rather than leaving a null field.
        target.mVideoView = finder.findRequiredViewAsType(source, R.id.trendvideo_view, "field 'mVideoView'", ShanaiShortVideoView.class);
        target.ivBack = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind(), so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mVideoView = null;
        target.ivBack = null;
        // Clearing it last marks the binding as spent.
        this.target = null;
    }
}
