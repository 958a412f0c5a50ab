/*
 * Renders one voice chat message in a list and plays its audio. bind fills the date, avatar,
 * charge, a duration-based bubble width, the send or read state and the voice icon, and wires the
 * click listeners. playVoice plays a local file if one exists; otherwise it downloads the file
 * from voice_url in the message extra JSON and then calls playFile. playFile hands mp3 files to
 * AudioPlayer6 with a VoicePlayCallback that reaches animationHandler, and streams other files
 * through AudioPlayer4 while it drives the animation directly. bind uses the animation resources
 * set by applyStyle, so it expects applyStyle to have run first.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.utils.FileUtil;
import com.mm.zhiya.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;

import org.json.JSONObject;

/**
 * 语音
 */
@SuppressLint("HandlerLeak")
public class VoiceMessageViewHolder<MESSAGE extends ChatMessage2> extends BaseViewHolder4<MESSAGE> implements ChatAdapter.HolderInitializer {

	public static String TAG = "VoiceMessageViewHolder";

	public AlxUrlTextView messageText;
	public TextView dateText;
	public CircleImageView avatarImage;
	public ImageView voiceAnimImage;
	public TextView voiceLengthText;
	public AudioPlayer4 audioManager;
	public boolean isSelf;
	public ImageButton resendButton;
	public int rightVoiceIconRes;
	public int leftVoiceIconRes;
	public int rightAnimRes;
	public int leftAnimRes;
	public ImageView readStatusImage;
	public AlxUrlTextView sendFailedText;
	public TextView readStatusText,chargeText;

	public boolean hasExtra = false;
	/**
	 * This is the cap for the width curve in bind; longer durations are sized as if they had this
	 * duration.
	 */
	public int maxVoiceSeconds = 120;
	public boolean isPlaying = false;
	public boolean voiceReady;
	public FileDescriptor fileDescriptor;
	public FileInputStream fileInputStream;
	public VoiceMessage voicePlayer;
	public boolean flag = false;

