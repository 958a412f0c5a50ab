/*
 * Shows an anchor who is not live and lets the user view their profile, close the screen or follow
 * them. initView reads the anchor's name, avatar, id, watch count and follow state from the
 * launching Intent and fills the bound views. The follow button sends a follow request only while
 * the anchor is not followed. On success it sets isAttention and changes the button label.
 * onDestroy clears AccountManager.
 */
package com.mm.michat.liveroom.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.call.ui.activity.CallBaseActivity;
import com.mm.michat.chat.ui.widget.CircleImageView;

import java.util.Random;

import unnamed.AccountManager;
import unnamed.FollowApi;
import unnamed.HttpCallback2;
import unnamed.LiveRoomUtil;
import unnamed.Navigator2;
import unnamed.ToastUtils2;

public class NoLiveAnchorActivity extends CallBaseActivity{

	@BindView(R.id.iv_headbg)
	public ImageView ivHeadbg;
	@BindView(R.id.riv_headpho)
	public CircleImageView rivHeadpho;
	@BindView(R.id.txt_nickname)
	public TextView txtNickname;
	@BindView(R.id.txt_watch_num)
	public TextView txtWatchNum;
	@BindView(R.id.rb_attention)
	public RoundButton rb_attention;

	public String tag = NoLiveAnchorActivity.class.getSimpleName();
	public boolean isAttention;
	public String watchNum;
	public String anchorId;

	@Override
	public void beforeCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.beforeCreate(savedInstanceState);

	}
	/**
	 * Rounds milliseconds to whole seconds, then formats them as zero-padded minutes and seconds.
	 * For example, 125400 ms becomes 125 s, which is "02:05"; minutes above 99 simply print more
	 * digits.
	 */
	public static String formatDuration(long duration) {
		long date = Math.round(duration / 1000.0) / 60;
		long time = Math.round(duration / 1000.0) % 60;

		String mString = "";
		if(date < 10) {
			mString += "" + "0";
		}
		mString += date + ":";

		if(time < 10) {
			mString += "0";
		}
		mString += time;
		return mString;
	}

	/**
	 * Follows anchorId for the current user. On success it marks the anchor followed and relabels
	 * the button, which is null-checked in case the view is gone.
	 */
	private void removeGiftView() {
		FollowApi followApi = new FollowApi();
		followApi.follow(AccountManager.getInstance().getUserId(), anchorId, new HttpCallback2<String>() {
			@Override
			public void onSuccess(String responseInfo) {
				isAttention = true;
				if (rb_attention != null) {
					rb_attention.setText("已关注");
				}
				ToastUtils2.sendPlainMessage("关注成功");
			}

			@Override
			public void onFail(int errorNo, String strMsg) {
				// Error -1 gets a fixed network-failure toast; other errors show the server
				// message.
				if(errorNo == -1)
				ToastUtils2.sendPlainMessage("网络连接失败");
				else
				ToastUtils2.sendPlainMessage(strMsg);
			}
		});
	}

	private void readIntentExtras() {
		//先读取主播的房间以及直播信息
		Intent intent = getIntent();
		isAttention = intent.getBooleanExtra("is_attention", false);
		watchNum = intent.getStringExtra("watch_num");
		// A missing watch count is replaced with a random number from 0 to 49.
		if(TextUtils.isEmpty(watchNum)){
			watchNum = ""+ new Random().nextInt(50);
		}
		String nickname = intent.getStringExtra("anchor_name");
		String headPho = intent.getStringExtra("anchor_head");
		anchorId = intent.getStringExtra("anchor_id");
		txtNickname.setText(nickname);
		txtWatchNum.setText(watchNum+"人看过");
		LiveRoomUtil.loadRoundedBlur(headPho, ivHeadbg);
		LiveRoomUtil.loadImageSkipMemory(headPho,rivHeadpho);
		// Brings the blurred background in front of its siblings.
		ivHeadbg.bringToFront();
		if (isAttention) {
			rb_attention.setText("已关注");
		}
	}
	@Override
	public int getLayoutResId() {
		return R.layout.activity_no_anchor;
	}

	@Override
	public void initView() {
		super.initView();
		try
		{
			readIntentExtras();
		} catch(Exception e) {
			e.printStackTrace();
		}

	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AccountManager.getInstance().clear();
	}

	@OnClick({R.id.rb_user_info, R.id.rb_close, R.id.rb_attention})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.rb_user_info:
				Navigator2.openUserInfo(this,anchorId);
				break;
			case R.id.rb_close:
				finish();
				break;
			case R.id.rb_attention:
				// Only sends the follow request when the anchor is not yet
				// followed.
				if (!isAttention) {
					removeGiftView();
				}
				break;
		}
	}

}
