/*
 * Fills one row of a user list from a UserlistInfo. The constructor finds each view once in the
 * item_online_info layout. bind then shows either the lady or the man info block, fills the age,
 * name, wealth or verify label, online marker, distance and memo, sizes the face image from the
 * screen width and loads it with Glide. Each branch of bind sets both the shown and the hidden
 * state of the views it handles, so binding the same holder again leaves nothing from earlier
 * data.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.zhiya.R;

public class OnlineUserViewHolder2 extends BaseViewHolder2<UserlistInfo> {

    public ImageView personFace;

    public ImageView videoHeadPlay;

    public LinearLayout manInfoLayout;

    public LinearLayout rightTotalLayout;

    public LinearLayout onlineLayout;

    public TextView distanceText;

    public TextView manNameText;

    public TextView manWealthText;

    public TextView manAgeText;

    public LinearLayout ladyInfoLayout;

    public TextView ladyNameText;

    public TextView ladyVerifyText;

    public TextView ladyAgeText;

    public TextView memoText;

    public LinearLayout itemLayout;

    public String imageUrl;

    public String source;

    /**
     * Static accessor so that the anonymous click listener in bind can reach the holder's context.
     */
    public static Context contextOf(OnlineUserViewHolder2 holder) {

        return holder.getContext();

    }

    @Override
    public void bind(final UserlistInfo info) {

        Log.i("ViewHolder", "position" + this.getRelativePosition());

        // isLady picks which of the two info blocks is visible; the other is set to GONE so that
        // only one shows.
        if (info.isLady()) {

            this.ladyInfoLayout.setVisibility(View.VISIBLE);

            this.manInfoLayout.setVisibility(View.GONE);

            if (!StringUtils2.isEmpty((CharSequence) info.age)) {

                // The badge background is set again, then mutated before it is recolored, so the
                // color change stays on this view and does not spread to other views that share
                // bg_verify. The cast requires bg_verify to inflate as a GradientDrawable.
                this.ladyAgeText.setBackgroundResource(R.drawable.bg_verify);

                ((GradientDrawable) this.ladyAgeText.getBackground().mutate()).setColor(this.getContext().getResources().getColor(R.color.rankinfoladyagebg));

                this.ladyAgeText.setText(info.age);

                this.ladyAgeText.setVisibility(View.VISIBLE);

            } else {

                this.ladyAgeText.setVisibility(View.GONE);

            }

            if (!StringUtils2.isEmpty((CharSequence) info.nickname)) {

                this.ladyNameText.setText(info.nickname);

            } else {

                // An empty name is written as empty text rather than left alone, so an earlier
                // name cannot stay visible.
                this.ladyNameText.setText("");

            }

            StringUtils2.setVerifyStyle(this.getContext(), info.verify_name, info.verify_color, this.ladyVerifyText);

        } else {

            this.manInfoLayout.setVisibility(View.VISIBLE);

            this.ladyInfoLayout.setVisibility(View.GONE);

            if (!StringUtils2.isEmpty((CharSequence) info.age)) {

                // Unlike the lady branch, an age of exactly "0" also hides the man's age badge.
                if (info.age.equals("0")) {

                    this.manAgeText.setVisibility(View.GONE);

                } else {

                    this.manAgeText.setBackgroundResource(R.drawable.bg_verify);

                    ((GradientDrawable) this.manAgeText.getBackground().mutate()).setColor(this.getContext().getResources().getColor(R.color.rankinfomanagebg));

                    this.manAgeText.setText(info.age);

                    this.manAgeText.setVisibility(View.VISIBLE);

                }

            } else {

                this.manAgeText.setVisibility(View.GONE);

            }

            if (!StringUtils2.isEmpty((CharSequence) info.nickname)) {

                this.manNameText.setText(info.nickname);

            } else {

                this.manNameText.setText("");

            }

            // Wealth shows only when the text is not empty and is not the literal "0.0". A value
            // such as "0" or "0.00" still shows.
            if (!StringUtils2.isEmpty((CharSequence) info.plutevalue) && !info.plutevalue.equals("0.0")) {

                this.manWealthText.setText(info.plutevalue);

                this.manWealthText.setVisibility(View.VISIBLE);

            } else {

                this.manWealthText.setVisibility(View.GONE);

            }

        }

        // Only the exact value "1" counts as online; anything else, including empty, hides the
        // marker.
        if (!StringUtils2.isEmpty((CharSequence) info.online) && info.online.equals("1")) {

            this.onlineLayout.setVisibility(View.VISIBLE);

        } else {

            this.onlineLayout.setVisibility(View.GONE);

        }

        // A distance of "-1" is treated like an empty one: the text is cleared and the view is
        // hidden.
        if (!TextUtils.isEmpty(info.distance) && !TextUtils.equals("-1", info.distance)) {

            this.distanceText.setVisibility(View.VISIBLE);

            this.distanceText.setText(info.distance);

        } else {

            this.distanceText.setText("");

            this.distanceText.setVisibility(View.GONE);

        }

        // This reads back the visibility set just above, so it must run after both the online and
        // the distance steps. The outer container hides only when both of its children are hidden.
        if (this.onlineLayout.getVisibility() == View.GONE && this.distanceText.getVisibility() == View.GONE) {

            this.rightTotalLayout.setVisibility(View.GONE);

        } else {

            this.rightTotalLayout.setVisibility(View.VISIBLE);

            if (this.distanceText.getVisibility() == View.VISIBLE && this.onlineLayout.getVisibility() == View.VISIBLE) {

                final LinearLayout.LayoutParams layoutParams;

                // When both are shown, the distance view loses its left margin. The cast assumes
                // the distance view's parent is a LinearLayout, and null params are left
                // unchanged.
                if ((layoutParams = (LinearLayout.LayoutParams) this.distanceText.getLayoutParams()) != null) {

                    layoutParams.leftMargin = 0;

                    this.distanceText.setLayoutParams(layoutParams);

                }

            }

        }

        if (!StringUtils2.isEmpty((CharSequence) info.memotext)) {

            this.memoText.setText(info.memotext);

        } else {

            // With no memo text, a fixed placeholder string is shown instead.
            this.memoText.setText("\u8fd9\u5bb6\u4f19\u6709\u70b9\u61d2\uff0c\u5565\u4e5f\u4e0d\u8bf4~~");

        }

        // Face image spans the screen width minus 12dp, with a 4:3 aspect ratio
        final int faceWidth;

        // Height is width / 4 * 3 in integer math. For example, a 1080px screen with 12dp = 36px
        // gives a width of 1044 and a height of 261 * 3 = 783. The RelativeLayout params assume
        // the face view's parent is a RelativeLayout.
        final RelativeLayout.LayoutParams faceParams = new RelativeLayout.LayoutParams(faceWidth = ScreenUtil.getScreenWidthPx(this.getContext()) - ScreenUtil.dpToPx(this.getContext(), 12.0f), faceWidth / 4 * 3);

        this.personFace.setLayoutParams(faceParams);

        // midleheadpho is preferred, then headpho; otherwise the URL is empty, which selects the
        // local default image below.
        if (!StringUtils2.isEmpty((CharSequence) info.midleheadpho)) {

            this.imageUrl = info.midleheadpho;

        } else if (!StringUtils2.isEmpty((CharSequence) info.headpho)) {

            this.imageUrl = info.headpho;

        } else {

            this.imageUrl = "";

        }

        if (!StringUtils2.isEmpty((CharSequence) this.imageUrl)) {

            this.personFace.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Glide loads the image at HIGH priority with head_default as both placeholder and
            // error image. It applies CircleCropTransformation, then RoundCornerTransformation
            // with 6dp, and caches the source data on disk.
            Glide.with(this.getContext()).load(this.imageUrl).priority(Priority.HIGH).error(R.drawable.head_default).skipMemoryCache(false).transform(new BitmapTransformation[]{new CircleCropTransformation(this.getContext()), new RoundCornerTransformation(this.getContext(), ScreenUtil.dpToPx(this.getContext(), 6.0f))}).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.head_default).into(this.personFace);

        } else {

            // Without a URL, the default image is set directly on the view with FIT_XY, without
            // going through Glide.
            this.personFace.setScaleType(ImageView.ScaleType.FIT_XY);

            this.personFace.setImageResource(R.drawable.head_default);

        }

        // A new listener is set on every bind. It captures this bind's info but reads imageUrl
        // from the field at click time; because rebinding replaces the listener, both values come
        // from the same bind.
        this.personFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                final OtherUserInfoReqParam param;

                (param = new OtherUserInfoReqParam()).userid = info.userid;

                param.midleheadpho = OnlineUserViewHolder2.this.imageUrl;

                param.cover_url = info.cover_url;

                // Concatenating with an empty string passes a String, so a null source becomes the
                // text "null".
                Navigator2.navigate((Object) OnlineUserViewHolder2.this.source + "", contextOf(OnlineUserViewHolder2.this), param);

            }
        });

    }

    public OnlineUserViewHolder2(ViewGroup viewGroup) {

        // The superclass is given item_online_info, and each findView below looks up an id in that
        // layout. source stays empty unless the second constructor overwrites it.
        super(viewGroup, R.layout.item_online_info);

        this.imageUrl = "";

        this.source = "";

        this.itemLayout = (LinearLayout) this.findView(R.id.ll_item_layout);

        this.personFace = (ImageView) this.findView(R.id.person_face);

        this.videoHeadPlay = (ImageView) this.findView(R.id.iv_videoheadplay);

        this.manInfoLayout = (LinearLayout) this.findView(R.id.man_info_layout);

        this.rightTotalLayout = (LinearLayout) this.findView(R.id.ll_right_total);

        this.onlineLayout = (LinearLayout) this.findView(R.id.ll_onlion);

        this.distanceText = (TextView) this.findView(R.id.tv_distance);

        this.manNameText = (TextView) this.findView(R.id.man_name);

        this.manAgeText = (TextView) this.findView(R.id.tv_manAge);

        this.manWealthText = (TextView) this.findView(R.id.rb_manfuhao);

        this.ladyInfoLayout = (LinearLayout) this.findView(R.id.lady_info_layout);

        this.ladyNameText = (TextView) this.findView(R.id.lady_name);

        this.ladyAgeText = (TextView) this.findView(R.id.tv_ladyAge);

        this.ladyVerifyText = (TextView) this.findView(R.id.rb_ladyverify);

        this.memoText = (TextView) this.findView(R.id.tv_memotext);

    }

    public OnlineUserViewHolder2(final ViewGroup viewGroup, final String source) {

        this(viewGroup);

        this.source = source;

    }

}
