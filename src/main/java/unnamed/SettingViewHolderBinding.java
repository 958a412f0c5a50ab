/*
 * ButterKnife binder that looks up three required views by id in source, assigns them to the
 * holder's fields, and nulls both those fields and its own target on unbind.
 */
package unnamed;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.SwitchButton;
import com.mm.michat.personal.ui.activity.SystemSettingActivity;
import com.mm.zhiya.R;

public class SettingViewHolderBinding<T extends SystemSettingActivity.SettingViewHolder> implements Unbinder {
	public T target;

	public SettingViewHolderBinding(T target, Finder finder, Object source) {
		this.target = target;

		// Each lookup throws when the view is absent or of another class, naming the field in the
		// message.
		target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
		target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
		target.sbSwitchbutton = finder.findRequiredViewAsType(source, R.id.sb_switchbutton, "field 'sbSwitchbutton'", SwitchButton.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tvName = null;
		target.tvDesc = null;
		target.sbSwitchbutton = null;

		// Dropping the target reference makes any later unbind hit the exception above.
		this.target = null;
	}
}
