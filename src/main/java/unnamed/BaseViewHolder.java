/*
 * Base RecyclerView holder, whose subclasses fill their item view from one DATA value through
 * bind.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder<DATA> extends RecyclerView.ViewHolder{
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 绑定数据
     */
    public abstract void bind(DATA data);

}
