/*
 * Binds the accusation screen's views into fields of an AccusationUserActivity and routes taps on
 * the top-back and right views to its onViewClicked. The constructor looks up each required view
 * by id through the Finder and keeps the two clickable views so unbind can detach their listeners.
 * unbind nulls every bound field and can succeed only once per binder.
 */
package unnamed;

import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.home.ui.activity.AccusationUserActivity;
import com.mm.zhiya.R;

public class AccusationUserActivityBinder<T extends AccusationUserActivity> implements Unbinder {

    /**
     * Held until unbind; it is null afterwards, which is how a second unbind is detected.
     */
    public T target;

    /**
     * Kept only so unbind can remove the click listeners set in the constructor.
     */
    public View topBackView, rightView;

    public AccusationUserActivityBinder(final T target, Finder finder, Object object) {
        this.target = target;

        target.spinnerMode = finder.findRequiredViewAsType(object, R.id.spinner_mode, "field 'spinnerMode'", AppCompatSpinner.class);
        target.etMemo = finder.findRequiredViewAsType(object, R.id.et_memo, "field 'etMemo'", EditText.class);
        target.ivAccusationpho = finder.findRequiredViewAsType(object, R.id.iv_accusationpho, "field 'ivAccusationpho'", ImageView.class);
        target.tvCentertitle = finder.findRequiredViewAsType(object, R.id.tv_centertitle, "field 'tvCentertitle'", TextView.class);
        // One lookup serves both the field and the click listener, so the description string names
        // both bindings for the error a missing view reports.
        View view = finder.findRequiredView(object, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
        target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
        topBackView = view;
        // The debouncing listener drops repeated taps that arrive before the previous click has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = finder.findRequiredView(object, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws rather than touching views the activity no longer holds.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }


        target.spinnerMode = null;
        target.etMemo = null;
        target.ivAccusationpho = null;
        target.tvCentertitle = null;
        target.ivTopback = null;
        target.tvRight = null;

        topBackView.setOnClickListener(null);
        topBackView = null;


        rightView.setOnClickListener(null);
        rightView = null;

        this.target = null;
    }
}
