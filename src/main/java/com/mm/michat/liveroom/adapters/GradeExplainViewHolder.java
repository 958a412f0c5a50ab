/*
 * Renders one row of a level explanation list. It shows the level label, the experience needed,
 * and a privilege text assembled from the friend count and description. It also loads the level
 * badge. ButterKnife binds the views in the constructor.
 */
package com.mm.michat.liveroom.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.zego.model.LevelExplainEntity;

import unnamed.BaseViewHolder2;
import com.bumptech.glide.Glide;
import unnamed.StringUtils2;

public class GradeExplainViewHolder extends BaseViewHolder2<LevelExplainEntity.DataBean> {



    @BindView(R.id.tv_level)
    public TextView tv_level;
    @BindView(R.id.tv_upgrade_experience)
    public TextView tv_upgrade_experience;


    @BindView(R.id.tv_privilege)
    public TextView tv_privilege;

    @BindView(R.id.iv_grade_logo)
    public ImageView iv_grade_logo;

    @BindView(R.id.tv_level_p)
    public TextView tv_level_p;

    public GradeExplainViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(LevelExplainEntity.DataBean data) {
        // The level is shown with an "LV" prefix, e.g. level 5 becomes "LV5".
        tv_level.setText("LV"+data.getLevel());
        tv_upgrade_experience.setText(data.getCredithigher());
        String friendsNum = data.getFriends_num();


        // Friend count "-1" shows the fixed no-limit text. Any other non-empty, non-"0" value
        // shows the count line, with the description on a second line when one exists. For "20"
        // with description D, that is "私聊人数*20\nD".
        if(!TextUtils.isEmpty(friendsNum) && !"0".equals(friendsNum)){
            if("-1".equals(friendsNum)){
                tv_privilege.setText("私聊人数无上限");
            }else{
                String describe = data.getDescribe();
                if(!TextUtils.isEmpty(describe)){
                    tv_privilege.setText("私聊人数*"+friendsNum +"\n"+describe);
                }else{
                    tv_privilege.setText("私聊人数*"+friendsNum);
                }
            }
        }else{
            // With no usable friend count, only the description is shown, or an empty string so a
            // recycled row is cleared.
            String describe = data.getDescribe();
            if(!TextUtils.isEmpty(describe)){
                tv_privilege.setText(""+describe);
            }else{
                tv_privilege.setText("");
            }


        }

        String url = "";
        // Any exception thrown while choosing the URL or starting the Glide load is printed. The
        // row then keeps the texts already set above.
        try {
            // The newer image is preferred and gets the numeric level drawn as text over it. The
            // older image clears that overlay text.
            if(!StringUtils2.isEmpty(data.getImg_new())){
                url = data.getImg_new();
                tv_level_p.setText(data.getLevel() + "");
            }else{
                url = data.getImg();
                tv_level_p.setText("");
            }

            // Only the transformed result is cached on disk, and the memory cache is bypassed.
            Glide.with(getContext()).load(url).priority(Priority.HIGH).dontAnimate().skipMemoryCache(true).diskCacheStrategy
                    (DiskCacheStrategy.RESULT).into(iv_grade_logo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
