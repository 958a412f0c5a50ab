/*
 * Abstract factory whose subclasses build the view for a page index.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public abstract class ViewFactory extends BaseViewFactory {


    public abstract View createView(Context context,int pageIndex);

}
