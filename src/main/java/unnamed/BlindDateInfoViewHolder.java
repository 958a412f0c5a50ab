/*
 * Fills one list row from a UserlistInfo: display name, a colored corner badge, an age badge
 * chosen by the sex value, a live or dating banner and the avatar, then sets an avatar click that
 * opens a live room or a profile. The constructor inflates blinddate_item_personal_info and looks
 * up each child view once. bind runs for every row shown, and views it leaves untouched keep
 * whatever an earlier bind set on them. headPhotoUrl is the only state bind shares with the click
 * listener.
 */
package unnamed;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.zhiya.R;

public class BlindDateInfoViewHolder extends BaseViewHolder2<UserlistInfo> {
    public RoundImageView faceImage;
    public TextView nameText;
    public TextView markText;
    public RoundButton ladyButton;
    public RoundButton manButton;
    public ImageView verifiedIcon;
    public LinearLayout datingLayout;
    public TextView datingText;
    public Context context;
    /**
     * Avatar URL chosen by the latest bind; the click listener reads this field when tapped and
     * sends it as midleheadpho.
     */
    public String headPhotoUrl = "";

    /**
     * mContext is stored in context, but the static accessors below read getContext() instead.
     */
    public BlindDateInfoViewHolder(ViewGroup parent, Context mContext) {
        super(parent, R.layout.blinddate_item_personal_info);
        context=mContext;
        faceImage =(RoundImageView) findView(R.id.person_face);
        markText =(TextView) findView(R.id.tv_mark);
        nameText =(TextView) findView(R.id.tv_name);
        ladyButton =(RoundButton) findView(R.id.rb_lady);
        manButton=(RoundButton) findView(R.id.rb_man);
        verifiedIcon = (ImageView) findView(R.id.iv_verified);
        datingLayout = (LinearLayout) findView(R.id.ll_dating);
        datingText = (TextView) findView(R.id.tv_dating);

    }

    /**
     * Both accessors return holder.getContext(). The click listener uses getViewContext for the
     * live room launch and getAdapterContext for profile navigation.
     */
    public static Context getViewContext(BlindDateInfoViewHolder holder) {
        return holder.getContext();
    }

    public static Context getAdapterContext(BlindDateInfoViewHolder holder) {
        return holder.getContext();
    }

