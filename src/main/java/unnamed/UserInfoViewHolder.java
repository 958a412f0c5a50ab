/*
 * Binds one UserlistInfo to a recommendation list item. Each text view is shown or hidden
 * depending on whether its field is empty. The avatar is sized from the screen width and loaded
 * through Glide, and a click on it opens the user's profile. fromPage, set by the two-argument
 * constructor, is read only when the avatar is clicked.
 */
package unnamed;

import com.bumptech.glide.Glide;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.zhiya.R;

/**
 * 推荐界面单个人的信息
 */

public class UserInfoViewHolder extends BaseViewHolder2<UserlistInfo> {
    public ImageView avatarView;
    public TextView nameView;
    public TextView verifyView;//认证标志
    public TextView manAgeView;//男士年龄
    public TextView ladyAgeView;//女士年龄
    public TextView distanceView;//距离
    public TextView constellationView;//星座
    public TextView interestView;//兴趣
    public String avatarUrl = "";
    public String fromPage = "";

    public UserInfoViewHolder(ViewGroup viewGroup, String fromPage) {
        // Delegates first so that every view is looked up before fromPage is stored.
        this(viewGroup);
        this.fromPage = fromPage;
    }


    public UserInfoViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_myrecomm_info);
        avatarView = (ImageView) findView(R.id.person_face);
        nameView = (TextView) findView(R.id.tv_name);
        verifyView = (TextView) findView(R.id.rb_ladyverify);
        manAgeView = (TextView) findView(R.id.tv_manAge);
        ladyAgeView = (TextView) findView(R.id.tv_ladyAge);
        distanceView = (TextView) findView(R.id.tv_distance);
        constellationView = (TextView) findView(R.id.tv_xingzuo);
        interestView = (TextView) findView(R.id.tv_xingqu);

    }

    @Override
    public void bind(final UserlistInfo userInfo) {
        // Women show their age only in ladyAgeView and men only in manAgeView; the other age view
        // is always hidden.
        if (userInfo.isLady()) {
            manAgeView.setVisibility(View.GONE);
            if (!StringUtils2.isEmpty(userInfo.age)) {
                // The tint goes on ladyAgeView's background, which must be a GradientDrawable or
                // the cast throws ClassCastException.
                ladyAgeView.setBackgroundResource(R.drawable.bg_verify);
                GradientDrawable myGrad3 = (GradientDrawable) ladyAgeView.getBackground().mutate();
                myGrad3.setColor(getContext().getResources().getColor(R.color.rankinfoladyagebg));
                ladyAgeView.setText(userInfo.age);
                ladyAgeView.setVisibility(View.VISIBLE);
            } else {
                ladyAgeView.setVisibility(View.GONE);
            }
        } else {
            ladyAgeView.setVisibility(View.GONE);
            if (StringUtils2.isEmpty(userInfo.age)) {
                manAgeView.setVisibility(View.GONE);
            } else {
                // An age of "0" hides the men's age view, while the women's branch would show "0"
                // as text.
                if (userInfo.age.equals("0")) {
                    manAgeView.setVisibility(View.GONE);
                } else {
                    // Resetting the background resource before mutate gives each bind a fresh
                    // drawable to tint, so the colour does not spread to other views that share
                    // the drawable.
                    manAgeView.setBackgroundResource(R.drawable.bg_verify);
                    GradientDrawable myGrad3 = (GradientDrawable) manAgeView.getBackground().mutate();
                    myGrad3.setColor(getContext().getResources().getColor(R.color.rankinfomanagebg));
                    manAgeView.setText(userInfo.age);
                    manAgeView.setVisibility(View.VISIBLE);
                }
            }
        }
        // Nickname, distance, constellation and interest all follow one rule: an empty value hides
        // the view, otherwise the text is set and the view shown. Both branches are needed because
        // a holder that is bound again keeps its previous visibility.
        if (!StringUtils2.isEmpty(userInfo.nickname)) {
            nameView.setText(userInfo.nickname);
            nameView.setVisibility(View.VISIBLE);
        } else {
            nameView.setVisibility(View.GONE);
        }
        if (!StringUtils2.isEmpty(userInfo.distance)) {
            distanceView.setText(userInfo.distance);
            distanceView.setVisibility(View.VISIBLE);
        } else {
            distanceView.setVisibility(View.GONE);
        }

        if (!StringUtils2.isEmpty(userInfo.constellation)) {
            constellationView.setText(userInfo.constellation);
            constellationView.setVisibility(View.VISIBLE);
        } else {
            constellationView.setVisibility(View.GONE);
        }

        if (!StringUtils2.isEmpty(userInfo.interested)) {
            interestView.setText(userInfo.interested);
            interestView.setVisibility(View.VISIBLE);
        } else {
            interestView.setVisibility(View.GONE);
        }
        // Splits the screen into two columns after removing 30 dp. On a 1080 px screen at density
        // 3, this gives (1080 - 90) / 2 = 495 px. The height divides by 9 before multiplying by
        // 12, so 495 / 9 = 55 gives 660.
        int width = (ScreenUtil.getScreenWidthPx(getContext()) - ScreenUtil.dpToPx(getContext(), 30.0F)) / 2;
        int height = width / 9 * 12;
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(width, height);
        avatarView.setLayoutParams(params2);
        // Prefers midleheadpho, then headpho. The empty fallback resets avatarUrl so that a URL
        // from an earlier bind is not reused.
        if (!StringUtils2.isEmpty(userInfo.midleheadpho)) {
            avatarUrl = userInfo.midleheadpho;
        } else if (!StringUtils2.isEmpty(userInfo.headpho)) {
            avatarUrl = userInfo.headpho;
        } else {
            avatarUrl = "";
        }

        // Both transformations are applied in order to the loaded image, and head_default is shown
        // while loading and on error.
        if (!StringUtils2.isEmpty(avatarUrl)) {
            avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext())
                    .load(avatarUrl)
                    .priority(Priority.HIGH)
                    .error(R.drawable.head_default)
                    .skipMemoryCache(false)
                    .transform(new CircleCropTransformation(getContext()), new RoundCornerTransformation(getContext(), ScreenUtil.dpToPx(getContext(), 10.0F)))
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.head_default)
                    .into(avatarView);

        } else {
            // Even without a URL, the image still loads through Glide, which replaces any request
            // pending on avatarView from an earlier bind.
            Glide.with(getContext())
                    .load(R.drawable.head_default)
                    .asBitmap()
                    .dontAnimate()
                    .into(avatarView);
        }
        // Each bind sets a new listener that captures that bind's userInfo. avatarUrl is read from
        // the field at the moment of the click.
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                otherUserInfoReqParam.userid = userInfo.userid;
                otherUserInfoReqParam.midleheadpho = avatarUrl;
                otherUserInfoReqParam.cover_url = userInfo.cover_url;

                // Concatenating with "" turns a null fromPage into the text "null".
                Navigator2.openUserInfo("" + fromPage, getContext(), otherUserInfoReqParam);
                UmengReporter.getInstance().reportRecommyClick();
            }
        });
    }
}
