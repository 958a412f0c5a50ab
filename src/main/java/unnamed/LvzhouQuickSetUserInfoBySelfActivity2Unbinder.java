package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mitera.lvzhou.activity.LvzhouQuickSetUserInfoBySelfActivity2;
import com.mm.zhiya.R;

/**
 * Fills the view fields of a LvzhouQuickSetUserInfoBySelfActivity2 from the layout and clears them
 * again in unbind(). Clicks go to onViewClicked; the clicked views are kept so unbind() can remove
 * the listeners.
 */
public class LvzhouQuickSetUserInfoBySelfActivity2Unbinder<T extends LvzhouQuickSetUserInfoBySelfActivity2> implements Unbinder {
  public T target;

  public View viewLayoutBirthday;

  public View viewLayoutArea;

  public View viewLayoutMemotext;

  public View viewLayoutLabel;

  public View viewRbCommit;

  public View viewIvHeadpho;

  public View viewAddheadpho;

  public LvzhouQuickSetUserInfoBySelfActivity2Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.layoutNickname = finder.findRequiredViewAsType(source, R.id.layout_nickname, "field 'layoutNickname'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.layout_birthday, "field 'layoutBirthday' and method 'onViewClicked'");
    target.layoutBirthday = finder.castView(view, R.id.layout_birthday, "field 'layoutBirthday'", RelativeLayout.class);
    viewLayoutBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_area, "field 'layoutArea' and method 'onViewClicked'");
    target.layoutArea = finder.castView(view, R.id.layout_area, "field 'layoutArea'", RelativeLayout.class);
    viewLayoutArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_memotext, "field 'layoutMemotext' and method 'onViewClicked'");
    target.layoutMemotext = finder.castView(view, R.id.layout_memotext, "field 'layoutMemotext'", RelativeLayout.class);
    viewLayoutMemotext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_label, "field 'layoutLabel' and method 'onViewClicked'");
    target.layoutLabel = finder.castView(view, R.id.layout_label, "field 'layoutLabel'", RelativeLayout.class);
    viewLayoutLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_commit, "field 'rbCommit' and method 'onViewClicked'");
    target.rbCommit = finder.castView(view, R.id.rb_commit, "field 'rbCommit'", TextView.class);
    viewRbCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.iv_headpho, "field 'ivHeadpho' and method 'onViewClicked'");
    target.ivHeadpho = finder.castView(view, R.id.iv_headpho, "field 'ivHeadpho'", ImageView.class);
    viewIvHeadpho = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.stvBirthday = finder.findRequiredViewAsType(source, R.id.stv_birthday, "field 'stvBirthday'", TextView.class);
    target.stvArea = finder.findRequiredViewAsType(source, R.id.stv_area, "field 'stvArea'", TextView.class);
    target.stvMemotext = finder.findRequiredViewAsType(source, R.id.stv_memotext, "field 'stvMemotext'", TextView.class);
    target.stvLabel = finder.findRequiredViewAsType(source, R.id.stv_label, "field 'stvLabel'", TextView.class);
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
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutNickname = null;
    target.layoutBirthday = null;
    target.layoutArea = null;
    target.layoutMemotext = null;
    target.layoutLabel = null;
    target.rbCommit = null;
    target.llContent = null;
    target.ivHeadpho = null;
    target.stvBirthday = null;
    target.stvArea = null;
    target.stvMemotext = null;
    target.stvLabel = null;
    target.addheadpho = null;
    target.etNickname = null;

    viewLayoutBirthday.setOnClickListener(null);
    viewLayoutBirthday = null;
    viewLayoutArea.setOnClickListener(null);
    viewLayoutArea = null;
    viewLayoutMemotext.setOnClickListener(null);
    viewLayoutMemotext = null;
    viewLayoutLabel.setOnClickListener(null);
    viewLayoutLabel = null;
    viewRbCommit.setOnClickListener(null);
    viewRbCommit = null;
    viewIvHeadpho.setOnClickListener(null);
    viewIvHeadpho = null;
    viewAddheadpho.setOnClickListener(null);
    viewAddheadpho = null;

    this.target = null;
  }
}
