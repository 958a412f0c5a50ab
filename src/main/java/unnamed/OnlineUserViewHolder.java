/*
 * Fills one card of a user list from a UserlistInfo entry. The constructor looks up each child
 * view once, and bind sets them again for every entry. bind picks the lady or man panel by isLady,
 * shows the dating/live badge, online flag and distance, sizes the avatar square, loads the head
 * image with Glide, and sets up a click handler. headUrl is holder state written in bind and read
 * when the avatar is clicked, so a click uses the URL chosen by the most recent bind. fromTag is
 * set only by the two-argument constructor and is passed on to profile navigation.
 */
package unnamed;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.widget.musicmove.SLoadingIndicatorView;
import com.mm.zhiya.R;

public class OnlineUserViewHolder extends BaseViewHolder2<UserlistInfo> {
    public CardView itemLayout;
    public ImageView personFace;
    public LinearLayout rightTotal;
    public LinearLayout onlineLayout,manInfoLayout,ladyInfoLayout,datingLayout;
    public TextView distanceText;
    public ImageView videoHeadPlay;
    public TextView manName,manAge,manWealth;
    public TextView ladyName,ladyAge,ladyVerify;
    public TextView datingText;
    public SLoadingIndicatorView musicIndicator;

    /**
     * Chosen avatar URL for the current entry; reset to "" when the entry has neither avatar
     * field.
     */
    public String headUrl = "";
    public String fromTag = "";
    /**
     * Looks up the views through the one-argument constructor first, then records fromTag, which
     * otherwise stays "".
     */
    public OnlineUserViewHolder(ViewGroup parent,String  fromTag) {
        this(parent);
        this.fromTag =fromTag;
    }
    public OnlineUserViewHolder(ViewGroup parent) {
        // Each cast below must match the view type in item_online_infoformiliao, or the
        // constructor throws ClassCastException.
        super(parent, R.layout.item_online_infoformiliao);
        itemLayout = (CardView) findView(R.id.ll_item_layout);
        personFace  = (ImageView) findView(R.id.person_face);
        rightTotal = (LinearLayout) findView(R.id.ll_right_total);
        onlineLayout = (LinearLayout) findView(R.id.ll_onlion);
        distanceText = (TextView) findView(R.id.tv_distance);
        videoHeadPlay = (ImageView) findView(R.id.iv_videoheadplay);

        manInfoLayout = (LinearLayout) findView(R.id.man_info_layout);
        manName  = (TextView) findView(R.id.man_name);
        manAge = (TextView) findView(R.id.tv_manAge);
        manWealth = (TextView) findView(R.id.rb_manfuhao);

        ladyInfoLayout = (LinearLayout) findView(R.id.lady_info_layout);
        ladyName  = (TextView) findView(R.id.lady_name);
        ladyAge = (TextView) findView(R.id.tv_ladyAge);
        ladyVerify = (TextView) findView(R.id.rb_ladyverify);

        datingLayout = (LinearLayout) findView(R.id.ll_dating);
        datingText  = (TextView) findView(R.id.tv_dating);
        musicIndicator = (SLoadingIndicatorView) findView(R.id.music_move);
    }
    /**
     * Every branch sets visibility both ways, so a second bind on the same holder never keeps the
     * previous entry's panels, badges or age.
     */
    @Override
    public void bind(final UserlistInfo userlistInfo) {
        Log.i("ViewHolder","position"+getRelativePosition());
        if(userlistInfo.isLady()){
            ladyInfoLayout.setVisibility(View.VISIBLE);
            manInfoLayout.setVisibility(View.GONE);
            //年龄
            if(!StringUtils2.isEmpty(userlistInfo.age)){
                ladyAge.setBackgroundResource(R.drawable.bg_verify);
                ((GradientDrawable) ladyAge.getBackground().mutate()).setColor(getContext().getResources().getColor(R.color.rankinfoladyagebg));
                ladyAge.setText(userlistInfo.age);
                ladyAge.setVisibility(View.VISIBLE);
            }else{
                ladyAge.setVisibility(View.GONE);
            }
            //名字
            if(!StringUtils2.isEmpty(userlistInfo.nickname)){
                ladyName.setText(userlistInfo.nickname);
            }else{
                ladyName.setText("");
            }

            // The verify badge text and color come from verify_name and verify_color and are
            // applied by StringUtils2.setVerifyStyle.
            StringUtils2.setVerifyStyle(getContext(),userlistInfo.verify_name,userlistInfo.verify_color,ladyVerify);

        }else{
            manInfoLayout.setVisibility(View.VISIBLE);
            ladyInfoLayout.setVisibility(View.GONE);
            //年龄 不为0
            if(!StringUtils2.isEmpty(userlistInfo.age)){
                // An age of "0" is hidden only in the man panel; the lady branch shows "0" as is.
                if(userlistInfo.age.equals("0")){
                    manAge.setVisibility(View.GONE);
                }else{
                    manAge.setBackgroundResource(R.drawable.bg_verify);
                    ((GradientDrawable) manAge.getBackground().mutate()).setColor(getContext().getResources().getColor(R.color.rankinfomanagebg));
                    manAge.setText(userlistInfo.age);
                    manAge.setVisibility(View.VISIBLE);
                }

            }else{
                manAge.setVisibility(View.GONE);
            }
            //名字
            if(!StringUtils2.isEmpty(userlistInfo.nickname)){
                manName.setText(userlistInfo.nickname);
            }else{
                manName.setText("");
            }
            //财富
            if(!StringUtils2.isEmpty(userlistInfo.plutevalue)&&!userlistInfo.plutevalue.equals("0.0")){
                manWealth.setText(userlistInfo.plutevalue);
                manWealth.setVisibility(View.VISIBLE);
            }else{
                manWealth.setVisibility(View.GONE);
            }
        }

        //相亲
        if(userlistInfo.living_info!=null){
            datingLayout.setVisibility(View.VISIBLE);
            // TextUtils.equals accepts null, so a null isshow takes the else branch: "2" gets the
            // first label, any other value the second.
            if(TextUtils.equals("2",userlistInfo.isshow)){
                datingText.setText("相亲中");
            }else{
                datingText.setText("直播中");
            }
        }else{
            datingLayout.setVisibility(View.GONE);
        }

        // The online badge appears only for the exact value "1".
        if(!StringUtils2.isEmpty(userlistInfo.online)&&userlistInfo.online.equals("1")){
            onlineLayout.setVisibility(View.VISIBLE);
        }else{
            onlineLayout.setVisibility(View.GONE);
        }

        // A distance of "-1" is treated like a missing one and hidden.
        if(TextUtils.isEmpty(userlistInfo.distance)|| TextUtils.equals("-1",userlistInfo.distance)){
            distanceText.setText("");
            distanceText.setVisibility(View.GONE);
        }else{
            distanceText.setVisibility(View.VISIBLE);
            distanceText.setText(userlistInfo.distance);
        }
        // This reads the visibilities set just above, so it must stay after the online and
        // distance steps; the right block is hidden only when both are gone.
        if(onlineLayout.getVisibility()==View.GONE&&distanceText.getVisibility()==View.GONE){
            rightTotal.setVisibility(View.GONE);
        }else{
            rightTotal.setVisibility(View.VISIBLE);
            // With both badges showing, the distance text loses its left margin.
            if(distanceText.getVisibility()==View.VISIBLE&&onlineLayout.getVisibility()==View.VISIBLE){
                LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) distanceText.getLayoutParams();
                if(lp2!=null){
                    lp2.leftMargin = 0;
                    distanceText.setLayoutParams(lp2);
                }
            }
        }