    @Override
    public void bind(final UserlistInfo item) {
        Log.i( "ViewHolder", "position" + getRelativePosition());
        // An empty nickname falls back to usernum, so nickname "" with usernum "1024" shows 1024.
        if(!StringUtils2.isEmpty(item.nickname)){
            nameText.setText(item.nickname);}else {
            nameText.setText(item.usernum);
        }
        String corner_mark_key = item.corner_mark_key;
        // Only a non-empty corner_mark_key shows the badge; the badge text comes from corner_mark,
        // not from the key.
        if(!StringUtils2.isEmpty(corner_mark_key)){
            markText.setVisibility(View.VISIBLE);
            markText.setText(item.corner_mark);
            // mutate() gives this view its own drawable state, so setting colors here does not
            // recolor other views using the same background resource. The cast requires the
            // background to be a GradientDrawable.
            GradientDrawable drawable = (GradientDrawable) markText.getBackground().mutate();
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            if ("1".equals(corner_mark_key)) {
                drawable.setColors(new int[]{Color.parseColor("#33FBCF"), Color.parseColor("#3388FF")});
            } else if ("2".equals(corner_mark_key)) {
                drawable.setColors(new int[]{Color.parseColor("#EB706B"), Color.parseColor("#EB5B90")});
            } else if ("3".equals(corner_mark_key)) {
                drawable.setColors(new int[]{Color.parseColor("#52BFF8"), Color.parseColor("#323FFF")});
            } else if ("4".equals(corner_mark_key)) {
                drawable.setColors(new int[]{Color.parseColor("#FB8AFC"), Color.parseColor("#FF4586")});
            } else {
                drawable.setColors(new int[]{Color.parseColor("#33FBCF"), Color.parseColor("#3388FF")});
            }
            markText.setBackgroundDrawable(drawable);
        }else {
            markText.setVisibility(View.GONE);
        }
        // When sex is empty, neither age badge nor the verified icon is updated.
        if(!StringUtils2.isEmpty(item.sex)) {
            // Sex "2" uses ladyButton; any other non-empty value, for example "1", uses manButton.
            if (item.sex.equals("2")) {
                // An empty age or "0" gives a blank badge, while "25" shows 25.
                ladyButton.setText(StringUtils2.isEmpty(item.age) || "0".equals(item.age) ? "" : item.age);
                ladyButton.setVisibility(View.VISIBLE);
                manButton.setVisibility(View.GONE);
                // The verified icon is only shown in the "2" branch.
                if (!StringUtils2.isEmpty(item.verify) && item.verify.equals("1")){
                    verifiedIcon.setVisibility(View.VISIBLE);
                }else {
                    verifiedIcon.setVisibility(View.GONE);
                }
            }else {
                manButton.setText(StringUtils2.isEmpty(item.age) || "0".equals(item.age) ? "" : item.age);
                manButton.setVisibility(View.VISIBLE);
                ladyButton.setVisibility(View.GONE);
                verifiedIcon.setVisibility(View.GONE);
            }
        }

        // Whether the banner shows depends only on living_info being non-null. isshow only picks
        // the text, and a value other than "1" or "2" leaves datingText with its previous text.
        if (item.living_info != null) {
            if (TextUtils.equals("2", item.isshow)) {
                datingText.setText("相亲中");
            } else if (TextUtils.equals("1", item.isshow)) {
                datingText.setText("直播中");
            }
            datingLayout.setVisibility(View.VISIBLE);
        } else {
            datingLayout.setVisibility(View.GONE);
        }

        String age = item.age;
        if(!StringUtils2.isEmpty(age)&&age.equals("0")){

        }

        // Prefers midleheadpho, then headpho. With neither, the field is reset to empty so this
        // row does not keep an earlier row's URL.
        if(!StringUtils2.isEmpty(item.midleheadpho)){
            headPhotoUrl = item.midleheadpho;
        }else if(!StringUtils2.isEmpty(item.headpho)){
            headPhotoUrl = item.headpho;
        }else {
            headPhotoUrl = "";
        }
        if (!StringUtils2.isEmpty(headPhotoUrl)) {
            // Loads at high priority, shows head_default on error, and uses
            // DiskCacheStrategy.SOURCE, which keeps the original downloaded data on disk.
            Glide.with(faceImage.getContext()).
                    load(headPhotoUrl)
                    .priority(Priority.HIGH)
                    .error(R.drawable.head_default)
                    .skipMemoryCache(false)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(faceImage);
        }else {
            // With no URL, the default head drawable is loaded as a bitmap without animation and
            // stretched with FIT_XY.
            faceImage.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(faceImage.getContext())
                    .load(R.drawable.head_default)
                    .asBitmap()
                    .dontAnimate()
                    .into(faceImage);
        }
        // Each bind sets a new listener that captures this item. headPhotoUrl is read from the
        // field at click time.
        faceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null living_info opens the live room with false as the third argument.
                // Otherwise a profile request is built with the userid, the avatar URL chosen in
                // bind and cover_url.
                if (item.living_info != null) {
                    LiveRoomLauncher.launch(getViewContext(BlindDateInfoViewHolder.this), item.living_info, false);
                } else {
                    OtherUserInfoReqParam userInfoParam = new OtherUserInfoReqParam();
                    userInfoParam.userid = item.userid;
                    userInfoParam.midleheadpho = headPhotoUrl;
                    userInfoParam.cover_url = item.cover_url;
                    Navigator2.navigate("", getAdapterContext(BlindDateInfoViewHolder.this), userInfoParam);
                }
            }
        });
    }
}
