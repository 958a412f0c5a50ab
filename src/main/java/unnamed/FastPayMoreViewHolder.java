/*
 * Builds a row from item_fastpaymore_info and keeps its container, its text view and the position
 * given at construction. Binding a FastModel adds nothing beyond the base class.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.michat.home.entity.FastModel;
import com.mm.zhiya.R;

public class FastPayMoreViewHolder extends BaseViewHolder2<FastModel> {
    public RelativeLayout layoutContainer;
    public TextView moreText;
    public int position = 0;
    public FastPayMoreViewHolder(ViewGroup parent, int position) {
        super(parent,R.layout.item_fastpaymore_info);
        this.position=position;
        // findView runs after the super call that received the layout id. The casts fail at
        // runtime if these ids name other view types.
        layoutContainer=(RelativeLayout)this.findView(R.id.ll_item_layout);
        moreText=(TextView)this.findView(R.id.tv_moreproduct);
    }
    @Override
    public void bind(FastModel FastModel) {
        super.bind(FastModel);
    }
}
