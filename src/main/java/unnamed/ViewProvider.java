/*
 * Supplies a View through a single getView method.
 */
package unnamed;

import android.view.View;

public interface ViewProvider {
    public View getView();
}
