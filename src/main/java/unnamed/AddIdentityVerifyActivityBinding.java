/*
 * Looks up the views of an identity-verification screen by id when constructed, stores each in the
 * matching field of the activity, and gives seven of them a click listener that calls the
 * activity's onViewClicked with the clicked view. Those seven views are also held in this object's
 * own fields, since unbind() clears the activity's fields first and then needs another way to
 * reach the views to detach their listeners. The constructor needs the layout already inflated in
 * source, because every lookup is a required one. unbind() works once: it nulls target at the end,
 * and a second call finds it null and throws.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.personal.ui.activity.AddIdentityVerifyActivity;

/**
 * Fills the view fields of an AddIdentityVerifyActivity from the layout and clears them again in
 * unbind(). Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class AddIdentityVerifyActivityBinding<T extends AddIdentityVerifyActivity> implements Unbinder {
  /**
   * The bound activity; null once unbind() has run, which is what its guard checks.
   */
  public T target;

  /**
   * Held only for unbind(): the activity's ivTopback is nulled before listeners are removed, so
   * this is the remaining reference to the back view. The six View fields below serve the same
   * purpose for the other clickable views.
   */
  public View viewIvTopback;

  public View viewIvAddidentityfront;

  public View viewDelidcardfont;

  public View viewIvAddidentityback;

  public View viewDelidcardback;

  public View viewRbCommit;

  public View viewRbLianxikefu;

  /**
   * ButterKnife's required lookups throw as soon as an id is missing or the view has the wrong
   * class, so a layout mismatch fails here, leaving any fields assigned before it set.
   */
  public AddIdentityVerifyActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description text is used only in the error raised when the lookup or cast fails.
    view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
    // castView casts the view just found, so the activity field and the listener below belong to
    // the same View object.
    target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    viewIvTopback = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before its posted
    // re-enable runs on the main thread, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here calls the same method, so the clicked view passed in is the only
        // thing that tells the buttons apart.
        target.onViewClicked(p0);
      }
    });
    // Views that take no clicks need no kept reference; findRequiredViewAsType does the lookup and
    // the cast in one call.
    target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", TextView.class);
    target.rlTitlebar = finder.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.iv_addidentityfront, "field 'ivAddidentityfront' and method 'onViewClicked'");
    target.ivAddidentityfront = finder.castView(view, R.id.iv_addidentityfront, "field 'ivAddidentityfront'", ImageView.class);
    viewIvAddidentityfront = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.delidcardfont, "field 'delidcardfont' and method 'onViewClicked'");
    target.delidcardfont = finder.castView(view, R.id.delidcardfont, "field 'delidcardfont'", ImageView.class);
    viewDelidcardfont = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlFonthint = finder.findRequiredViewAsType(source, R.id.rl_fonthint, "field 'rlFonthint'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.iv_addidentityback, "field 'ivAddidentityback' and method 'onViewClicked'");
    target.ivAddidentityback = finder.castView(view, R.id.iv_addidentityback, "field 'ivAddidentityback'", ImageView.class);
    viewIvAddidentityback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.delidcardback, "field 'delidcardback' and method 'onViewClicked'");
    target.delidcardback = finder.castView(view, R.id.delidcardback, "field 'delidcardback'", ImageView.class);
    viewDelidcardback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBackhint = finder.findRequiredViewAsType(source, R.id.rl_backhint, "field 'rlBackhint'", RelativeLayout.class);
    target.tvVerifyhint = finder.findRequiredViewAsType(source, R.id.tv_verifyhint, "field 'tvVerifyhint'", TextView.class);
    view = finder.findRequiredView(source, R.id.rb_commit, "field 'rbCommit' and method 'onViewClicked'");
    // The cast only requires a TextView or a subclass of it, so the layout may use a more specific
    // button type at rb_commit.
    target.rbCommit = finder.castView(view, R.id.rb_commit, "field 'rbCommit'", TextView.class);
    viewRbCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addverifylayout = finder.findRequiredViewAsType(source, R.id.addverifylayout, "field 'addverifylayout'", LinearLayout.class);
    target.failLayout = finder.findRequiredViewAsType(source, R.id.faillayout, "field 'failLayout'", LinearLayout.class);
    target.ivVerifystatus = finder.findRequiredViewAsType(source, R.id.iv_verifystatus, "field 'ivVerifystatus'", ImageView.class);
    target.rbBackhome = finder.findRequiredViewAsType(source, R.id.rb_backhome, "field 'rbBackhome'", RoundButton.class);
    view = finder.findRequiredView(source, R.id.rb_lianxikefu, "field 'rbLianxikefu' and method 'onViewClicked'");
    target.rbLianxikefu = finder.castView(view, R.id.rb_lianxikefu, "field 'rbLianxikefu'", RoundButton.class);
    viewRbLianxikefu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvVerifystatus = finder.findRequiredViewAsType(source, R.id.tv_verifystatus, "field 'tvVerifystatus'", TextView.class);
    // The cast requires the layout's view to be the app's AlxUrlTextView or a subclass; a plain
    // TextView there would fail.
    target.tvVerifystatushint = finder.findRequiredViewAsType(source, R.id.tv_verifystatushint, "field 'tvVerifystatushint'", AlxUrlTextView.class);
    target.addstatuslayout = finder.findRequiredViewAsType(source, R.id.addstatuslayout, "field 'addstatuslayout'", RelativeLayout.class);
    target.tvFailcontent = finder.findRequiredViewAsType(source, R.id.tv_failcontent, "field 'tvFailcontent'", TextView.class);
    target.tvFonthint = finder.findRequiredViewAsType(source, R.id.tv_fonthint, "field 'tvFonthint'", TextView.class);
    target.tvBackhint = finder.findRequiredViewAsType(source, R.id.tv_backhint, "field 'tvBackhint'", TextView.class);
    target.rbAffirm = finder.findRequiredViewAsType(source, R.id.rb_affirm, "field 'rbAffirm'", RoundButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guard against a second unbind(), detected through the null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing all the activity's view fields drops its references to the view tree.
    target.ivTopback = null;
    target.tvCentertitle = null;
    target.rlTitlebar = null;
    target.ivAddidentityfront = null;
    target.delidcardfont = null;
    target.rlFonthint = null;
    target.ivAddidentityback = null;
    target.delidcardback = null;
    target.rlBackhint = null;
    target.tvVerifyhint = null;
    target.rbCommit = null;
    target.addverifylayout = null;
    target.failLayout = null;
    target.ivVerifystatus = null;
    target.rbBackhome = null;
    target.rbLianxikefu = null;
    target.tvRight = null;
    target.tvVerifystatus = null;
    target.tvVerifystatushint = null;
    target.addstatuslayout = null;
    target.tvFailcontent = null;
    target.tvFonthint = null;
    target.tvBackhint = null;
    target.rbAffirm = null;

    // Detaching through the kept references releases each anonymous listener, which holds the
    // activity as target; the kept field is then cleared as well.
    viewIvTopback.setOnClickListener(null);
    viewIvTopback = null;
    viewIvAddidentityfront.setOnClickListener(null);
    viewIvAddidentityfront = null;
    viewDelidcardfont.setOnClickListener(null);
    viewDelidcardfont = null;
    viewIvAddidentityback.setOnClickListener(null);
    viewIvAddidentityback = null;
    viewDelidcardback.setOnClickListener(null);
    viewDelidcardback = null;
    viewRbCommit.setOnClickListener(null);
    viewRbCommit = null;
    viewRbLianxikefu.setOnClickListener(null);
    viewRbLianxikefu = null;

    // Must come last: the null check at the top depends on it to reject a repeated call.
    this.target = null;
  }
}
