/*
 * Fills one list cell from a UserlistInfo. The constructor looks up the cell's views once and
 * records the distance label's left margin, and bind then sets visibility, text and images for
 * each item it receives. The lady flag picks which of two info blocks shows, and the online and
 * distance values together decide the right-hand block. The avatar is sized to half the screen
 * width less a small gap. Tapping the avatar enters a live room when living_info is set, otherwise
 * it opens the other-user screen with the held headUrl and sourceTag.
 */
package unnamed;

import com.bumptech.glide.Glide;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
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

public class UserOnlineViewHolder extends BaseViewHolder2<UserlistInfo> {

	public LinearLayout itemLayout;
	public LinearLayout rightTotalLayout;
	public LinearLayout onlineLayout;
	public TextView distanceText;
	public ImageView faceImage;

	public ImageView videoHeadPlay;
	public LinearLayout manInfoLayout;
	public TextView manName;
	public TextView manAge;
	public TextView manWealth;
	public LinearLayout ladyInfoLayout;
	public TextView ladyName;
	public TextView ladyAge;
	public TextView ladyVerify;
	public TextView memoText;

	public LinearLayout datingLayout;
	public TextView datingText;
	public SLoadingIndicatorView musicIndicator;

	/**
	 * Rewritten on every bind and read when the avatar is tapped.
	 */
	public String headUrl = "";
	public String sourceTag = "";
	/**
	 * The layout's own left margin for the distance label, saved once so bind can restore it after
	 * an earlier item set it to zero.
	 */
	private int distanceLeftMargin;

	public UserOnlineViewHolder(ViewGroup parent) {
		super(parent, R.layout.item_online_info);
		itemLayout = (LinearLayout)findView(R.id.ll_item_layout);

		rightTotalLayout = (LinearLayout)findView(R.id.ll_right_total);
		onlineLayout = (LinearLayout)findView(R.id.ll_onlion);
		distanceText = (TextView)findView(R.id.tv_distance);
		distanceLeftMargin = ((LinearLayout.LayoutParams)distanceText.getLayoutParams()).leftMargin;
		faceImage = (ImageView)findView(R.id.person_face);
		videoHeadPlay = (ImageView)findView(R.id.iv_videoheadplay);

		manInfoLayout = (LinearLayout)findView(R.id.man_info_layout);
		manName = (TextView)findView(R.id.man_name);
		manAge = (TextView)findView(R.id.tv_manAge);
		manWealth = (TextView)findView(R.id.rb_manfuhao);

		ladyInfoLayout = (LinearLayout)findView(R.id.lady_info_layout);
		ladyName = (TextView)findView(R.id.lady_name);
		ladyAge = (TextView)findView(R.id.tv_ladyAge);
		ladyVerify = (TextView)findView(R.id.rb_ladyverify);
		memoText = (TextView)findView(R.id.tv_memotext);
		datingLayout = (LinearLayout)findView(R.id.ll_dating);
		datingText = (TextView)findView(R.id.tv_dating);
		musicIndicator = (SLoadingIndicatorView) findView(R.id.music_move);
	}

	public UserOnlineViewHolder(ViewGroup parent,String sourceTag) {
		this(parent);
		this.sourceTag = sourceTag;
	}

