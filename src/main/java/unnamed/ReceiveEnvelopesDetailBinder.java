/*
 * Fills seven view fields on a ReceiveEnvelopesDetailDialog by looking up required ids in a source
 * through a ButterKnife Finder; no click handlers are attached. unbind sets those seven fields and
 * the target to null, and a second call throws IllegalStateException because the target is already
 * gone.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.zego.dialog.ReceiveEnvelopesDetailDialog;
import com.mm.zhiya.R;

public class ReceiveEnvelopesDetailBinder<T extends ReceiveEnvelopesDetailDialog> implements Unbinder {
  public T target;

  public ReceiveEnvelopesDetailBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each quoted description names the field in the error ButterKnife raises when the id is
    // missing or the view has another type.
    target.tv_empty = finder.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_rob_money = finder.findRequiredViewAsType(source, R.id.tv_rob_money, "field 'tv_rob_money'", TextView.class);
    target.tv_bottom_text = finder.findRequiredViewAsType(source, R.id.tv_bottom_text, "field 'tv_bottom_text'", TextView.class);
    target.cir_head = finder.findRequiredViewAsType(source, R.id.cir_head, "field 'cir_head'", ImageView.class);
    target.iv_close = finder.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_empty = null;
    target.tv_name = null;
    target.tv_rob_money = null;
    target.tv_bottom_text = null;
    target.cir_head = null;
    target.iv_close = null;
    target.recycler_view = null;

    // Nulling the target last is what makes the check above reject a second call.
    this.target = null;
  }
}
