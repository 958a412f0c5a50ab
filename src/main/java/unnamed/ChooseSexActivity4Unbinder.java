/*
 * Binds fifteen views of the activity. Seven of them (close, head photo, clear, girl, boy, commit
 * and next name) get a debouncing listener that forwards to target.onViewClicked, and they are
 * also kept in this object's view fields. The other eight are only assigned. unbind() clears all
 * fifteen activity fields, removes the seven listeners through the kept views and finally nulls
 * target, which makes any later unbind() throw. Every listener calls the same method, so
 * onViewClicked has to tell the views apart by the View it receives.
 */
package unnamed;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.login.ui.activity.ChooseSexActivity4;

/**
 * Fills the view fields of a ChooseSexActivity4 from the layout and clears them again in unbind().
 * Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the listeners.
 */
public class ChooseSexActivity4Unbinder<T extends ChooseSexActivity4> implements Unbinder {
  public T target;

  /**
   * There is one kept reference per clickable view. These outlive the nulled activity fields so
   * that unbind() can still detach each listener.
   */
  public View viewIvClose;

  public View viewIvHeadpho;

  public View viewIvClear;

  public View viewIvGirl;

  public View viewIvBoy;

  public View viewRbCommit;

  public View viewIvNextname;

  /**
   * Lookups run top to bottom. A missing id throws at that step, and the fields and listeners set
   * before it stay on the target.
   */
  public ChooseSexActivity4Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so the error for a missing view
    // points at the click binding as well.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_headpho, "field 'ivHeadpho' and method 'onViewClicked'");
    // The view with this id must be a CircleImageView, or castView throws.
    target.ivHeadpho = finder.castView(view, R.id.iv_headpho, "field 'ivHeadpho'", CircleImageView.class);
    viewIvHeadpho = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is only assigned, with no listener, so unbind() has no kept view to clean up for it.
    target.tvHeadphohint = finder.findRequiredViewAsType(source, R.id.tv_headphohint, "field 'tvHeadphohint'", AppCompatTextView.class);
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    viewIvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNickname = finder.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_girl, "field 'ivGirl' and method 'onViewClicked'");
    target.ivGirl = finder.castView(view, R.id.iv_girl, "field 'ivGirl'", ImageView.class);
    viewIvGirl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_boy, "field 'ivBoy' and method 'onViewClicked'");
    target.ivBoy = finder.castView(view, R.id.iv_boy, "field 'ivBoy'", ImageView.class);
    viewIvBoy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_commit, "field 'rbCommit' and method 'onViewClicked'");
    // The commit view must be a RoundButton. Its taps reach the same onViewClicked as the icons.
    target.rbCommit = finder.castView(view, R.id.rb_commit, "field 'rbCommit'", RoundButton.class);
    viewRbCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_nextname, "field 'ivNextname' and method 'onViewClicked'");
    target.ivNextname = finder.castView(view, R.id.iv_nextname, "field 'ivNextname'", ImageView.class);
    viewIvNextname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The invitation-code input and its tip images and layouts get no listeners here, so unbind()
    // only nulls them.
    target.etInvieationcode = finder.findRequiredViewAsType(source, R.id.et_invieationcode, "field 'etInvieationcode'", EditText.class);
    target.imgInvateTipsOn = finder.findRequiredViewAsType(source, R.id.img_invate_tips_on, "field 'imgInvateTipsOn'", ImageView.class);
    target.layoutInvateClick = finder.findRequiredViewAsType(source, R.id.layout_invate_click, "field 'layoutInvateClick'", LinearLayout.class);
    target.imgInvateTipsOff = finder.findRequiredViewAsType(source, R.id.img_invate_tips_off, "field 'imgInvateTipsOff'", ImageView.class);
    target.layoutInvateCode = finder.findRequiredViewAsType(source, R.id.layout_invate_code, "field 'layoutInvateCode'", LinearLayout.class);
    target.llFillinauthcode = finder.findRequiredViewAsType(source, R.id.ll_fillinauthcode, "field 'llFillinauthcode'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field the constructor set, the clickable ones included, so the activity holds
    // no view references after unbind().
    target.ivClose = null;
    target.ivHeadpho = null;
    target.tvHeadphohint = null;
    target.ivClear = null;
    target.etNickname = null;
    target.ivGirl = null;
    target.ivBoy = null;
    target.rbCommit = null;
    target.ivNextname = null;
    target.etInvieationcode = null;
    target.imgInvateTipsOn = null;
    target.layoutInvateClick = null;
    target.imgInvateTipsOff = null;
    target.layoutInvateCode = null;
    target.llFillinauthcode = null;

    // Listeners are removed through the kept references because the activity fields were just
    // nulled. Each anonymous listener captures target, so one left attached would keep the
    // activity reachable from its view.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewIvHeadpho.setOnClickListener(null);
    viewIvHeadpho = null;
    viewIvClear.setOnClickListener(null);
    viewIvClear = null;
    viewIvGirl.setOnClickListener(null);
    viewIvGirl = null;
    viewIvBoy.setOnClickListener(null);
    viewIvBoy = null;
    viewRbCommit.setOnClickListener(null);
    viewRbCommit = null;
    viewIvNextname.setOnClickListener(null);
    viewIvNextname = null;

    // Nulling target last is what makes the guard at the top reject a second call.
    this.target = null;
  }
}
