/*
 * Binds the dialog's four permission rows (location, album, camera, mic) into the target, each
 * with a head icon, a check icon and a row layout, plus the confirm button and the close area. All
 * six clickable views send the tapped view to onViewClicked. The six view fields keep those views
 * so that unbind() can detach their listeners after the target's own fields are nulled. The close
 * area is held only in viewLayoutClose. Construct this after the layout is inflated, and call
 * unbind() at most once.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.OncePermissionDialog;

/**
 * Fills the view fields of an OncePermissionDialog from the layout and clears them again in
 * unbind(). Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class OncePermissionDialogUnbinder<T extends OncePermissionDialog> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind(); a null value means the bindings are
   * gone.
   */
  public T target;

  public View viewLayoutOncePermissionLocation;

  public View viewLayoutOncePermissionAlbum;

  public View viewBtnOncePermission;

  public View viewLayoutOncePermissionCamera;

  public View viewLayoutOncePermissionMic;

  /**
   * The binder assigns no target field for the close area, so this is its only handle here.
   */
  public View viewLayoutClose;

  public OncePermissionDialogUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Butter Knife's Finder throws if the id is missing from the layout, so a missing view stops
    // the binding before any later view gets its listener.
    target.iv_location_head = finder.findRequiredViewAsType(source, R.id.iv_location_head, "field 'iv_location_head'", ImageView.class);
    target.iv_location_check = finder.findRequiredViewAsType(source, R.id.iv_location_check, "field 'iv_location_check'", ImageView.class);
    view = finder.findRequiredView(source, R.id.layout_once_permission_location, "field 'layout_once_permission_location' and method 'onViewClicked'");
    target.layout_once_permission_location = finder.castView(view, R.id.layout_once_permission_location, "field 'layout_once_permission_location'", RelativeLayout.class);
    viewLayoutOncePermissionLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners pass p0, the clicked view, so one handler serves every row, the button
        // and the close area and tells them apart only by that view.
        target.onViewClicked(p0);
      }
    });
    target.iv_album_head = finder.findRequiredViewAsType(source, R.id.iv_album_head, "field 'iv_album_head'", ImageView.class);
    target.iv_album_check = finder.findRequiredViewAsType(source, R.id.iv_album_check, "field 'iv_album_check'", ImageView.class);
    view = finder.findRequiredView(source, R.id.layout_once_permission_album, "field 'layout_once_permission_album' and method 'onViewClicked'");
    target.layout_once_permission_album = finder.castView(view, R.id.layout_once_permission_album, "field 'layout_once_permission_album'", RelativeLayout.class);
    viewLayoutOncePermissionAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The confirm button is a TextView with no icon pair, unlike the four rows.
    view = finder.findRequiredView(source, R.id.btn_once_permission, "field 'btn_once_permission' and method 'onViewClicked'");
    target.btn_once_permission = finder.castView(view, R.id.btn_once_permission, "field 'btn_once_permission'", TextView.class);
    viewBtnOncePermission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_camera_head = finder.findRequiredViewAsType(source, R.id.iv_camera_head, "field 'iv_camera_head'", ImageView.class);
    target.iv_camera_check = finder.findRequiredViewAsType(source, R.id.iv_camera_check, "field 'iv_camera_check'", ImageView.class);
    view = finder.findRequiredView(source, R.id.layout_once_permission_camera, "field 'layout_once_permission_camera' and method 'onViewClicked'");
    target.layout_once_permission_camera = finder.castView(view, R.id.layout_once_permission_camera, "field 'layout_once_permission_camera'", RelativeLayout.class);
    viewLayoutOncePermissionCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_mic_head = finder.findRequiredViewAsType(source, R.id.iv_mic_head, "field 'iv_mic_head'", ImageView.class);
    target.iv_mic_check = finder.findRequiredViewAsType(source, R.id.iv_mic_check, "field 'iv_mic_check'", ImageView.class);
    view = finder.findRequiredView(source, R.id.layout_once_permission_mic, "field 'layout_once_permission_mic' and method 'onViewClicked'");
    target.layout_once_permission_mic = finder.castView(view, R.id.layout_once_permission_mic, "field 'layout_once_permission_mic'", RelativeLayout.class);
    viewLayoutOncePermissionMic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description names only the method because no field is filled for this view; the Finder
    // puts it in its error message when the id is missing.
    view = finder.findRequiredView(source, R.id.layout_close, "method 'onViewClicked'");
    viewLayoutClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws here instead of failing later on a view field that is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Thirteen target fields are cleared; the close area is not among them because it was never
    // assigned to the target.
    target.iv_location_head = null;
    target.iv_location_check = null;
    target.layout_once_permission_location = null;
    target.iv_album_head = null;
    target.iv_album_check = null;
    target.layout_once_permission_album = null;
    target.btn_once_permission = null;
    target.iv_camera_head = null;
    target.iv_camera_check = null;
    target.layout_once_permission_camera = null;
    target.iv_mic_head = null;
    target.iv_mic_check = null;
    target.layout_once_permission_mic = null;

    // Each of the six kept views loses its listener, so a click after unbind() cannot reach a
    // target whose view fields are null.
    viewLayoutOncePermissionLocation.setOnClickListener(null);
    viewLayoutOncePermissionLocation = null;
    viewLayoutOncePermissionAlbum.setOnClickListener(null);
    viewLayoutOncePermissionAlbum = null;
    viewBtnOncePermission.setOnClickListener(null);
    viewBtnOncePermission = null;
    viewLayoutOncePermissionCamera.setOnClickListener(null);
    viewLayoutOncePermissionCamera = null;
    viewLayoutOncePermissionMic.setOnClickListener(null);
    viewLayoutOncePermissionMic = null;
    viewLayoutClose.setOnClickListener(null);
    viewLayoutClose = null;

    // Cleared last, so target stays set until every field and listener above has been released.
    this.target = null;
  }
}
