/*
 * A bottom-anchored dialog for recording a voice memo by holding a circle, then replaying it,
 * re-recording it, or handing the file path and length to a listener. Pressing the small circle
 * starts three things: a recorder on a background thread, a timer that counts seconds on the main
 * thread, and a pulsing animation. Releasing stops all three, then either accepts the take (5
 * seconds or more) or resets the UI. The shared fields recordSeconds and recordComplete decide
 * which controls are visible and what is reported on confirm. Playback goes through the shared
 * AudioPlayer3 instance, and onStop halts recording, the timer and playback.
 */
package com.mm.michat.liveroom.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.utils.FileUtil;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.AudioPlayer3;
import unnamed.TimeFormatter;
import unnamed.ToastUtils2;
import unnamed.UserSession;
import unnamed.VoiceRecorder;

public class RecordVoiceMemoDialog extends Dialog implements View.OnClickListener {

	public String tag = RecordVoiceMemoDialog.class.getSimpleName();
	public Context context;
	public TextView okText, cancelText,statusText;
	public ImageView smallCircleView, bigCircleView, resetRecordView, startPlayView, pausePlayView, startRecordView;
	public RecordActionListener listener;
	/**
	 * Computed once when the dialog is constructed, from the save directory and the current user
	 * id; recording, playback and onConfirm all use this one path.
	 */
	public String voiceFilePath = FileUtil.saveDir + UserSession.getUserid() + "voice_momo.mp3";
	/**
	 * Incremented once per timer tick by timerHandler; a release below 5 discards the take and
	 * zeroes it.
	 */
	public int recordSeconds = 0;
	public Timer timer = null;

	/**
	 * Set after an accepted take; while true, pressing the circle starts no new recording until
	 * reset clears it.
	 */
	public boolean recordComplete = false;

	/**
	 * Time of the last accepted press, used for the 500 ms debounce in the touch handler.
	 */
	public long lastClickTime = 0;

	public interface RecordActionListener{
		void onConfirm(Dialog dlg, String path, int seconds);
		void onCancel(Dialog dlg);
	}

	public enum ENUM_RECORD_EVENT {
		RESET_RECORD,
		RECORD,
		PLAY,
		PAUSE
	}


	/**
	 * Leaves listener null and does not register playerListener; the three-argument constructor
	 * does both.
	 */
	public RecordVoiceMemoDialog(Context context) {
		super(context);
		this.context = context;
	}

