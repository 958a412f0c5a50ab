/*
 * Binds four views found in a layout to the fields of a MyGuardListActivity when constructed, and
 * clears them when unbound. Each lookup passes the field name, used in the error message, and the
 * expected view class.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.personal.ui.activity.MyGuardListActivity;
import com.mm.zhiya.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyGuardListActivityBinding<T extends MyGuardListActivity> implements Unbinder
{

    public T target;

    public MyGuardListActivityBinding(T target, Finder finder, Object source)
    {
        this.target = target;
        target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.layout_back = finder.findRequiredViewAsType(source, R.id.layout_back, "field 'layout_back'", RelativeLayout.class);
        target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
        target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    }

    @Override
    public void unbind()
    {
        T target = this.target;
        // Because target is nulled at the end, unbind works only once; a second call throws
        // instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewPager = null;
        target.layout_back = null;
        target.magic_indicator = null;
        target.ivStatusbg = null;

        this.target = null;
    }
}