	@Override
	public void bind(final UserlistInfo userInfo) {
		if (userInfo.isLady()) {
			ladyInfoLayout.setVisibility(View.VISIBLE);
			manInfoLayout.setVisibility(View.GONE);
			// The background is re-set and mutated before recoloring so the tint does not spread
			// to other views sharing the same drawable.
			if (!StringUtils2.isEmpty(userInfo.age)) {
				ladyAge.setBackgroundResource(R.drawable.bg_verify);
				GradientDrawable bgDrawable = (GradientDrawable) ladyAge.getBackground().mutate();
				bgDrawable.setColor(getContext().getResources().getColor(R.color.rankinfoladyagebg));
				ladyAge.setVisibility(View.VISIBLE);
				ladyAge.setText(userInfo.age);
			} else {
				ladyAge.setVisibility(View.GONE);
			}
			if (!StringUtils2.isEmpty(userInfo.nickname)) {
				ladyName.setText(userInfo.nickname);
			} else {
				ladyName.setText("");
			}

			StringUtils2.setVerifyStyle(getContext(),userInfo.verify_name,userInfo.verify_color,ladyVerify);
		} else {
			manInfoLayout.setVisibility(View.VISIBLE);
			ladyInfoLayout.setVisibility(View.GONE);
			if (!StringUtils2.isEmpty(userInfo.age)) {
				if(userInfo.age.equals("0")){
					manAge.setVisibility(View.GONE);
				} else {
					manAge.setBackgroundResource(R.drawable.bg_verify);
					GradientDrawable bgDrawable = (GradientDrawable) manAge.getBackground().mutate();
					bgDrawable.setColor(getContext().getResources().getColor(R.color.rankinfomanagebg));
					manAge.setVisibility(View.VISIBLE);
					manAge.setText(userInfo.age);
				}
			} else {
				manAge.setVisibility(View.GONE);
			}
			if (!StringUtils2.isEmpty(userInfo.nickname)) {
				manName.setText(userInfo.nickname);
			} else {
				manName.setText("");
			}

			// Wealth hides when empty or exactly "0.0"; a value such as "0" still shows.
			if (!StringUtils2.isEmpty(userInfo.plutevalue) && !userInfo.plutevalue.equals("0.0")) {
				manWealth.setText(userInfo.plutevalue);
				manWealth.setVisibility(View.VISIBLE);
			} else {
				manWealth.setVisibility(View.GONE);
			}
		}

		// Only the exact string "1" counts as online; any other value, including null, hides the
		// block.
		if (!StringUtils2.isEmpty(userInfo.online) && userInfo.online.equals("1")) {
			onlineLayout.setVisibility(View.VISIBLE);
		}else {
			onlineLayout.setVisibility(View.GONE);
		}
		// An empty or "-1" distance hides the label, and the text is also cleared so a recycled
		// view keeps no old value.
		if (!TextUtils.isEmpty(userInfo.distance) && !TextUtils.equals("-1",userInfo.distance)) {
			distanceText.setVisibility(View.VISIBLE);
			distanceText.setText(userInfo.distance);
		}else {
			distanceText.setText("");
			distanceText.setVisibility(View.GONE);
		}

		// The right-hand block collapses only when both children are gone, e.g. online "0" and
		// distance "-1".
		if(onlineLayout.getVisibility() == View.GONE && distanceText.getVisibility() == View.GONE){
			rightTotalLayout.setVisibility(View.GONE);
		}else {
			rightTotalLayout.setVisibility(View.VISIBLE);
			// When online and distance both show, the distance loses its left margin; otherwise it
			// keeps the layout's one.
			LinearLayout.LayoutParams lyp = (LinearLayout.LayoutParams )distanceText.getLayoutParams();
			if(lyp != null){
				lyp.leftMargin = distanceText.getVisibility() == View.VISIBLE && onlineLayout.getVisibility() == View.VISIBLE ? 0 : distanceLeftMargin;
				distanceText.setLayoutParams(lyp);
			}
		}

		// A non-null living_info shows the banner. isshow "2" and "1" choose its text, while any
		// other value leaves the text the view last held.
		if (userInfo.living_info != null) {
			if(TextUtils.equals("2",userInfo.isshow)){
				datingText.setText("\u76f8\u4eb2\u4e2d");
			} else if(TextUtils.equals("1",userInfo.isshow)){
				datingText.setText("\u76f4\u64ad\u4e2d");
			}
			datingLayout.setVisibility(View.VISIBLE);
		} else {
			datingLayout.setVisibility(View.GONE);
		}

		//个性签名
		if(!StringUtils2.isEmpty(userInfo.memotext)) {
			memoText.setText(userInfo.memotext);
		}else {
			memoText.setText("\u8fd9\u5bb6\u4f19\u6709\u70b9\u61d2\uff0c\u5565\u4e5f\u4e0d\u8bf4~~");
		}

		// E.g. if the screen is 1080 px and 6 dp converts to 18 px, each side is (1080 - 18) / 2 =
		// 531 px, with the division truncating.
		int itemWidth = (ScreenUtil.getScreenWidthPx(getContext()) - ScreenUtil.dpToPx(getContext(),6.0f)) / 2;
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(itemWidth,itemWidth);
		faceImage.setLayoutParams(lp);
		// midleheadpho is preferred over headpho. With neither, headUrl becomes empty and the
		// placeholder is shown stretched with FIT_XY.
		if (!StringUtils2.isEmpty(userInfo.midleheadpho)){
			headUrl = userInfo.midleheadpho;
		} else if (!StringUtils2.isEmpty(userInfo.headpho)){
			headUrl = userInfo.headpho;
		} else {
			headUrl = "";
		}
		if (!StringUtils2.isEmpty(headUrl)){
			faceImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Glide keeps the source image on disk and shows head_default if loading fails.
			Glide.with(faceImage.getContext())
					.load(headUrl)
					.priority(Priority.HIGH)
					.error(R.drawable.head_default)
					.skipMemoryCache(false)
					.crossFade()
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.into(faceImage);
		} else {
			faceImage.setScaleType(ImageView.ScaleType.FIT_XY);
			faceImage.setImageResource(R.drawable.head_default);
		}

		// A new listener is set on each bind, so a recycled view acts for the user it currently
		// shows.
		faceImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (userInfo.living_info != null) {
					LiveRoomLauncher.enterLiveRoom(getContext(),userInfo.living_info,false);
				} else {
					OtherUserInfoReqParam zhiyaparams = new OtherUserInfoReqParam();
					zhiyaparams.userid = userInfo.userid;
					zhiyaparams.cover_url = userInfo.cover_url;
					zhiyaparams.midleheadpho = headUrl;
					// sourceTag + "" turns a null tag into the string "null" rather than passing
					// null.
					Navigator2.openOtherUserInfo(sourceTag + "",getContext(),zhiyaparams);
				}
			}
		});
	}
}