	public RecordVoiceMemoDialog(Context context, int theme, RecordActionListener listener){
		super(context, theme);
		this.context = context;
		this.listener = listener;

		// AudioPlayer3 is reached through getInstance, so registering here routes its start and
		// failure callbacks to this dialog's play and pause icons.
		AudioPlayer3.getInstance().setListener(playerListener);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_record_voice_memo_dialog);
		setCanceledOnTouchOutside(true);
		initViews();
		// Pins the dialog to the bottom edge and stretches it to full width, with height fitting
		// the content.
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
	}

	public FrameLayout recordFrame;
	public RelativeLayout recordLayout, playbackLayout;



	public void initViews(){
		cancelText = (TextView) findViewById(R.id.txt_cancel);
		okText = (TextView) findViewById(R.id.txt_ok);
		resetRecordView = (ImageView) findViewById(R.id.img_reset_record);
		startRecordView = (ImageView) findViewById(R.id.imag_start_record);
		startPlayView = (ImageView) findViewById(R.id.img_start_play);
		pausePlayView = (ImageView) findViewById(R.id.img_pause_play);
		smallCircleView = (ImageView) findViewById(R.id.img_voice_small_bj);
		bigCircleView = (ImageView) findViewById(R.id.img_voice_big_bj);
		statusText = (TextView) findViewById(R.id.record_status);

		smallCircleView.setOnClickListener(this);
		resetRecordView.setOnClickListener(this);
		startPlayView.setOnClickListener(this);
		pausePlayView.setOnClickListener(this);
		cancelText.setOnClickListener(this);
		okText.setOnClickListener(this);

		// Reset and playback controls stay hidden until a take of at least 5 seconds exists.
		resetRecordView.setVisibility(View.GONE);
		startPlayView.setVisibility(View.GONE);
		pausePlayView.setVisibility(View.GONE);

		smallCircleView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				int motionEventAction = motionEvent.getAction();
				switch (motionEventAction) {
					case MotionEvent.ACTION_DOWN:
						// ignore presses within 500 ms of the previous one
						long currentTime = System.currentTimeMillis();
						// Example: presses at 1000 ms and 1400 ms differ by 400, so the second is
						// rejected without updating lastClickTime; a press at 1550 ms is then
						// compared against 1000 and accepted.
						if (currentTime - lastClickTime < 500) {
							ToastUtils2.showShortToast("按键频繁，请稍后点击");
							return true;
						}
						lastClickTime = System.currentTimeMillis();

						// With a finished take, a press only updates the debounce time and starts
						// nothing.
						if(!recordComplete){//没录音完成
							startRecorder();
							startTimer();
							startAnimation();
						}
						break;
					// Cancel is handled like a release, so recording and the timer stop if the
					// gesture is taken away.
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						stopAnimation();
						// Ticks land at 300, 1300, 2300 ms and so on, so a release at 4.0 s has 4
						// seconds counted and is rejected, while one at 4.5 s has 5 and is
						// accepted.
						if(recordSeconds < 5){
							ToastUtils2.showShortToast("录制时间不能小于5秒");
							recordComplete=false;
							recordSeconds = 0;
							statusText.setTextColor(Color.parseColor("#b3b3b3"));
							statusText.setText("长按开始语音录制");
							resetRecordView.setVisibility(View.GONE);
							startPlayView.setVisibility(View.GONE);
							pausePlayView.setVisibility(View.GONE);
						}else {
							recordComplete=true;
							bigCircleView.setVisibility(View.GONE);
							smallCircleView.setVisibility(View.GONE);
							startRecordView.setBackgroundResource(R.drawable.voice_complete_icon);
							resetRecordView.setVisibility(View.VISIBLE);
							startPlayView.setVisibility(View.VISIBLE);
							pausePlayView.setVisibility(View.GONE);
						}
						// Runs in both branches, after the UI has been updated.
						stopRecorder();
						stopTimer();
						break;
					default:
						break;
				}
				// Returning false leaves the event unconsumed, so the view's click handling can
				// still run; onClick has no case for this view and falls to default.
				return false;
			}

		});
	}


	@Override
	public void onClick(View view) {
		Log.i(tag,"view id = " + view.getId());
		switch (view.getId()) {
			case R.id.txt_cancel:
				stopPlayer();
				listener.onCancel(this);
				break;
			case R.id.txt_ok:
				stopPlayer();
				// The warning does not stop confirmation; the listener still receives the path
				// with 0 seconds.
				if(recordSeconds == 0){
					ToastUtils2.showShortToast("未重新录制");
				}
				listener.onConfirm(this, voiceFilePath, recordSeconds);
				break;
			case R.id.img_reset_record:
				// Restores the initial recording state and stops both any recording and any
				// playback.
				recordSeconds = 0;
				statusText.setTextColor(Color.parseColor("#b3b3b3"));
				statusText.setText("长按开始语音录制");
				bigCircleView.setVisibility(View.VISIBLE);
				smallCircleView.setVisibility(View.VISIBLE);
				startRecordView.setBackgroundResource(R.drawable.voice_voice_icon);
				this.recordComplete=false;
				this.resetRecordView.setVisibility(View.GONE);
				this.startPlayView.setVisibility(View.GONE);
				this.pausePlayView.setVisibility(View.GONE);

				VoiceRecorder.getInstance().stopRecording();
				stopPlayer();
				break;
			case R.id.img_start_play:
				// Icons are swapped before playback starts; playerListener and completionListener
				// adjust them again later.
				startPlayView.setVisibility(View.GONE);
				pausePlayView.setVisibility(View.VISIBLE);
				startPlaying();
				break;
			case R.id.img_pause_play:
				startPlayView.setVisibility(View.VISIBLE);
				pausePlayView.setVisibility(View.GONE);
				stopPlayer();
				break;
			default:
				break;
		}
	}

	public void startAnimation() {
		try {
			ScaleAnimation scaleAnim = (ScaleAnimation) AnimationUtils
					.loadAnimation(context, R.anim.anim_record_voice_memo);
			bigCircleView.startAnimation(scaleAnim);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	public void stopAnimation() {
		try {
			bigCircleView.clearAnimation();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	public void beginRecording() {
		// 开始录音
		startRecorder();
	}

	public void startTimer() {
		// Cancels any earlier timer first, so at most one keeps incrementing recordSeconds.
		stopTimer();
		timer = new Timer();
		// The task runs on the Timer's own thread, so it only posts message 0 and leaves the UI
		// work to timerHandler; the first tick comes after 300 ms, then one every 1000 ms.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timerHandler.sendEmptyMessage(0);
			}
		}, 300, 1000);
	}

	public void stopTimer() {
		try {
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Bound to the application's main looper, so the counter and status text change on the UI
	 * thread.
	 */
	public Handler timerHandler = new Handler(MiChatApplication.getInstance().getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					recordSeconds++;
					statusText.setTextColor(Color.parseColor("#E66767"));
					statusText.setText(TimeFormatter.formatDuration(recordSeconds));
					break;
				default:
					break;
			}

			super.handleMessage(msg);
		}
	};

	public void startRecorder() {
		try {
			// recordToFile runs on a new thread rather than the UI thread; stopRecorder ends it
			// through the same instance.
			new Thread(new Runnable() {

				@Override
				public void run() {
					VoiceRecorder.getInstance().recordToFile(voiceFilePath);
				}
			}).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void stopRecorder() {
		try {
			VoiceRecorder.getInstance().stopRecording();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void startPlaying() {
		AudioPlayer3.getInstance().play(voiceFilePath, completionListener, errorListener);
	}

	public void stopPlayer(){
		AudioPlayer3.getInstance().stop();
	}

	/**
	 * onPlayFailed restores the play icon and onPlayStarted shows the pause icon; onStopped only
	 * logs.
	 */
	public AudioPlayer3.PlayerListener playerListener=new AudioPlayer3.PlayerListener() {
		@Override
		public void onPlayFailed() {
			Log.i(tag, "onException");
			startPlayView.setVisibility(View.VISIBLE);
			pausePlayView.setVisibility(View.GONE);
		}

		@Override
		public void onPlayStarted() {
			Log.i(tag, "startPlayer");
			startPlayView.setVisibility(View.GONE);
			pausePlayView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onStopped() {
			Log.i(tag, "stopPlayer");
		}
	};

	public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			// Stops the shared player when the clip ends, then shows the play icon again.
			AudioPlayer3.getInstance().stop();
			startPlayView.setVisibility(View.VISIBLE);
			pausePlayView.setVisibility(View.GONE);
		}
	};

	/**
	 * Returning false tells MediaPlayer the error was not handled here.
	 */
	public final MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener(){
		@Override
		public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
			return false;
		}
	};

	@Override
	public void onStop() {
		super.onStop();
		Log.i(tag,"onStop");
		// Closing the dialog stops the recorder, timer and player so none of them keeps running
		// after it.
		VoiceRecorder.getInstance().stopRecording();
		stopTimer();
		stopPlayer();
	}
}
