/*
 * Lists purchasable items in a RecyclerView with one item marked as selected, plus "more" entries
 * that open a detail screen. getItemViewType maps each item's productType to a view type.
 * onCreateViewHolder builds a more-holder for type 1 and a product holder for every other type,
 * and onBindViewHolder fills them. The mode given at construction picks both the text and the
 * screen opened by "more" entries: 0 for member privileges, 1 for product details. Tapping a
 * product reports to the listener, then moves selectedPosition to that row and redraws all rows.
 */
package unnamed;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.home.entity.FastModel;
import com.mm.zhiya.R;

import java.util.ArrayList;
import java.util.List;

public class FastPayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<FastModel> items;
    private OnItemClickListener listener;
    private LayoutInflater inflater;
    /**
     * Index of the highlighted product row; it starts at 0, so the first row is selected before
     * any tap.
     */
    private int selectedPosition = 0;
    /**
     * 0 selects the member-privilege label and screen for "more" rows, and 1 the product-detail
     * ones. Any other value shows the product-detail label but opens nothing.
     */
    private int mode;

    public FastPayAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
    }

    /**
     * Swaps the list reference without notifying; the caller must call a notify method afterwards
     * for the rows to refresh.
     */
    public void setItems(List<FastModel> items) {
        this.items = items;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        FastModel model = items.get(position);
        // productType must be non-null. "more" gives 1, "product" gives 2 and anything else gives
        // 0; types 0 and 2 share the product holder.
        return model.productType.equals("more") ? 1 : model.productType.equals("product") ? 2 : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        int viewType = holder.getItemViewType();
        final FastModel model = items.get(position);
        if (viewType == 1) {
            final FastPayMoreViewHolder moreHolder = (FastPayMoreViewHolder) holder;
            if (mode == 0) moreHolder.moreText.setText("更多会员特权");
            else moreHolder.moreText.setText("更多商品详情");
            moreHolder.layoutContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listener must be set before any row is tapped, since both click handlers
                    // call it without a null check.
                    listener.onItemClick(v, moreHolder, moreHolder.getAdapterPosition());
                    if (mode == 1) {
                        Navigator.openProductDetails(context);
                    } else if (mode == 0) {
                        Navigator.openMemberPrivileges(context);
                    }
                }
            });
        } else {
            final ProductViewHolder productHolder = (ProductViewHolder) holder;
            // The background marks the selected row; every bind resets it, so recycled views never
            // keep a stale highlight.
            if (position == selectedPosition) {
                productHolder.itemLayout.setBackgroundResource(R.drawable.bg_fastpay_selected);
            } else {
                productHolder.itemLayout.setBackgroundResource(R.drawable.bg_fastpay_unselect);
            }
            productHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before selectedPosition changes, so getSelectedPosition
                    // inside the callback still returns the previous row. A tap on the already
                    // selected row skips the redraw.
                    listener.onItemClick(v, productHolder, productHolder.getAdapterPosition());
                    if (selectedPosition == position || position < 0) return;
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            });
            // 设置展示标签
            if (!StringUtils2.isEmpty((CharSequence) model.label)) {
                productHolder.labelImage.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(model.label)
                        .crossFade()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .priority(Priority.HIGH)
                        .into(productHolder.labelImage);
            } else {
                productHolder.labelImage.setVisibility(View.GONE);
            }
            // 设置名称
            if (!StringUtils2.isEmpty((CharSequence) model.name)) {
                productHolder.nameText.setText(model.name);
                productHolder.nameText.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the text's space, so rows missing a name, price
                // or description keep the same layout.
                productHolder.nameText.setVisibility(View.INVISIBLE);
            }
            if (!StringUtils2.isEmpty((CharSequence) model.price)) {
                productHolder.priceText.setText(model.price);
                productHolder.priceText.setVisibility(View.VISIBLE);
            } else {
                productHolder.priceText.setVisibility(View.INVISIBLE);
            }
            if (!StringUtils2.isEmpty((CharSequence) model.desc)) {
                productHolder.descText.setText(model.desc);
                productHolder.descText.setVisibility(View.VISIBLE);
            } else {
                productHolder.descText.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new FastPayMoreViewHolder(parent, mode);
        } else {
            return new ProductViewHolder(parent);
        }
    }

    /**
     * Called with the tapped view, its holder and the holder's adapter position, for both product
     * rows and "more" rows.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