        // Side length is (screen width in px − 6dp) / 2 with integer division; e.g. 1080 px and
        // 6dp at density 3 (18 px) gives (1080 − 18) / 2 = 531 px.
        int screenwidth = (ScreenUtil.getScreenWidthPx(getContext())-ScreenUtil.dpToPx(getContext(),6.0F))/2;
        // New RelativeLayout params replace the avatar's params from XML, so any margins or layout
        // rules set there are dropped.
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(screenwidth, screenwidth);
        personFace.setLayoutParams(linearParams);
        //头像
        if(!StringUtils2.isEmpty(userlistInfo.midleheadpho)){
            headUrl = userlistInfo.midleheadpho;
        }else{
            if(!StringUtils2.isEmpty(userlistInfo.headpho)){
                headUrl = userlistInfo.headpho;
            }else{
                headUrl = "";
            }
        }
        if(!StringUtils2.isEmpty(headUrl)){
            personFace.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // head_default shows while loading and on failure; the source image is cached on disk
            // and the request runs at high priority.
            Glide.with(getContext()).load(headUrl).priority(Priority.HIGH)
                    .error(R.drawable.head_default).skipMemoryCache(false).crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.head_default).into(personFace);
        }else{
            // With no URL, Glide is skipped and the default image is set directly.
            personFace.setImageResource(R.drawable.head_default);
        }

        // A new listener is set on each bind and captures this bind's userlistInfo; headUrl is
        // read from the holder when clicked.
        personFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An entry with living_info opens its live room; otherwise the profile opens with
                // the userid, the chosen headUrl and cover_url.
                if(userlistInfo.living_info!=null){
                    LiveRoomLauncher.enterRoom(getViewContext(OnlineUserViewHolder.this), userlistInfo.living_info,false);
                }else{
                    OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                    otherUserInfoReqParam.userid = userlistInfo.userid;
                    otherUserInfoReqParam.midleheadpho = headUrl;
                    otherUserInfoReqParam.cover_url = userlistInfo.cover_url;
                    Navigator2.openUserInfo(fromTag+"",getHostContext(OnlineUserViewHolder.this),otherUserInfoReqParam);
                }
            }
        });
    }

    /**
     * Both static helpers return the holder's getContext().
     */
    public static Context getViewContext(OnlineUserViewHolder onlineUserViewHolder) {
        return onlineUserViewHolder.getContext();
    }

    public static Context getHostContext(OnlineUserViewHolder onlineUserViewHolder) {
        return onlineUserViewHolder.getContext();
    }
}
