/*
 * Binds a PartyFragment's webView field to the required WebView with id webView in source. unbind
 * nulls that field and then the target, so calling unbind again throws IllegalStateException.
 */
package unnamed;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.home.ui.fragment.PartyFragment;
import com.mm.zhiya.R;

public class PartyFragmentBinding<T extends PartyFragment> implements Unbinder {
    public T target;

    public PartyFragmentBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.webView = finder.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.webView = null;

        this.target = null;
    }
}
