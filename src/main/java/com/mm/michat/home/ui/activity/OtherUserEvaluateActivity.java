/*
 * Lists the evaluation tags a user has received, each as a "name(num)" label in a flow layout.
 * getIntentData reads the user id from the "userid" extra; initView picks the title from that id,
 * and initData fetches the list through UserApi.getEvalList. A non-empty result is drawn by
 * showEvaluates, a null or empty one switches to the empty panel, and a failure changes nothing on
 * screen.
 */
package com.mm.michat.home.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.home.entity.OtherUserEvalInfo;
import com.mm.michat.personal.ui.widget.LabelTextviewForUserinfo;

import java.util.List;

import unnamed.HttpCallback2;
import unnamed.StringUtils2;
import unnamed.UserApi;
import unnamed.UserSession;

public class OtherUserEvaluateActivity extends MichatBaseActivity {
	@BindView(R.id.otherevaluateinfo)
	public FlowLayout otherevaluateinfo;
	@BindView(R.id.rl_evaluateinfo)
	public RelativeLayout rlEvaluateinfo;
	@BindView(R.id.tv_empty)
	public TextView tvEmpty;
	@BindView(R.id.iv_empty)
	public ImageView ivEmpty;
	public String userId;


	@Override
	public int getLayoutResId() {
		return R.layout.activity_otheruserevaluate;
	}

	@Override
	public void initView() {
		titleBar.setStatusBarEnabled(this);
		titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
		titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
		titleBar.setLeftImage(R.drawable.ic_top_back);
		// An empty id, or one that differs from UserSession.getUserid(), gets the other-user
		// title; only the signed-in user's own id gets the "received" title. This relies on
		// getIntentData having set userId first.
		if (StringUtils2.isEmpty(userId)||!userId.equals(UserSession.getUserid())){
			titleBar.setCenterText("TA的评价", R.color.TitleBarTextColorPrimary);
		}else {
			titleBar.setCenterText("我收到的评价", R.color.TitleBarTextColorPrimary);
		}
		titleBar.setTitleBarCall(this);
	}

	@Override
	public void getIntentData() {
		super.getIntentData();
		userId = getIntent().getStringExtra("userid");
	}

	@Override
	public void initData() {
			new UserApi().getEvalList(userId, new HttpCallback2<List<OtherUserEvalInfo>>() {
				@Override
				public void onSuccess(List<OtherUserEvalInfo> list) {
					if (list != null&&list.size()>0){
						showEvaluates(list);
					}else {
						rlEvaluateinfo.setVisibility(View.VISIBLE);
						otherevaluateinfo.setVisibility(View.GONE);
					}
				}
				@Override
				public void onFail(int state, String message) {
				}
			});

	}

	public void showEvaluates(List<OtherUserEvalInfo> list){
		// Earlier labels are removed first so a second result does not double the tags. Example:
		// name "kind" with num 3 shows "kind(3)".
		otherevaluateinfo.removeAllViews();
		otherevaluateinfo.setVisibility(View.VISIBLE);
		for (OtherUserEvalInfo info: list) {
			LabelTextviewForUserinfo labelTextviewForUserinfo=new LabelTextviewForUserinfo(this);
			labelTextviewForUserinfo.setText(info.name + "(" + info.num + ")");
			otherevaluateinfo.addView(labelTextviewForUserinfo);
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills the @BindView fields once the base onCreate has returned.
		ButterKnife.bind(this);
	}

	@Override
	public void initTopTitleBar() {}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
