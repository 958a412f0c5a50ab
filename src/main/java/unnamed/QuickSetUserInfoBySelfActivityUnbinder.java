package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.QuickSetUserInfoBySelfActivity;

/**
 * Fills the view fields of a QuickSetUserInfoBySelfActivity from the layout and clears them again
 * in unbind(). Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class QuickSetUserInfoBySelfActivityUnbinder<T extends QuickSetUserInfoBySelfActivity> implements Unbinder {
  public T target;

  public View viewIvCleanmemotext;

  public View viewIvHeadpho;

  public View viewAddheadpho;

  public View viewIvCleannickname;

  public View viewSoundpricecid;

  public View viewVideopricecid;

  public QuickSetUserInfoBySelfActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_cleanmemotext, "field 'ivCleanmemotext' and method 'onViewClicked'");
    target.ivCleanmemotext = finder.castView(view, R.id.iv_cleanmemotext, "field 'ivCleanmemotext'", ImageView.class);
    viewIvCleanmemotext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_headpho, "field 'ivHeadpho' and method 'onViewClicked'");
    target.ivHeadpho = finder.castView(view, R.id.iv_headpho, "field 'ivHeadpho'", ImageView.class);
    viewIvHeadpho = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.addheadpho, "field 'addheadpho' and method 'onViewClicked'");
    target.addheadpho = finder.castView(view, R.id.addheadpho, "field 'addheadpho'", ImageView.class);
    viewAddheadpho = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNickname = finder.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_cleannickname, "field 'ivCleannickname' and method 'onViewClicked'");
    target.ivCleannickname = finder.castView(view, R.id.iv_cleannickname, "field 'ivCleannickname'", ImageView.class);
    viewIvCleannickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etMemotext = finder.findRequiredViewAsType(source, R.id.et_memotext, "field 'etMemotext'", EditText.class);
    view = finder.findRequiredView(source, R.id.soundpricecid, "field 'soundpricecid' and method 'onViewClicked'");
    target.soundpricecid = finder.castView(view, R.id.soundpricecid, "field 'soundpricecid'", SuperTextView.class);
    viewSoundpricecid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.videopricecid, "field 'videopricecid' and method 'onViewClicked'");
    target.videopricecid = finder.castView(view, R.id.videopricecid, "field 'videopricecid'", SuperTextView.class);
    viewVideopricecid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutPrice = finder.findRequiredViewAsType(source, R.id.layout_price, "field 'layoutPrice'", LinearLayout.class);
    target.sbVideopricecid = finder.findRequiredViewAsType(source, R.id.sb_videopricecid, "field 'sbVideopricecid'", SwitchButton.class);
    target.sbSoundpricecid = finder.findRequiredViewAsType(source, R.id.sb_soundpricecid, "field 'sbSoundpricecid'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCleanmemotext = null;
    target.ivHeadpho = null;
    target.addheadpho = null;
    target.etNickname = null;
    target.ivCleannickname = null;
    target.etMemotext = null;
    target.soundpricecid = null;
    target.videopricecid = null;
    target.layoutPrice = null;
    target.sbVideopricecid = null;
    target.sbSoundpricecid = null;

    viewIvCleanmemotext.setOnClickListener(null);
    viewIvCleanmemotext = null;
    viewIvHeadpho.setOnClickListener(null);
    viewIvHeadpho = null;
    viewAddheadpho.setOnClickListener(null);
    viewAddheadpho = null;
    viewIvCleannickname.setOnClickListener(null);
    viewIvCleannickname = null;
    viewSoundpricecid.setOnClickListener(null);
    viewSoundpricecid = null;
    viewVideopricecid.setOnClickListener(null);
    viewVideopricecid = null;

    this.target = null;
  }
}