	// what == 0 starts the animation in msg.obj, what == 1 stops it and shows the idle frame
	public Handler animationHandler = new Handler() {
		// The Handler is created without a Looper, so it handles messages on the thread that built
		// the holder. AnimationStartTask sends what 0 here and VoicePlayCallback.complete sends
		// what 1.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			if (what == 0) {
				((AnimationDrawable) msg.obj).start();
			} else if (what == 1) {
				AnimationDrawable animation = (AnimationDrawable) msg.obj;
				animation.stop();
				animation.selectDrawable(2);
			}
		}
	};

	/**
	 * Which optional views are found depends on isSelf here. Sent rows get resendButton and
	 * sendFailedText, received rows get readStatusImage, and the others stay null.
	 */
	public VoiceMessageViewHolder(View itemView, boolean isSelf) {
		super(itemView);
		this.isSelf = isSelf;
		this.messageText = (AlxUrlTextView) itemView.findViewById(R.id.michat_tv_msgitem_message);
		this.dateText = (TextView) itemView.findViewById(R.id.michat_tv_msgitem_date);
		this.avatarImage = (CircleImageView) itemView.findViewById(R.id.michat_iv_msgitem_avatar);
		this.voiceAnimImage = (ImageView) itemView.findViewById(R.id.michat_iv_msgitem_voice_anim);
		this.voiceLengthText = (TextView) itemView.findViewById(R.id.michat_tv_voice_length);
		this.readStatusText = (TextView) itemView.findViewById(R.id.txt_isread);
		this.chargeText = (TextView) itemView.findViewById(R.id.txt_charge);

		if (!isSelf) {
			this.readStatusImage = (ImageView) itemView.findViewById(R.id.michat_iv_msgitem_read_status);
		} else {
			this.resendButton = (ImageButton) itemView.findViewById(R.id.michat_ib_msgitem_resend);
			this.sendFailedText = (AlxUrlTextView) itemView.findViewById(R.id.tv_sendfailederrormessage);
		}
		this.audioManager = AudioPlayer4.getInstance();
	}

	/**
	 * All steps run inside one try block, so an exception stops binding partway and only prints
	 * its trace; later views keep whatever the recycled row showed.
	 */
	@Override
	public void bind(final MESSAGE message) {
		try {
			// isSelf is recomputed from direction on every bind, replacing the constructor value,
			// and applyStyle reads the latest value.
			this.isSelf = message.direction > 0;
			this.hasExtra = message.getExtraFlag()>0;
			if (this.dateText != null) {
				this.dateText.setVisibility(message.isShowTime()?View.VISIBLE:View.GONE);

				this.dateText.setText(TimeFormatter.formatTime(message.getTime()));
				CenteredLayoutHelper.getInstance().applyCenteredLayout(this.dateText, message);
			}
			if (isSelf){
				ImageLoader2.loadOwnAvatar(UserSession.getHeadpho(),avatarImage);
				// The read text shows only for sent messages that have the extra flag and send
				// state 2.
				if(hasExtra&&message.getSendState()==2){
					readStatusText.setVisibility(View.VISIBLE);
				}else{
					readStatusText.setVisibility(View.GONE);
				}
			}else{
				ImageLoader2.loadAvatar(message.getSenderAvatar(),avatarImage);
				readStatusText.setVisibility(View.GONE);
			}

			// A zero charge hides the label. A charge above 0.0001 gets a leading plus, and any
			// other value, such as a negative one, is printed as it is.
			if(message.getCharge()==0){
				chargeText.setVisibility(View.GONE);
			}else{
				if(message.getCharge()>0.0001){
					chargeText.setText( "+"+ message.getCharge());
				}else{
					chargeText.setText( "" + message.getCharge());
				}
				chargeText.setVisibility(View.VISIBLE);
			}


			long len = message.getVoiceDuration();
			double len_double = len;
			// The bubble width follows a quadratic in the duration, truncated to int. For example,
			// a duration of 10 gives -4 + 45.26 + 75.214 = 116.474, which becomes 116.
			int test = (int) (-0.040 * len_double * len_double + 4.526 * len_double + 75.214);
			// Durations over maxVoiceSeconds use the value at 120 instead: -576 + 543.12 + 75.214
			// = 42.334, which becomes 42.
			if (len > maxVoiceSeconds) {
				test = (int) (-0.040 * maxVoiceSeconds * maxVoiceSeconds + 4.526 * maxVoiceSeconds + 75.214);
			}

			messageText.setWidth((int) (test * scaleFactor));

			this.voiceLengthText.setText(len + MiChatApplication.getInstance().getApplicationContext().getString(R.string.michat_symbol_second));

			// A send state without a case here leaves resendButton and sendFailedText as they
			// were.
			if (isSelf) {
				switch (message.getSendState()) {
					case 1:
						// State 1 offers resend only while TimeFormatter places the message time
						// inside the resend window. A resend tap passes this message to
						// itemClickListener.
						if (TimeFormatter.isWithinResendWindow(message.getTime())) {
							this.resendButton.setVisibility(View.VISIBLE);
							this.resendButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (itemClickListener != null) itemClickListener.onItemClick(message);
								}
							});
						} else {
							this.resendButton.setVisibility(View.GONE);
						}
						this.sendFailedText.setVisibility(View.GONE);

						break;
					case 2:
						this.resendButton.setVisibility(View.GONE);
						this.sendFailedText.setVisibility(View.GONE);
						break;
					case 3:
						this.resendButton.setVisibility(View.VISIBLE);
						this.resendButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (itemClickListener != null) itemClickListener.onItemClick(message);
							}
						});
						int errorCode = message.getErrorCode();
						if (errorCode == 0) {
							this.sendFailedText.setVisibility(View.GONE);
						} else if (errorCode >= 120001 && errorCode < 120100 && errorCode != 120004 && errorCode != 120005) {
							// only codes in this range show the error text, when there is one
							if (!StringUtils2.isEmpty(message.getErrorMessage())) {
								this.sendFailedText.setVisibility(View.VISIBLE);
								this.sendFailedText.setText(message.getErrorMessage());
							} else {
								this.sendFailedText.setVisibility(View.GONE);
							}
						} else {
							this.sendFailedText.setVisibility(View.GONE);
						}
						break;
				}
			} else {
				// A read status of 1 hides the marker image; any other value shows it.
				if (message.getReadStatus() == 1) {
					readStatusImage.setVisibility(View.GONE);
				} else {
					readStatusImage.setVisibility(View.VISIBLE);
				}

			}

			// A row that is rebound while its message is playing restarts the animation from the
			// style's right or left animation resource.
			if (message.playing) {
				if (isSelf) {
					voiceAnimImage.setBackgroundResource(rightAnimRes);
				} else {
					voiceAnimImage.setBackgroundResource(leftAnimRes);
				}
				// The drawable just set is cast to AnimationDrawable. A resource that is not an
				// animation throws a ClassCastException here, and the catch below handles it.
				AnimationDrawable voiceAnimation = (AnimationDrawable) voiceAnimImage.getBackground();
				if (voiceAnimation != null) {
					voiceAnimation.start();
				}
			} else {

				if (isSelf) {
					voiceAnimImage.setBackgroundResource(R.drawable.chat_right_voice_icon3);
				} else {
					voiceAnimImage.setBackgroundResource(R.drawable.chat_left_voice_icon3);
				}
			}
			messageText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (messageSelectListener != null) {
						// Clicks that ClickFilter reports as repeats for this view id within the
						// 500 window are dropped. The long-press path skips this check, and
						// returning true there consumes the press.
						if(ClickFilter.isDuplicateClick(v.getId(),500)) {
							return;
						}
						messageSelectListener.onMessageSelect(message);
					}
				}
			});
			messageText.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					if (messageSelectListener != null) {
						messageSelectListener.onMessageSelect(message);
					}

					return true;
				}
			});

			avatarImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (messageClickListener != null) {
						messageClickListener.onVoiceClick(message);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The local path is used only when it is non-empty and the file exists; otherwise the URL
	 * comes from the message extra.
	 */
	public void playVoice(MESSAGE message,View parent,AnimationDrawable animation){
		try {
			Logger.logDebugWithTag("VOICEMESSAGE","timestamp" + message.timestamp);
			Logger.logDebugWithTag("VOICEMESSAGE","currtime" + System.currentTimeMillis()/1000);
			if(!StringUtils2.isEmpty(message.getLocalPath())&& FileUtil.fileExists(message.getLocalPath())){
				playFile(parent,animation,new File(message.getLocalPath()));
			}else{
				// A malformed extra or a missing voice_url key makes JSONObject throw; the catch
				// below only prints it, so nothing plays.
				JSONObject jsonObject = new JSONObject(message.getExtra());
				String remotePath = jsonObject.getString("voice_url");
				message.setVoiceUrl(remotePath);
				VoiceDownloader.getInstance().downloadVoiceWithCallback(message, new VoiceDownloadCallback() {
					@Override
					public void onDownloaded(ChatMessage2 message, String localPath) {
						// An empty downloaded file counts as a failure: the user gets a toast, the
						// failure is logged and nothing plays.
						if((FileUtil.getFileSize(new File(localPath))>0)){
							// Before playback, the new local path is posted on EventBus with the
							// message's URL, id and seq, and saved through ChatRecordHelper.
							EventBus.getDefault().post(new VoiceFileEvent(message.getVoiceUrl(),message.getMsgId(),message.getSeq(),localPath));//通知会话列表更新
							ChatRecordHelper.saveExtraBean(message, localPath);
							playFile(parent,animation, new File(localPath));
						}else{
							ToastUtils2.sendPlainMessage("文件下载失败");
							LogUtils.logMessage("CustomVoiceFileDownloadUtils_1","downloadFile size is 0");
						}
					}
					@Override
					public void onError(int code,ChatMessage2 message) {
						// Only a 404 shows a toast. Both timestamps are in seconds, so 15552000 is
						// 180 days, and that limit picks the expired message over the plain
						// failure. Other codes stay silent.
						long timestamp = System.currentTimeMillis()/1000;
						if (code == 404) {
							if((timestamp - message.timestamp) > 15552000){//语音有效期为半年
								ToastUtils2.sendPlainMessage("语音已过有效期");
							}else {
								ToastUtils2.sendPlainMessage("文件下载失败404");
							}
						}

					}
				});
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void playFile(View parent,AnimationDrawable animation,File file){
		try {
			String runningActivity = AppUtil.getTopActivityClassName(MiChatApplication.getInstance());
			// Playback is skipped unless MiChatActivity is the top activity, so a download that
			// finishes after the user leaves the chat screen plays nothing.
			if(!runningActivity.equals("com.mm.michat.chat.ui.activity.MiChatActivity")){return;}

			if(file.exists()) {
				String extension = FileUtil.getFileExtension(file.getPath());
				// Only an extension equal to mp3 goes to AudioPlayer6, whose VoicePlayCallback
				// animates through animationHandler; any other file is streamed by AudioPlayer4.
				if (extension.equals("mp3")){
					AudioPlayer6.getInstance().play(file.getPath(),new VoicePlayCallback(this,parent, animation));
				} else {
					FileInputStream fileInputStream = new FileInputStream(file);
					AudioPlayer4.getInstance().playStream(fileInputStream);

					// On this path the animation is started by posting to parent, and the play
					// listener set next stops it on frame 2 when playback completes.
					parent.post(new Runnable() {
						@Override
						public void run() {
							animation.start();
						}
					});

					AudioPlayer4.getInstance().setPlayListener(new AudioPlayer4.AudioPlayListener() {
						@Override
						public void onComplete() {
							animation.stop();
							animation.selectDrawable(2);
						}
					});

				}
			}else {
				ToastUtils2.sendPlainMessage("语音文件不存在");
			}
		}catch (Exception e){
			// Failures are reported through MobclickAgent with the exception message and printed;
			// the user sees no toast.
			MobclickAgent.reportError(MiChatApplication.getInstance(),"play语音播放失败:"+e.getMessage());
			e.printStackTrace();
		}

	}


	/**
	 * Stores the four voice resources that bind reads, picks the bubble background and icon side
	 * from the current isSelf, then applies the avatar size to its existing layout params.
	 */
	@Override
 	public void applyStyle(MessageListStyle messageListStyle) {

		dateText.setTextSize(messageListStyle.getDateTextSize());
		dateText.setTextColor(messageListStyle.getDateTextColor());

		this.rightVoiceIconRes = messageListStyle.getRightVoiceIcon();
		this.leftVoiceIconRes = messageListStyle.getLeftVoiceIcon();
		this.rightAnimRes = messageListStyle.getRightVoiceAnim();
		this.leftAnimRes = messageListStyle.getLeftVoiceAnim();

		if (isSelf) {
			voiceAnimImage.setBackgroundResource(rightVoiceIconRes);
			messageText.setBackgroundDrawable(messageListStyle.getSendBubbleBackground());
			messageListStyle.getSecondaryDrawable();
			messageListStyle.getExtraDrawable();
		} else {
			voiceAnimImage.setBackgroundResource(leftVoiceIconRes);
			messageText.setBackgroundDrawable(messageListStyle.getReceiveBubbleBackground());
		}

		ViewGroup.LayoutParams layoutParams = this.avatarImage.getLayoutParams();
		layoutParams.width = messageListStyle.getAvatarWidth();
		layoutParams.height = messageListStyle.getAvatarHeight();
		this.avatarImage.setLayoutParams(layoutParams);
	}
}
