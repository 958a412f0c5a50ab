/*
 * Binds one user-list entry to a square grid card. The constructor looks up the child views,
 * records the distance view's left margin and the avatar's scale type, and builds one square size
 * that every bind reuses. bind fills in the name, verification style, corner mark, age and area,
 * live status, online and distance indicators, memo and avatar, then replaces the avatar's click
 * listener. Each check sets visibility in both of its branches, so a later bind with different
 * data keeps nothing from an earlier one.
 */
package unnamed;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.zhiya.R;

public class PersonalInfoViewHolder extends BaseViewHolder2<UserlistInfo> {



    /**
     * URL chosen by the latest bind; the click listener reads it at click time and passes it on to
     * the profile screen.
     */
    public String avatarUrl = "";

    public ImageView avatarView;
    public CardView cardView;
    public TextView cornerMarkView;

    public Context context;
    public TextView nameView;
    public TextView verifyView;
    public TextView ageAreaView;
    public ImageView  ageAreaBackground;
    public TextView memoView;
    public LinearLayout rightLayout;
    public LinearLayout onlineLayout;
    public TextView distanceView;

    public LinearLayout datingLayout ;
    public TextView datingView ;

    public Drawable verifiedIcon;

    public LinearLayout.LayoutParams layoutParams;

    /**
     * Left margin from the inflated layout, kept so bind can restore it after zeroing it.
     */
    private int distanceLeftMargin;
    private ImageView.ScaleType avatarScaleType;

