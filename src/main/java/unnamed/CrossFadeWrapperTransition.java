/*
 * Cross-fades from the adapter's current drawable to the new one over the given duration. When
 * nothing is showing yet, it falls back to the wrapped transition.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public class CrossFadeWrapperTransition<T extends Drawable> implements ResourceTransition<T> {
    public final ResourceTransition<T> delegate;
    public final int duration;

    public CrossFadeWrapperTransition(ResourceTransition<T> delegate, int duration) {
        this.delegate = delegate;
        this.duration = duration;
    }

    @Override
    public boolean transition(T current, ResourceTransition.ViewAdapter adapter) {
        Drawable previous = adapter.getCurrentDrawable();
        if (previous != null) {
            TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{previous, current});
            transitionDrawable.setCrossFadeEnabled(true);
            transitionDrawable.startTransition(this.duration);
            adapter.setDrawable(transitionDrawable);
            return true;
        } else {
            // With no previous drawable there is nothing to fade from, so the delegate runs and
            // its own result is ignored; false is returned.
            this.delegate.transition(current, adapter);
            return false;
        }
    }
}
