/*
 * Runs a bottom sheet dialog for live-room voice link and screen-battle (PK) requests, in one of
 * four modes: the local user requests a voice link, the local user requests a PK, or the local
 * anchor answers an incoming PK or voice link request. onCreate binds the views, registers with
 * EventBus, lays out the mode's views and fills in both users' names and avatars. Requests and
 * answers go out through LiveApi calls and chat messages, and their outcomes come back through
 * callbacks and the EventBus handlers. One main-looper handler fires a timeout that notifies the
 * other side, shows a notice and dismisses the dialog; onStop unregisters from EventBus and
 * removes the pending timeout runnable. A shared request id in LiveConstants.pendingRoomId ties
 * the voice link check, cancel and timeout calls together.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.zego.fragment.RoomFragment;
import com.mm.michat.zego.model.AnchorLinkMsgEntity;
import com.mm.michat.zego.model.LinkReqResultEntity;
import com.mm.michat.zego.model.PkParamEntiry;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.mm.zhiya.R;
import com.tencent.TIMConversationType;
import com.wang.avi.AVLoadingIndicatorView;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LinkReqDialog extends Dialog implements View.OnClickListener {
	/**
	 * Modes 1 and 2 are outgoing requests that show the single btnAllEvent button; modes 3 and 4
	 * are incoming requests that show the accept/reject pair in layoutResponse.
	 */
	private static final int INVITE_REQ_MODE = 1;
	private static final int PK_REQ_MODE = 2;
	/**
	 * 连屏对战请求
     */
	private static final int LINK_RESPONSE_PK_MODE = 3;

	/**
	 * 语音连麦请求
	 */
	private static final int LINK_RESPONSE_AUDIO_MODE = 4;
	public String logTag = LinkReqDialog.class.getSimpleName();
	public Context context;
	public TextView txtStatusTips;
	public RoundButton btnAllEvent, btnAccept, btnReject;
	public TextView txtInviteNickname, txtBeinviteNickname,txtLinkBeforeTips;
	public CircleImageView imgInviteHead, imgBeinviteHead;
	public RelativeLayout layoutLinkReqBefore,layoutResponse;
	public LinearLayout layoutDoubleHead,layoutTipsContainer;
	public TextView txtTitle;
	public CheckBox cbLinkTips;
	/**
	 * Set only by showWaitingState after the server accepts a request; from then on the main
	 * button cancels instead of sending.
	 */
	public boolean requestSent = false;
	/**
	 * Chosen by the constructor and read by every branch, so it decides layout, button actions,
	 * timeout handling and notice text.
	 */
	public int mode;
	public String targetUserId;
	public AVLoadingIndicatorView loadingIndicator;
	public LiveListInfo liveInfo;
	public AnchorLinkMsgEntity linkMsg;
	/**
	 * Fallback timeout in milliseconds (30 s), used whenever no server-supplied timeout in seconds
	 * is available.
	 */
	public long timeoutMillis = 30 * 1000;
	public LinkDialogCallback callback;
	/**
	 * Mirrors LiveRoomUtil.isBeforeLiveMicroEnabled as read in bindViews; when true, invite mode
	 * first shows the pre-request tips panel instead of the two avatars.
	 */
	public boolean tipsChecked = true;
	/**
	 * Set by disableAccept; the next accept click in PK response mode clears it and returns
	 * without accepting or dismissing.
	 */
	public boolean acceptLocked;


	/**
	 * Re-applies the mode layout; in the two response modes each call also posts the timeout
	 * runnable again.
	 */
	public void refreshState() {
		initViewState();
	}

	/**
	 * Time of the last main-button tap, used for the 4-second throttle in onLinkButtonClick.
	 */
	public long lastRequestTime = 0;

	/**
	 * For PK request mode: liveInfo is the anchor being invited and is required by
	 * sendInviteRequest, requestPk and cancelPkRequest.
	 */
	public LinkReqDialog(Context context, int themeResId, int mode, LiveListInfo liveInfo) {
		super(context, themeResId);
		this.context = context;
		this.mode = mode;
		this.liveInfo = liveInfo;
	}

	/**
	 * For PK response mode: linkMsg carries the incoming request, supplies the timeout and peer
	 * profile, and is echoed back on accept or reject.
	 */
	public LinkReqDialog(Context context, int themeResId, int mode, AnchorLinkMsgEntity linkMsgEntity) {
		super(context, themeResId);
		this.context = context;
		this.mode = mode;
		linkMsg = linkMsgEntity;
	}

	public LinkReqDialog(Context context, int themeResId, int mode, String userId){
		super(context, themeResId);
		this.context = context;
		this.mode = mode;
		this.targetUserId = userId;
	}

	/**
	 * For voice link response mode: targetUserId is the requester, whose profile is loaded, and
	 * callback receives onAccept or onReject.
	 */
	public LinkReqDialog(Context context, int themeResId, int mode, String userId, LinkDialogCallback callback){
		super(context, themeResId);
		this.context = context;
		this.mode = mode;
		this.targetUserId = userId;
		this.callback = callback;
	}

	public LinkReqDialog(Context context, int themeResId, int mode, String userId, String roomId, String nickname, String headpho){
		super(context, themeResId);
		this.context = context;
		this.mode = mode;
	}


	public LinkReqDialog(Context context, int themeResId, int mode) {
		super(context, themeResId);
		this.context = context;
		this.mode = mode;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View vBottomDialog = LayoutInflater.from(context).inflate(R.layout.link_req_dialog, null);
		setContentView(vBottomDialog);

		// Full screen width and 55% of screen height; on a 1920 px tall screen that is (int)(1920
		// × 0.55) = 1056 px.
		ViewGroup.LayoutParams layoutParams = vBottomDialog.getLayoutParams();
		layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
		double screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		layoutParams.height = (int) (screenHeight * 0.55d);

		vBottomDialog.setLayoutParams(layoutParams);

		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
		setCanceledOnTouchOutside(true);

		// Order matters: views must be bound before initViewState and refreshUserInfo write to
		// them, and bindViews also reads tipsChecked, which initViewState uses.
		bindViews();
		initViewState();
		refreshUserInfo();
	}


	/**
	 * Fills the two avatar slots: the local user goes left (invite side), except in a connected
	 * voice link response, where the local user goes right and the requester is fetched into the
	 * left. liveInfo or linkMsg, when present, then overwrite the right side. An empty nickname
	 * falls back to the user number, and any exception is only printed.
	 */
	public void refreshUserInfo() {
		try {
			String nickname = UserSession.getNickname();
			String usernum = UserSession.getUsernum();
			String smallPicture = UserSession.getSmallHeadpho();// 头像

			// Both LiveConstants.connected and audio response mode are required; otherwise
			// loadUserInfo is not called and the left side shows the local user.
			if (LiveConstants.connected&&mode==LINK_RESPONSE_AUDIO_MODE){
				if (!StringUtils2.isEmpty((CharSequence) nickname)) {
					txtBeinviteNickname.setText(nickname);
				} else {
					txtBeinviteNickname.setText(usernum);
				}
				LiveRoomUtil.loadImageSkipMemory(smallPicture, imgBeinviteHead);
				loadUserInfo(targetUserId);
			}else{
				if (!StringUtils2.isEmpty((CharSequence) nickname)) {
					txtInviteNickname.setText(nickname);
				} else {
					txtInviteNickname.setText(usernum);
				}
				LiveRoomUtil.loadImageSkipMemory(smallPicture, imgInviteHead);

			}
			if (liveInfo != null) {
				if (!StringUtils2.isEmpty((CharSequence) liveInfo.nick_name)) {
					txtBeinviteNickname.setText(liveInfo.nick_name);
				} else {
					txtBeinviteNickname.setText(liveInfo.usernum);
				}
				LiveRoomUtil.loadImageSkipMemory(liveInfo.header, imgBeinviteHead);
			}

			if (linkMsg!=null){
				if (!StringUtils2.isEmpty((CharSequence) linkMsg.getNickname())) {
					txtBeinviteNickname.setText(linkMsg.getNickname());
				} else {
					txtBeinviteNickname.setText(linkMsg.getUsernum());
				}
				LiveRoomUtil.loadImageSkipMemory(linkMsg.getHeadpho(), imgBeinviteHead);

			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * When the preference is enabled the box starts unchecked; checking it stores the opposite
	 * value, so the next dialog opened in invite mode skips the tips panel.
	 */
	public void setupTipsCheckBox(){
		if(tipsChecked){
			cbLinkTips.setChecked(false);
		}
		cbLinkTips.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				LiveRoomUtil.setBeforeLiveMicroEnabled(context,!isChecked);
			}
		});
	}

	/**
	 * Registering here pairs with unregister in onStop, so the EventBus handlers receive events
	 * only between onCreate and onStop.
	 */
	public void bindViews() {
		txtTitle = findViewById(R.id.txt_title);
		layoutLinkReqBefore = findViewById(R.id.layout_link_req_before);
		layoutDoubleHead = findViewById(R.id.layout_double_head);
		layoutResponse = findViewById(R.id.layout_response);
		txtLinkBeforeTips = findViewById(R.id.txt_link_before_tips);
		cbLinkTips = findViewById(R.id.cb_link_tips);


		imgInviteHead = findViewById(R.id.img_invite_head);
		imgBeinviteHead = findViewById(R.id.img_beinvite_head);
		txtStatusTips = findViewById(R.id.txt_status_tips);
		btnReject = findViewById(R.id.btn_reject);
		btnAccept = findViewById(R.id.btn_accept);
		btnAllEvent = findViewById(R.id.btn_all_event);

		txtInviteNickname = findViewById(R.id.txt_invite_nickname);
		txtBeinviteNickname = findViewById(R.id.txt_beinvite_nickname);
		loadingIndicator = findViewById(R.id.av_loading);
		btnReject.setOnClickListener(this);
		btnAccept.setOnClickListener(this);
		btnAllEvent.setOnClickListener(this);

		// Paired with EventBus.getDefault().unregister(this) in onStop.
		EventBus.getDefault().register(this);
		tipsChecked = LiveRoomUtil.isBeforeLiveMicroEnabled(context);
		setupTipsCheckBox();
	}



	/**
	 * Sets titles, texts and visibility for the current mode and, in the response modes, starts
	 * the countdown and loading spinner. Exceptions are swallowed, so a missing view leaves the
	 * layout partly set.
	 */
	public void initViewState() {
		Log.i(logTag, "initViewStaus");
		try {
			if (mode == INVITE_REQ_MODE) {
				txtTitle.setText("申请语音连麦");
				txtStatusTips.setVisibility(View.GONE);
				layoutResponse.setVisibility(View.GONE);
				btnAllEvent.setText("申请语音连麦");
				if(tipsChecked){
					layoutDoubleHead.setVisibility(View.GONE);
					txtStatusTips.setVisibility(View.GONE);
					layoutLinkReqBefore.setVisibility(View.VISIBLE);
					layoutResponse.setVisibility(View.GONE);
					txtStatusTips.setVisibility(View.GONE);

					// The fee text is built only when join info exists; the format gives prefix +
					// fee + " " + suffix, e.g. a fee of 10 yields "…价值10 聊币的连麦礼物", and
					// colorizeDigits colors its digits orange.
					if (LiveConstants.memberJoinInfo!=null){
						String prefix = "申请语音连麦成功后，会赠送主播价值";
						String amount = ""+LiveConstants.memberJoinInfo.getLinkFee();
						String suffix = "聊币的连麦礼物";
						String fullText = String.format(prefix +"%s %s", amount, suffix);

						txtLinkBeforeTips.setText(LiveRoomUtil.colorizeDigits(fullText,"#ff7a21"));
					}else{
						txtLinkBeforeTips.setText("申请语音连麦成功后，会赠送主播一个连麦礼物");
					}
				}else{
					layoutDoubleHead.setVisibility(View.VISIBLE);
					txtStatusTips.setVisibility(View.GONE);
					layoutLinkReqBefore.setVisibility(View.GONE);
					layoutResponse.setVisibility(View.GONE);
				}

			} else if (mode == PK_REQ_MODE) {
				layoutResponse.setVisibility(View.GONE);
				txtStatusTips.setVisibility(View.GONE);
				txtTitle.setText("申请连屏对战");
				btnAllEvent.setText("申请连屏对战");
			} else if (mode == LINK_RESPONSE_PK_MODE){
				setCanceledOnTouchOutside(false);
				Log.i(logTag, "initViewStaus LINK_RESPONSE_PK_MODE");
				layoutResponse.setVisibility(View.VISIBLE);
				btnAllEvent.setVisibility(View.GONE);
				txtStatusTips.setVisibility(View.VISIBLE);
				txtStatusTips.setText("对方正在请求与你进行连屏对战...");
				layoutDoubleHead.setVisibility(View.VISIBLE);
				btnAllEvent.setVisibility(View.GONE);
				txtTitle.setText("连屏对战请求");
				btnAccept.setText("接受邀请");
				btnReject.setText("拒绝邀请");

				// linkMsg.getTimeOut() is in seconds: 20 becomes a 20000 ms delay; without linkMsg
				// the 30000 ms default is used.
				if (null != linkMsg) {
					scheduleTimeout(linkMsg.getTimeOut()*1000);
				} else {
					scheduleTimeout(timeoutMillis);
				}

				showLoading();

			}else if (mode == LINK_RESPONSE_AUDIO_MODE){
				setCanceledOnTouchOutside(false);
				layoutResponse.setVisibility(View.VISIBLE);
				btnAllEvent.setVisibility(View.GONE);
				txtTitle.setText("语音连麦请求");
				// Shows the reward the anchor earns, taken from createRoomInfo.getJifenIncome(),
				// with the same format-and-color approach as invite mode.
				if (LiveConstants.createRoomInfo!=null){
					String suffix = "元宝的连麦礼物";
					String fullText = String.format("接听完成后，将获得"+"%s %s", LiveConstants.createRoomInfo.getJifenIncome(), suffix);
					txtStatusTips.setText(LiveRoomUtil.colorizeDigits(fullText,"#ff7a21"));
				}else{
					txtStatusTips.setText(LiveRoomUtil.colorizeDigits("接听完成后，将获得一个连麦礼物","#ff7a21"));
				}

				btnAccept.setText("同意语音连麦");
				btnReject.setText("拒绝语音连麦");
				if (null != LiveConstants.createRoomInfo) {
					scheduleTimeout(LiveConstants.createRoomInfo.getTimeOut()*1000);
				} else {
					scheduleTimeout(timeoutMillis);
				}

				showLoading();

			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Voice link request flow: creates a fresh request id, asks the server to check the link, and
	 * on success switches to the waiting view, calls requestJoinLive on the activity and starts
	 * the countdown. The context must be a ZegoLiveActivity.
	 */
	public void checkAudienceLink() {
		try {
			// Must run first: the new pendingRoomId is sent here and reused later by
			// cancelLinkRequest and sendTimeoutRequest.
			generateRequestId();
			LiveApi.getInstance().checkAudienceLink(LiveConstants.currentLiveInfo.room_id, LiveConstants.pendingRoomId,
					LiveConstants.currentLiveInfo.anchor, new HttpCallback2<String>() {
						@Override
						public void onSuccess(String data) {
							Log.i(logTag, "audience_link_check onSuccess data =  " + data);
							showWaitingState();

							try {
								((ZegoLiveActivity) context).requestJoinLive();
								if (null != LiveConstants.memberJoinInfo) {
									// getLinkTimeOut() is in seconds, so 15 gives 15000 ms.
									scheduleTimeout(LiveConstants.memberJoinInfo.getLinkTimeOut()*1000);
								} else {
									scheduleTimeout(timeoutMillis);
								}

							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}

						@Override
						public void onFail(int error, String message) {
							Log.i(logTag, "startPkReq onFail error =  " + error + " message = " + message);
							// A network failure (-1) only shows a toast and returns, leaving the
							// dialog open so the user can retry.
							if (error == -1) {
								ToastUtils2.sendPlainMessage("网络连接失败，请检查您的网络");
								return;
							}
							// -802 shows the gift dialog, -801 shows no toast, and any other code
							// toasts the server message.
							if (error == -802){
								showGiftDialog(message);
							}else if (error!=-801){
								ToastUtils2.sendPlainMessage(message);
							}

							// A non-null message is also handed to DeepLinkHandler: with the
							// dialog's context for -801, otherwise with the application context.
							// Every non -1 failure then dismisses the dialog.
							if (null != message) {
								if (error == -801){
									DeepLinkHandler.handleUrl(message, context);
								}else{
									DeepLinkHandler.handleUrl(message, MiChatApplication.getInstance());
								}
							} else {
								ToastUtils2.sendPlainMessage(message);
							}
							dismiss();

						}
					});
		} catch (Exception ex) {
			ex.printStackTrace();
			ToastUtils2.sendPlainMessage("数据异常");
		}
	}

	/**
	 * PK request flow, first step: sends a custom C2C chat message to the target anchor and only
	 * calls requestPk once it is delivered, so a failed send stops the request with a "busy"
	 * toast.
	 */
	public void sendInviteRequest() {
		if (liveInfo == null) {
			ToastUtils2.sendPlainMessage("请求参数异常");
			return;
		}

		try {
			// Fixed fallback conversation id, used only when liveInfo.anchor is empty.
			String threadId = "520";
			if (!TextUtils.isEmpty(liveInfo.anchor)) {
				threadId = liveInfo.anchor;
			}
			ChatService chatService = new ChatService(threadId, TIMConversationType.C2C);
			String value = "custom_checkim_value";
			CustomMessage customMessage = new CustomMessage(value);
			chatService.sendMessage(customMessage, new HttpCallback2<ChatMessage>() {
				@Override
				public void onSuccess(ChatMessage data) {
					requestPk();
				}

				@Override
				public void onFail(int code, String error) {
					ToastUtils2.sendPlainMessage("对方正忙，无法邀请");
				}
			});
		} catch (Exception ex) {
			ToastUtils2.sendPlainMessage("发送请求异常，无法邀请该主播");
		}
	}

	/**
	 * Runs on the main looper; message 0 is the timeout. Invite mode tells the server the request
	 * timed out, PK request mode cancels the PK unless the activity is already in one, and every
	 * mode then hides the spinner, shows the timeout notice and dismisses.
	 */
	public Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			if (message.what == 0) {
				try {
					if (mode == INVITE_REQ_MODE) {
						sendTimeoutRequest();
					} else if (mode == PK_REQ_MODE) {
						if (!((ZegoLiveActivity) context).isPking) {
							cancelPkTimeout();
						}

					}
					hideLoading();
					showTimeoutDialog();
					dismiss();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	};

	/**
	 * Sends the PK request with the activity's roomId as both own ids and the target's room_id as
	 * both target ids. On success it switches to the waiting view, stores the returned PK
	 * parameters in RoomFragment statics, posts PkReqStartEvent and starts the countdown.
	 */
	private void requestPk() {
		LiveApi.getInstance().startPkRequest(((ZegoLiveActivity) context).roomId, ((ZegoLiveActivity) context).roomId,
				liveInfo.room_id, liveInfo.room_id, liveInfo.anchor, 0, new HttpCallback2<String>() {
					@Override
					public void onSuccess(String data) {
						Log.i(logTag, "startPkReq onSuccess data =  " + data);
						showWaitingState();
						try {
							JSONObject jsonObject = new JSONObject(data);
							JSONObject obj = null;
							// Parameters are read only when the response has both "content" and
							// "data" keys; otherwise RoomFragment.pkParam is not assigned here.
							if (jsonObject.has("content") && jsonObject.has("data")) {
								obj = jsonObject.getJSONObject("data");
							}
							if (obj != null) {
								RoomFragment.pkParam = new Gson().fromJson(obj.toString(), PkParamEntiry.class);
								if (null != RoomFragment.pkParam) {
									RoomFragment.pkId = RoomFragment.pkParam.getPkid();
								}
							}
							EventBus.getDefault().post(new PkReqStartEvent());

						} catch (Exception ex) {
							ex.printStackTrace();
						} finally {
							// In finally, so the countdown starts even if parsing throws;
							// pkParam.timeOut is in seconds, and a pkParam still set from earlier
							// also counts here.
							if (null != RoomFragment.pkParam) {
								scheduleTimeout(RoomFragment.pkParam.timeOut*1000);

							} else {
								scheduleTimeout(timeoutMillis);
							}
						}
					}

					@Override
					public void onFail(int error, String message) {
						Log.i(logTag, "startPkReq onFail error =  " + error + " message = " + message);
						ToastUtils2.sendPlainMessage(message);
					}
				});
	}

	/**
	 * Single-button prompt for the -802 failure; pressing the button closes it and posts
	 * ShowGiftPanelEvent so another screen can open the gift panel.
	 */
	public void showGiftDialog(String content) {
		new SingleButtonDialog(context, R.style.BottomDialogEx, content, "", new SingleButtonDialog.OnDialogActionListener() {
			@Override
			public void onAction(Dialog dialog, boolean btnResult) {
				if (dialog != null) {
					dialog.dismiss();
					EventBus.getDefault().post(new ShowGiftPanelEvent());
				}
			}
		}).setHideSubTitle(false)
				.setSubmitText("去送礼")
				.setSubmitTextColor("#ff7a21").show();

	}

	/**
	 * Only the response modes have work here, since layoutResponse is hidden in the request modes.
	 * PK response: cancels the PK with code 3 in RoomFragment and sends the reject link message
	 * (2). Voice response: tells the activity to reject, reports action 3 to the server with this
	 * anchor's stream and both user ids, and notifies the callback. Both end by dismissing.
	 */
	public void rejectRequest() {
		try {
			if (mode == LINK_RESPONSE_PK_MODE) {
				((ZegoLiveActivity) context).getRoomFragment().cancelPk(linkMsg, 3);
				LiveChatSender.getInstance().sendAnchorLinkMessage(linkMsg, 2, new ChatMessageCallback() {
					@Override
					public void onSuccess(ChatMessage message) {

					}

					@Override
					public void onFail(int error, String message) {

					}
				});
				dismiss();
			}

            if (mode==LINK_RESPONSE_AUDIO_MODE){
				((ZegoLiveActivity)context).rejectJoinRequest();
				String videoId = ((ZegoLiveActivity)context).roomId;
				String streamId = ((ZegoLiveActivity)context).publishStreamId;
				LiveApi.getInstance().sendLinkRequestAction(videoId,streamId,targetUserId,
						UserSession.getUserid(), 3, new HttpCallback2<String>() {
							@Override
							public void onSuccess(String data) {
								Log.i(logTag, "LINK_REQ_REJECT onSuccess data =  " + data);
							}
							@Override
							public void onFail(int error, String message) {
								Log.i(logTag, "LINK_REQ_REJECT onFail error =  " + error + " message = " + message);
								ToastUtils2.sendPlainMessage(message);
							}
						});
				if (callback != null) {
					callback.onReject(this);
				}
            }
			dismiss();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Moves an outgoing request into its waiting state: two avatars, spinner, status text, no
	 * cancel by outside touch, and requestSent set so the main button now cancels.
	 */
	public void showWaitingState() {
		setCanceledOnTouchOutside(false);

		if (layoutDoubleHead.getVisibility()!=View.VISIBLE){
			layoutDoubleHead.setVisibility(View.VISIBLE);
		}
		if (layoutLinkReqBefore.getVisibility() != View.GONE){
			layoutLinkReqBefore.setVisibility(View.GONE);
		}
		showLoading();
		txtStatusTips.setVisibility(View.VISIBLE);
		btnAllEvent.setEnabled(true);
		requestSent = true;
		if (mode == PK_REQ_MODE) {
			txtStatusTips.setText("申请连屏对战，正在等待同意...");
			btnAllEvent.setText("取消连屏对战申请");
		} else if (mode == INVITE_REQ_MODE) {
			txtStatusTips.setText("正在等待主播接听..");
			btnAllEvent.setText("取消语音连麦申请");
		}
	}

	/**
	 * Throttles taps to one per 4000 ms, and a blocked tap also resets the clock: taps at 0 s, 3 s
	 * and 6 s send only the first, because 6 − 3 < 4. Then each request mode either sends or
	 * cancels, depending on requestSent.
	 */
	public void onLinkButtonClick() {
		try {
			if (System.currentTimeMillis() - lastRequestTime < 4000) {
				ToastUtils2.sendPlainMessage("正在请求中请稍后再试");
				lastRequestTime = System.currentTimeMillis();
				return;
			}
			lastRequestTime = System.currentTimeMillis();

			if (mode == INVITE_REQ_MODE) {
				if (requestSent) {
					cancelLinkRequest();
					dismiss();
				} else {
					checkAudienceLink();
				}
			}

			if (mode == PK_REQ_MODE) {
				if (requestSent) {
					cancelPkRequest();
					dismiss();
				} else {
					sendInviteRequest();
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.btn_accept) {
			onAcceptClick();
		} else if (viewId == R.id.btn_all_event) {
			onLinkButtonClick();
		} else if (viewId == R.id.btn_reject) {
			rejectRequest();
		}
	}

	/**
	 * Result of our voice link request, delivered on the main thread: type 1 means accepted and
	 * any other type rejected; both show a toast and dismiss.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void onEventBus(LinkReqResultEntity linkReqResultEntity) {
		try {
			Log.i(logTag, "LinkReqResultEntity");
			if (linkReqResultEntity==null)return;
			int type = linkReqResultEntity.type;
			if(type == 1){
				//申请连麦成功
				ToastUtils2.sendPlainMessage("连麦请求成功");
				this.dismiss();
			}else{
				//申请失败
				ToastUtils2.sendPlainMessage("对方拒绝了你连麦请求");
				this.dismiss();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}





	/**
	 * Removing timeoutRunnable here stops a countdown from firing after the dialog has stopped.
	 */
	@Override
	public void onStop() {
		super.onStop();
		Log.i(logTag, "onStop");
		EventBus.getDefault().unregister(this);
		if (handler!=null&&timeoutRunnable!=null){
			handler.removeCallbacks(timeoutRunnable);
		}
	}



	// 发送撤销请求
	public void cancelLinkRequest() {
		// Withdraws the voice link request using the same pendingRoomId made in generateRequestId,
		// with action 1; on server success notifyCancelLink also tells the anchor over chat.
		try {
			LiveApi.getInstance().sendLinkRequestAction(LiveConstants.currentLiveInfo.room_id, LiveConstants.pendingRoomId,
					UserSession.getUserid(), LiveConstants.currentLiveInfo.anchor, 1, new HttpCallback2<String>() {
						@Override
						public void onSuccess(String data) {
							Log.i(logTag, "cancelLinkReq onSuccess data =  " + data);
							notifyCancelLink();
						}

						@Override
						public void onFail(int error, String message) {
							Log.i(logTag, "cancelLinkReq onFail error =  " + error + " message = " + message);
							ToastUtils2.sendPlainMessage(message);
						}
					});
		} catch (Exception ex) {
			ex.printStackTrace();
			ToastUtils2.sendPlainMessage("数据异常");
		}
	}

	/**
	 * Sends the cancel chat message to the current room's anchor with type 1; the PK path sends
	 * type 2.
	 */
	public void notifyCancelLink() {
		try {
			LiveChatSender.getInstance().sendLinkCancelMessage(LiveConstants.currentLiveInfo.anchor, 1,//连麦
					new ChatMessageCallback() {
						@Override
						public void onSuccess(ChatMessage message) {
							ToastUtils2.sendPlainMessage("取消申请成功");
						}

						@Override
						public void onFail(int error, String message) {
							ToastUtils2.sendPlainMessage("取消申请失败");
						}
					});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// 取消PK时调用的方法 发送取消PK申请
	public void cancelPkRequest() {
		// Withdraws the PK request with action 1, the same room arguments as requestPk, and the
		// local user id; on success cancelLinkPk stops the PK timer and notifies the anchor.
		if (liveInfo == null) {
			ToastUtils2.sendPlainMessage("请求参数异常");
			return;
		}
		LiveApi.getInstance().sendPkRequestAction(((ZegoLiveActivity) context).roomId, ((ZegoLiveActivity) context).roomId,
				liveInfo.room_id, liveInfo.room_id, UserSession.getUserid(), liveInfo.anchor, 1,
				new HttpCallback2<String>() {
					@Override
					public void onSuccess(String data) {
						Log.i(logTag, "cancelPkReq onSuccess data =  " + data);
						cancelLinkPk();
					}

					@Override
					public void onFail(int error, String message) {
						Log.i(logTag, "cancelPkReq onFail error =  " + error + " message = " + message);
						ToastUtils2.sendPlainMessage(message);
					}
				});
	}

	/**
	 * Shared by user cancel and PK timeout; stops RoomFragment's PK timer before sending the type
	 * 2 cancel message to LiveConstants.currentLiveInfo.anchor.
	 */
	public void cancelLinkPk() {
		try {
			((ZegoLiveActivity) context).getRoomFragment().stopPkTimer();
			LiveChatSender.getInstance().sendLinkCancelMessage(LiveConstants.currentLiveInfo.anchor, 2,//连屏
					new ChatMessageCallback() {
						@Override
						public void onSuccess(ChatMessage message) {
							ToastUtils2.sendPlainMessage("取消连屏申请成功");
						}

						@Override
						public void onFail(int error, String message) {
							ToastUtils2.sendPlainMessage("取消连屏申请失败");
						}
					});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Builds the id as "<roomId>_<currentTimeMillis>_<deviceId>", so each call yields a new id and
	 * replaces the previous one in the shared static.
	 */
	public void generateRequestId() {
		// 生成发起端request_id
		LiveConstants.pendingRoomId =
				((ZegoLiveActivity) context).roomId + "_" + System.currentTimeMillis() + "_" + DeviceUtils.getDeviceId();
	}


	public void showLoading() {
		loadingIndicator.setVisibility(View.VISIBLE);
		loadingIndicator.show();
	}

	public void hideLoading() {
		loadingIndicator.setVisibility(View.GONE);
		loadingIndicator.hide();
	}

	/**
	 * Only forwards message 0 to the handler, so all timeout work runs in handleMessage on the
	 * main looper.
	 */
	public Runnable timeoutRunnable = new Runnable() {
		@Override
		public void run() {
			handler.sendEmptyMessage(0);

		}
	};

	/**
	 * Takes milliseconds; callers convert server seconds by multiplying by 1000.
	 */
	public void scheduleTimeout(long duration) {
		handler.postDelayed(timeoutRunnable, duration);
	}

	// 取消PK超时请求
	public void cancelPkTimeout() {
		// PK timeout variant of cancelPkRequest using action 4; a null liveInfo throws inside the
		// try and ends in the generic error toast.
		try {
			LiveApi.getInstance().sendPkRequestAction(((ZegoLiveActivity) context).roomId,
					((ZegoLiveActivity) context).roomId, liveInfo.room_id, liveInfo.room_id, UserSession.getUserid(),
					liveInfo.anchor, 4, new HttpCallback2<String>() {
						@Override
						public void onSuccess(String data) {
							Log.i(logTag, "cancelPkReq onSuccess data =  " + data);
							cancelLinkPk();
						}

						@Override
						public void onFail(int error, String message) {
							Log.i(logTag, "cancelPkReq onFail error =  " + error + " message = " + message);
							ToastUtils2.sendPlainMessage(message);
						}
					});
		} catch (Exception ex) {
			ex.printStackTrace();
			ToastUtils2.sendPlainMessage("数据异常");
		}
	}

	// 谁发起 谁调用 发送超时请求
	public void sendTimeoutRequest() {
		// Reports our own voice link request as timed out (action 4) under the current
		// pendingRoomId; both outcomes are only logged.
		try {
			LiveApi.getInstance().sendLinkRequestAction(LiveConstants.currentLiveInfo.room_id, LiveConstants.pendingRoomId,
					UserSession.getUserid(), LiveConstants.currentLiveInfo.anchor, 4, new HttpCallback2<String>() {
						@Override
						public void onSuccess(String data) {
							Log.i(logTag, "timeoutLinkReq onSuccess data =  " + data);
						}

						@Override
						public void onFail(int error, String message) {
							Log.i(logTag, "timeoutLinkReq onFail error =  " + error + " message = " + message);
						}
					});
		} catch (Exception ex) {
			ex.printStackTrace();
			ToastUtils2.sendPlainMessage("数据异常");
		}
	}

	/**
	 * The text depends on the mode: "anchor busy" for both request modes, "no answer" for the two
	 * response modes; any other mode shows empty text.
	 */
	public void showTimeoutDialog() {
		String content="";
		if (mode == INVITE_REQ_MODE||mode==PK_REQ_MODE){
			content="主播正忙，请稍后。";

		}else if (mode==LINK_RESPONSE_PK_MODE) {
			content = "长时间无应答，连屏对战结束";
		}else if (mode==LINK_RESPONSE_AUDIO_MODE){
			content = "长时间无应答，语音连麦结束。";
		}
		new SingleButtonDialog(context, R.style.BottomDialogEx,content, "", new SingleButtonDialog.OnDialogActionListener() {
			@Override
			public void onAction(Dialog dialog, boolean btnResult) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		}).setHideSubTitle(true)
				.setSubmitText("我知道啦")
				.setSubmitTextColor("#ff7a21").show();

	}

    /**
     * Passed in through the five-argument constructor; onAccept and onReject are called from the
     * voice link response paths in onAcceptClick and rejectRequest.
     */
    public interface LinkDialogCallback{
        void onAccept(Dialog dialog);
        void onReject(Dialog dialog);
        void onTimeout(Dialog dialog);
    }

    /**
     * Voice response: tells the activity to accept, records the requester, and notifies the
     * callback. PK response: sends the accept link message (1), and only once it is sent sets
     * RoomFragment.pkInfo, joins the peer stream, starts the PK timer and shows the PK info.
     */
    public void onAcceptClick() {
		if (mode==LINK_RESPONSE_AUDIO_MODE){
			((ZegoLiveActivity)context).acceptJoinRequest();
			((ZegoLiveActivity)context).requesterId = targetUserId;
			if (callback != null) {
				callback.onAccept(this);
			}
		}
		if (mode == LINK_RESPONSE_PK_MODE) {
			// One-shot guard armed by disableAccept: it consumes itself and returns without
			// accepting or dismissing.
			if (acceptLocked) {
				acceptLocked = false;
				return;
			}

			LiveChatSender.getInstance().sendAnchorLinkMessage(linkMsg, 1, new ChatMessageCallback() {
				@Override
				public void onSuccess(ChatMessage message) {
					// 同意成功
					((ZegoLiveActivity) context).getRoomFragment().pkInfo = linkMsg;
					((ZegoLiveActivity) context).acceptPkReq(linkMsg.getStream_id());
					((ZegoLiveActivity) context).getRoomFragment().startPkTimer(true);
					((ZegoLiveActivity) context).getRoomFragment().showPkInfo(linkMsg);
				}

				@Override
				public void onFail(int error, String message) {

				}
			});
		}
		// Dismisses right after sending, before the chat send has reported success or failure.
		dismiss();
	}

	/**
	 * Has effect only after bindViews; before onCreate btnAccept is null and acceptLocked stays
	 * unchanged.
	 */
	public void disableAccept() {
		if (null != btnAccept) {
			acceptLocked = true;
			btnAccept.setEnabled(false);
		}
	}

	/**
	 * The other side withdrew its request: cmdType 2 picks the screen-link text and any other
	 * value the voice link text, while a missing key or unparsable json keeps the generic text;
	 * the dialog is always dismissed.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void onEventBus(LinkMessageEvent linkMessageEvent) {
		try {
			Log.i(logTag, "LinkReqEvent");
			if (null == linkMessageEvent) {
				return;
			}
			String message = "对方取消了申请";
			try{
				JSONObject jsonObject = new JSONObject(linkMessageEvent.json);
				if (jsonObject != null && jsonObject.has("cmdType")) {
					int cmd = jsonObject.getInt("cmdType");
					if (cmd == 2) {
						message = "对方取消了连屏申请";
					} else {
						message = "对方取消了连麦申请";
					}
				}
			}catch(Exception ex){

			}
			ToastUtils2.sendPlainMessage(message);
			dismiss();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * External cancel signal: it may first disable the main button, as the event asks, then
	 * dismisses.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void onEventBus(LinkCancelEvent linkCancelEvent) {
		try {
			Log.i(logTag, "linkReqDialogEvent");
			if (null == linkCancelEvent) {
				return;
			}
			if (linkCancelEvent.shouldDisableButton() && null != btnAllEvent) {
				btnAllEvent.setEnabled(false);
			}
			dismiss();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Fetches another user's profile, asking only for the friendly data, and on success shows
	 * their nickname (falling back to user number) and avatar in the left slot; failures are only
	 * logged with the user id.
	 */
	public void loadUserInfo(String userId){
		try {
			OtherUserInfoReqParam reqParam = new OtherUserInfoReqParam();
			reqParam.userid = userId;
			reqParam.getfriendly = "Y";
			reqParam.getphotoheader = "N";
			reqParam.gettrendheader = "N";
			reqParam.gethonorheader = "N";
			reqParam.getgiftheader = "N";

			new UserApi().getOtherUserInfo(reqParam, new HttpCallback2<OtherUserInfoReqParam>() {
				@Override
				public void onSuccess(OtherUserInfoReqParam data) {
					if (data!=null){
						if (!StringUtils2.isEmpty((CharSequence) data.nickname)) {
							txtInviteNickname.setText(data.nickname);
						} else {
							txtInviteNickname.setText(data.usernum);
						}
						LiveRoomUtil.loadImageSkipMemory(data.smallheadpho, imgInviteHead);
					}
				}
				@Override
				public void onFail(int error, String msg) {
					Logger.logDebug((Object) (msg+" userId = "+userId));
				}
			});
		}catch (Exception ex){
			ex.printStackTrace();
			Log.i(logTag,"getLiveOnlineUserInfo exception = "+ex.toString());
		}
	}



}
