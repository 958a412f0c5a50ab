/*
 * Takes every field from the layout through a Finder, which throws with the given description when
 * an id is missing, and stores each view under its field type. Only the two click-handled views
 * are also kept here, because unbind() has to take their listeners off after the target's fields
 * are gone. Unbinding works once; setting target to null marks it done.
 */
package unnamed;

import android.opengl.GLSurfaceView;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.faceunity.nama.ui.CameraFocus;
import com.faceunity.nama.ui.RecordBtn;
import com.faceunity.nama.ui.VerticalSeekBar;
import com.faceunity.ui.MyBeautyControlView;
import com.faceunity.ui.VideoRecordAndEidtActivity;
import com.mm.zhiya.R;

/**
 * Fills the view fields of a VideoRecordAndEidtActivity from the layout and clears them again in
 * unbind(). The back and camera-switch buttons go to onViewClicked.
 */
public class VideoRecordAndEidtActivityUnbinder<T extends VideoRecordAndEidtActivity> implements Unbinder {
  public T target;

  public View viewFuBaseBack;

  public View viewFuBaseCameraChange;

  public VideoRecordAndEidtActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.fuBaseTopBackground = finder.findRequiredViewAsType(source, R.id.fu_base_top_background, "field 'fuBaseTopBackground'", ImageView.class);
    // Found as a plain View first, so the same object can take both the field and the click
    // listener.
    view = finder.findRequiredView(source, R.id.fu_base_back, "field 'fuBaseBack' and method 'onViewClicked'");
    target.fuBaseBack = finder.castView(view, R.id.fu_base_back, "field 'fuBaseBack'", ImageButton.class);
    viewFuBaseBack = view;
    // The debouncing listener ignores further clicks until the main loop has moved on, so a double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fu_base_camera_change, "field 'fuBaseCameraChange' and method 'onViewClicked'");
    target.fuBaseCameraChange = finder.castView(view, R.id.fu_base_camera_change, "field 'fuBaseCameraChange'", ImageButton.class);
    viewFuBaseCameraChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Same handler as the back button; onViewClicked receives the clicked view.
        target.onViewClicked(p0);
      }
    });
    // The remaining views take no clicks, so each one is found and cast in one step.
    target.mTakePicBtn = finder.findRequiredViewAsType(source, R.id.fu_base_take_pic, "field 'mTakePicBtn'", RecordBtn.class);
    target.clRoot = finder.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
    target.mGlSurfaceView = finder.findRequiredViewAsType(source, R.id.fu_base_gl_surface, "field 'mGlSurfaceView'", GLSurfaceView.class);
    target.beautyControlView = finder.findRequiredViewAsType(source, R.id.beauty_control_view, "field 'beautyControlView'", MyBeautyControlView.class);
    target.photographFocus = finder.findRequiredViewAsType(source, R.id.photograph_focus, "field 'photographFocus'", CameraFocus.class);
    target.photographLightSeek = finder.findRequiredViewAsType(source, R.id.photograph_light_seek, "field 'photographLightSeek'", VerticalSeekBar.class);
    target.photographLightLayout = finder.findRequiredViewAsType(source, R.id.photograph_light_layout, "field 'photographLightLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fuBaseTopBackground = null;
    target.fuBaseBack = null;
    target.fuBaseCameraChange = null;
    target.mTakePicBtn = null;
    target.clRoot = null;
    target.mGlSurfaceView = null;
    target.beautyControlView = null;
    target.photographFocus = null;
    target.photographLightSeek = null;
    target.photographLightLayout = null;

    // Listeners come off after the fields are cleared, through the views kept in this object; the
    // listeners hold the target, so this lets it be freed.
    viewFuBaseBack.setOnClickListener(null);
    viewFuBaseBack = null;
    viewFuBaseCameraChange.setOnClickListener(null);
    viewFuBaseCameraChange = null;

    this.target = null;
  }
}
