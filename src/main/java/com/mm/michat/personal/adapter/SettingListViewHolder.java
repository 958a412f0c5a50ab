/*
 * Binds one SettingMenuBean to a settings row. bind sets divider and hint visibility from tophint,
 * hint and layoutType, and picks the left badge. It then makes the row either a tappable entry
 * with right-side text (is_jump "1", handled by MenuClickListener) or a switch whose taps go to
 * SwitchClickListener and on to switchCallback. The static getters let those listeners reach the
 * holder's context and callback.
 */
package com.mm.michat.personal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.personal.model.SettingListBean;

import unnamed.BaseViewHolder2;
import unnamed.Callback2;
import unnamed.ImageLoadHelper;

public class SettingListViewHolder extends BaseViewHolder2<SettingListBean.SettingMenuBean> {

    /**
     * Field initializers run after the super constructor returns, so each findView call happens
     * once BaseViewHolder2 has been built with item_commonsetting_list.
     */
    @BindView(R.id.layout_item)
    public LinearLayout layout_item = (LinearLayout) findView(R.id.layout_item);

    @BindView(R.id.iv_left)
    public ImageView iv_left = (ImageView) findView(R.id.iv_left);
    @BindView(R.id.tv_left)
    public TextView tv_left = (TextView) findView(R.id.tv_left);

    @BindView(R.id.tv_right)
    public RoundButton tv_right = (RoundButton) findView(R.id.tv_right);
    @BindView(R.id.sb_right)
    public SwitchButton sb_right = (SwitchButton) findView(R.id.sb_right);

    @BindView(R.id.tv_line_top)
    public TextView tv_line_top = (TextView) findView(R.id.tv_line_top);
    @BindView(R.id.tv_line_down)
    public TextView tv_line_down = (TextView) findView(R.id.tv_line_down);
    @BindView(R.id.tv_uphite)
    public TextView tv_uphite = (TextView) findView(R.id.tv_uphite);
    @BindView(R.id.tv_downhite)
    public TextView tv_downhite = (TextView) findView(R.id.tv_downhite);

    @BindView(R.id.layout_down_total)
    public LinearLayout layout_down_total = (LinearLayout) findView(R.id.layout_down_total);

    public Context context;
    public Callback2 switchCallback;
    /**
     * layoutType 1 hides the left badge and, for rows without hints, shows the bottom divider
     * instead of the top one; any other value gives the opposite.
     */
    public int layoutType=0;
    public SettingListViewHolder(ViewGroup viewGroup, Context context, Callback2 switchCallback,int layoutType) {
        super(viewGroup, R.layout.item_commonsetting_list);
        this.context = context;
        this.switchCallback = switchCallback;
        this.layoutType=layoutType;
    }

    /**
     * Static accessors used by MenuClickListener, PopConfirmListener and SwitchClickListener to
     * reach the holder's fields.
     */
    public static Context getContext(SettingListViewHolder holder) {
        return holder.context;
    }

    public static Callback2 getSwitchCallback(SettingListViewHolder holder) {
        return holder.switchCallback;
    }

