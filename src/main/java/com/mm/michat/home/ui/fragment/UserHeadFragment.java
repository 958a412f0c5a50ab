/*
 * Shows a user's head image as a cover, with an optional video preview button, set up from the
 * flags and URLs that newInstance stores in the argument bundle. initView reads them back, filters
 * touches on the cover and then chooses the click action. A video opens the video preview, an
 * image URL alone opens the full photo view, and no image with isSelf set opens head editing. The
 * image loads through Glide when a URL is present; otherwise a default drawable is used.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;

import com.bumptech.glide.Glide;
import unnamed.Navigator;
import unnamed.StringUtils2;

public class UserHeadFragment extends MichatBaseFragment {

	@BindView(R.id.cover)
	public ImageView cover;

	@BindView(R.id.record_preview)
	public ImageView recordPreview;

	public Unbinder unbinder;

	public boolean isVideo;
	public boolean isSelf;
	public String headUrl;
	public String videoUrl;
	@Override
	public int getContentView() {
		return R.layout.view_userheadpreview;
	}

	/**
	 * Coordinates kept between the ACTION_DOWN and ACTION_UP events of one gesture, in view-local
	 * pixels.
	 */
	public float downX;
	public float downY;
	public float upX;
	public float upY;

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		isVideo = getArguments().getBoolean("isVideo");
		isSelf = getArguments().getBoolean("isself");
		headUrl = getArguments().getString("headUrl");
		videoUrl =getArguments().getString("videoUrl");

		cover.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					downX=event.getX();
					downY=event.getY();
				}
				// Example: a down at (0,0) and an up at (10,100) give dx 10 and dy 100. Neither is
				// below 6 and dy is above 60, so the event is consumed and the view's own click
				// handling is skipped. An up at (10,20) meets neither test and falls through to
				// false.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					upX=event.getX();
					upY=event.getY();
					// consume only moves that are long on both axes and far on at least one
					if (Math.abs(downX-upX)<6||Math.abs(downY-upY)<6) {
						return false;
					}else if (Math.abs(downX-upX)>60||Math.abs(downY-upY)>60) {
						return true;
					}
				}
				return false;
			}
		});

		// In the video case the cover gets a click listener only from the later branch, when
		// headUrl is empty and isSelf is set.
		if (isVideo) { //存在视频
			recordPreview.setVisibility(View.VISIBLE);
			recordPreview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Navigator.navToVideoPreview(getContext(),videoUrl,headUrl);
				}
			});
		} else {//不存在视频
			recordPreview.setVisibility(View.GONE);
			if(!StringUtils2.isEmpty(headUrl) ){ //存在图片
				cover.setOnClickListener(new View.OnClickListener() { //查看大图
					@Override
					public void onClick(View v) {
						Navigator.navToPhotoView(getContext(),headUrl);
					}
				});
			}
		}

		if (!StringUtils2.isEmpty(headUrl)) {
			// The memory cache stays enabled, SOURCE caches the original download on disk, and
			// dontAnimate shows the bitmap without a fade.
			Glide.with(getContext()).load(headUrl).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().priority(Priority.HIGH).into(cover);
		} else {
			if (isSelf) { //自己
				cover.setImageResource(R.drawable.head_default2);
				cover.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Navigator.navToEditHead(getContext(),true);
					}
				});
			} else {
				cover.setImageResource(R.drawable.head_default);
			}
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		unbinder = ButterKnife.bind(this, rootView);

		return rootView;
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	/**
	 * The keys must match those read in initView. The "isself" key is lower-case here and there.
	 */
	public static UserHeadFragment newInstance(boolean isVideo, String headImg, String videoUrl,boolean self) {
		Bundle args = new Bundle();
		UserHeadFragment fragment = new UserHeadFragment();
		args.putBoolean("isVideo", isVideo);
		args.putString("headUrl", headImg);
		args.putString("videoUrl", videoUrl);
		args.putBoolean("isself",self);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void lazyLoad() {
	}
}