    public PersonalInfoViewHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.blinddate_item_personal_info_from_shanliain);

        this.context = context;
        avatarView = (ImageView) findView(R.id.person_face);
        cardView = (CardView)findView(R.id.cardView);
        cornerMarkView = (TextView)findView(R.id.tv_mark);
        nameView = (TextView) findView(R.id.tv_name);
        verifyView = (TextView) findView(R.id.rb_ladyverify);
        ageAreaView = (TextView) findView(R.id.tv_age_area);
        ageAreaBackground =(ImageView) findView(R.id.iv_age_area);
        memoView = (TextView) findView(R.id.tv_memotext);
        rightLayout = (LinearLayout) findView(R.id.ll_right_total);
        onlineLayout = (LinearLayout)findView(R.id.ll_onlion);
        distanceView = (TextView)findView(R.id.tv_distance);
        datingLayout = (LinearLayout)findView(R.id.ll_dating);
        datingView = (TextView)findView(R.id.tv_dating);

        // Only LinearLayout params have a left margin to read; otherwise distanceLeftMargin stays
        // 0, and 0 is what bind restores.
        if (distanceView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            distanceLeftMargin = ((LinearLayout.LayoutParams) distanceView.getLayoutParams()).leftMargin;
        }
        avatarScaleType = avatarView.getScaleType();

        verifiedIcon = context.getResources().getDrawable(R.drawable.verified);
        // Drawable bounds start empty, so they are set to the drawable's minimum size.
        verifiedIcon.setBounds(0, 0, verifiedIcon.getMinimumWidth(), verifiedIcon.getMinimumHeight());


        // 两列显示，宽高相同
        int width = (ScreenUtil.getScreenWidthPx(getContext())- ScreenUtil.dpToPx(getContext(),22.0F))/2;

        // Each card is (screen width - 22 dp) / 2 on both sides: on a 1080 px screen where 22 dp
        // is 66 px, that is 507 x 507. This one instance is applied to the card on every bind.
        layoutParams = new LinearLayout.LayoutParams(width,width);
    }

    /**
     * Both this and contextOfClick return getContext(); the click listener calls them to get a
     * Context from the outer holder.
     */
    public static Context contextOf(PersonalInfoViewHolder holder) {
        return holder.getContext();
    }

    public static Context contextOfClick(PersonalInfoViewHolder holder) {
        return holder.getContext();
    }


    @Override
    public void bind(final UserlistInfo data) {

        // Falls back to usernum when the nickname is empty.
        if (!StringUtils2.isEmpty((CharSequence) data.nickname)) {
            nameView.setText(data.nickname);
        } else {
            nameView.setText(data.usernum);
        }

        StringUtils2.setVerifyStyle(getContext(), data.verify_name, data.verify_color, verifyView);

        // Visibility follows corner_mark_key, while the text shown comes from corner_mark.
        if (!StringUtils2.isEmpty((CharSequence) data.corner_mark_key)) {
            cornerMarkView.setVisibility(View.VISIBLE);
            cornerMarkView.setText(data.corner_mark);

            // mutate gives this view its own drawable state, so changing the colors does not
            // affect other views built from the same background. The cast requires the background
            // to be a GradientDrawable.
            GradientDrawable gradientDrawable = (GradientDrawable)cornerMarkView.getBackground().mutate();
            gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);

            // Keys 1 to 4 each select a two-color gradient; any other non-empty key gets the same
            // pair as key 1.
            if ("1".equals(data.corner_mark_key)){

                gradientDrawable.setColors(new int [] {Color.parseColor("#33FBCF"), Color.parseColor("#3388FF")});

            } else if ("2".equals(data.corner_mark_key)) {

                gradientDrawable.setColors(new int [] {Color.parseColor("#EB706B"), Color.parseColor("#EB5B90")});

            }else if ("3".equals(data.corner_mark_key)) {

                gradientDrawable.setColors(new int [] {Color.parseColor("#52BFF8"), Color.parseColor("#323FFF")});

            }else if ("4".equals(data.corner_mark_key)) {

                gradientDrawable.setColors(new int [] {Color.parseColor("#FB8AFC"), Color.parseColor("#FF4586")});

            }else {
                gradientDrawable.setColors(new int [] {Color.parseColor("#33FBCF"), Color.parseColor("#3388FF")});
            }
            cornerMarkView.setBackgroundDrawable(gradientDrawable);

        } else {
            cornerMarkView.setVisibility(View.GONE);
        }

        StringBuffer ageandarea = new StringBuffer();

        // Age is left out when it is empty or "0". Area gets a middle-dot separator only when an
        // age is present: age 25 with an area gives the age and its suffix, a dot, then the area.
        if ( !StringUtils2.isEmpty((CharSequence) data.age) && (!data.age.equals("0"))){
            ageandarea.append(data.age+"岁") ;
        }

        if (!StringUtils2.isEmpty((CharSequence) data.area)){

            if(ageandarea.length() > 0 ){
                ageandarea.append("·"+data.area) ;
            }else {
                ageandarea.append(data.area) ;
            }

        }

        if (ageandarea.length() > 0){
            ageAreaView.setText(ageandarea.toString());
            // The shadow background appears only behind non-empty text; resource 0 removes it.
            ageAreaBackground.setBackgroundResource(R.drawable.shadow_bottom);
        }else{
            ageAreaView.setText("");
            ageAreaBackground.setBackgroundResource(0);
        }


        if (data.living_info != null){

            // When isshow is neither "1" nor "2", the text is cleared.
            if (TextUtils.equals("2",data.isshow)){
                datingView.setText("相亲中");
            }
            else if (TextUtils.equals("1",data.isshow)){
                datingView.setText("直播中");
            }
            else {
                datingView.setText("");
            }

            // The row stays visible whenever living_info is present, even with empty text.
            datingLayout.setVisibility(View.VISIBLE);

        }else {

            datingLayout.setVisibility(View.GONE);

        }



        // Only exactly "1" counts as online; any other value hides the indicator.
        if ( !StringUtils2.isEmpty((CharSequence) data.online) && data.online.equals("1")){

            onlineLayout.setVisibility(View.VISIBLE);

        }else{

            onlineLayout.setVisibility(View.GONE);
        }



        // An empty distance or "-1" hides the distance view.
        if (TextUtils.isEmpty(data.distance) || TextUtils.equals("-1" ,data.distance) ){

            distanceView.setText("");
            distanceView.setVisibility(View.GONE);

        }else {

            distanceView.setVisibility(View.VISIBLE);
            distanceView.setText(data.distance);

        }


        // The right column hides only when both indicators are hidden.
        if (onlineLayout.getVisibility() == View.GONE && distanceView.getVisibility() == View.GONE) {

            rightLayout.setVisibility(View.GONE);

        }else{
            rightLayout.setVisibility(View.VISIBLE);

            if (distanceView.getVisibility() == View.VISIBLE && onlineLayout.getVisibility() == View.VISIBLE){

                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)distanceView.getLayoutParams();
                if(linearParams != null){
                    // The margin is put back below when only the distance is shown.
                    linearParams.leftMargin = 0;
                    distanceView.setLayoutParams(linearParams);
                }
            } else if (distanceView.getLayoutParams() != null) {
                LinearLayout.LayoutParams restoreParams = (LinearLayout.LayoutParams)distanceView.getLayoutParams();
                restoreParams.leftMargin = distanceLeftMargin;
                distanceView.setLayoutParams(restoreParams);
            }


        }

        if (!StringUtils2.isEmpty((CharSequence) data.memotext)) {
            memoView.setText(data.memotext);
        } else {
            memoView.setText("这家伙有点懒，啥也不说~~");
        }



        cardView.setLayoutParams(layoutParams);

        // Prefers midleheadpho, then headpho; an empty result loads the default avatar for
        // data.sex instead.
        if (!StringUtils2.isEmpty((CharSequence) data.midleheadpho)) {
            avatarUrl = data.midleheadpho;
        } else if (!StringUtils2.isEmpty((CharSequence) data.headpho)) {
            avatarUrl = data.headpho;
        } else {
            avatarUrl = "";
        }

        if (!StringUtils2.isEmpty((CharSequence) avatarUrl)) {
            avatarView.setScaleType(avatarScaleType);
            // Loads at high priority with memory and full disk caching; shows a placeholder while
            // loading and the sex-based default avatar on error.
            Glide.with(avatarView.getContext())
                    .load(avatarUrl)
                    .priority(Priority.HIGH)
                    .error(AnchorTypeHelper.getInstance().getDefaultAvatarRes(data.sex))
                    .placeholder(R.drawable.ic_first_list_head_per_bg)
                    .skipMemoryCache(false)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(avatarView);
        } else {
            // FIT_XY is set only in this branch. The URL branch restores the view's original
            // scale type.
            avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(avatarView.getContext())
                    .load(Integer.valueOf(AnchorTypeHelper.getInstance().getDefaultAvatarRes(data.sex)))
                    .asBitmap()
                    .dontAnimate()
                    .into(avatarView);
        }

        // Each bind installs a new listener that captures this bind's data. With living_info
        // present it opens the live room; otherwise it opens the profile with userid, the current
        // avatarUrl and cover_url.
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (data.living_info != null){
                    LiveRoomLauncher.openLiveRoom(PersonalInfoViewHolder.contextOf(PersonalInfoViewHolder.this), data.living_info, false);
                }else {
                    OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                    otherUserInfoReqParam.userid = data.userid;
                    otherUserInfoReqParam.midleheadpho= PersonalInfoViewHolder.this.avatarUrl;
                    otherUserInfoReqParam.cover_url = data.cover_url;
                    Navigator2.openUserInfo("", PersonalInfoViewHolder.contextOfClick(PersonalInfoViewHolder.this),
                            otherUserInfoReqParam);
                }
            }
        });
    }
}