    @Override
    public void bind(final SettingListBean.SettingMenuBean bean) {
        // A null bean leaves the row as it was; any exception thrown while binding is caught and
        // printed, so a bad bean can leave the row partly updated.
        if (bean != null) {
            try {
                // Divider rules by example: with tophint empty, hint set and layoutType 0, the top
                // divider shows and the bottom one hides; with layoutType 1 both are hidden.
                if (!TextUtils.isEmpty(bean.tophint) && !TextUtils.isEmpty(bean.hint)) {
                    //上下均有文字说明,则不显示底部分割线
                    tv_line_down.setVisibility(View.GONE);
                } else if (TextUtils.isEmpty(bean.tophint) && TextUtils.isEmpty(bean.hint)) {
                    //  上下均无文字说明,则根据布局类型显示分割线
                    if(layoutType==1){
                        tv_line_down.setVisibility(View.VISIBLE);
                        tv_line_top.setVisibility(View.GONE);
                    }else{
                        tv_line_down.setVisibility(View.GONE);
                        tv_line_top.setVisibility(View.VISIBLE);
                    }
                } else if (TextUtils.isEmpty(bean.tophint)) {
                    if(layoutType==1){
                        tv_line_top.setVisibility(View.GONE);
                    }else{
                        tv_line_top.setVisibility(View.VISIBLE);
                    }
                    tv_line_down.setVisibility(View.GONE);
                } else {
                    //仅上方有文字说明,则不显示底部分割线
                    tv_line_down.setVisibility(View.GONE);
                }
                //设置上方说明
                if (!TextUtils.isEmpty(bean.tophint)) {
                    tv_uphite.setText("" + bean.tophint);
                    tv_uphite.setVisibility(View.VISIBLE);
                } else {
                    tv_uphite.setVisibility(View.GONE);
                }
                //设置底部说明
                if (!TextUtils.isEmpty(bean.hint)) {
                    tv_downhite.setText(bean.hint);
                    tv_downhite.setVisibility(View.VISIBLE);
                } else {
                    tv_downhite.setVisibility(View.GONE);
                }

                //处理头标问题
                if(layoutType==1){
                    iv_left.setVisibility(View.GONE);
                }else {
                    // Codes "1" to "4" pick built-in badges. iv_left is made visible first and
                    // only the final branch hides it.
                    iv_left.setVisibility(View.VISIBLE);
                    if (TextUtils.equals("1", bean.img)) {
                        iv_left.setBackgroundResource(R.drawable.anchor_icon_real);
                    } else if (TextUtils.equals("2", bean.img)) {
                        iv_left.setBackgroundResource(R.drawable.anchor_icon_live);
                    } else if (TextUtils.equals("3", bean.img)) {
                        iv_left.setBackgroundResource(R.drawable.anchor_icon_hongniang);
                    } else if (TextUtils.equals("4", bean.img)) {
                        iv_left.setBackgroundResource(R.drawable.anchor_icon_my_renzhen);
                    } else if (!TextUtils.isEmpty(bean.img) && bean.img.startsWith("http")) {
                        ImageLoadHelper.loadImageWithError(context, bean.img, R.drawable.default_img,iv_left);
                        iv_left.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE keeps the badge's space, so the row keeps the same layout as
                        // one that shows a badge.
                        iv_left.setVisibility(View.INVISIBLE);
                    }
                }

                tv_left.setText(""+bean.name);
                // Only the exact string "1" makes the row tappable; any other is_jump, including
                // null, shows the switch instead.
                if (TextUtils.equals("1", bean.is_jump)) {
                    sb_right.setVisibility(View.GONE);
                    tv_right.setVisibility(View.VISIBLE);
                    // An empty right_text clears the text.
                    if (!TextUtils.isEmpty(bean.right_text)) {
                        tv_right.setText(bean.right_text);
                    } else {
                        tv_right.setText("");
                    }
                    // An unparseable colour makes Color.parseColor throw; the catch prints it and
                    // leaves the previous text colour.
                    if (!TextUtils.isEmpty(bean.right_color)) {
                        try {
                            tv_right.setTextColor(Color.parseColor(bean.right_color));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    //设置点击事件
                    layout_item.setOnClickListener(new MenuClickListener(this, bean));
                } else {
                    tv_right.setVisibility(View.GONE);
                    sb_right.setVisibility(View.VISIBLE);
                    // Clearing the row listener stops a recycled row from keeping a
                    // MenuClickListener for an earlier bean.
                    layout_item.setOnClickListener(null);
                    // The switch shows as on only when value is exactly "1".
                    if (TextUtils.equals("1", bean.value)) {
                        sb_right.setCheckedImmediatelyNoEvent(true);
                    } else {
                        sb_right.setCheckedImmediatelyNoEvent(false);
                    }
                    sb_right.setOnClickListener(new SwitchClickListener(this, bean));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
