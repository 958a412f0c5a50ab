/*
 * Plays the video file named in the intent full screen and on a loop, with a close button that
 * hides itself after a short idle time. initView builds the MediaPlayer and sets its source.
 * surfaceCreated attaches the surface and prepares the player in the background, and onPrepared
 * starts playback. A touch shows the close button and restarts a java.util.Timer. When the timer
 * counts down, it posts message 0 to the handler, which hides the button on the main thread.
 * onStop releases the player, and onRestart builds a new one through initView.
 */
package com.mm.michat.chat.ui.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class PlayVideoActivity extends MichatBaseActivity implements SurfaceHolder.Callback,
		MediaPlayer.OnPreparedListener, View.OnClickListener {

	public static final String VIDEO_PATH = "video_path";

	public SurfaceView surfaceView;

	public MediaPlayer mediaPlayer;

	public ImageView closeButton;

	public Timer hideTimer = null;

	/**
	 * Number of timer ticks before the close button hides. Each tick is one second apart, and the
	 * first comes 100 ms after start.
	 */
	public int countdownSeconds = 3;

	/**
	 * Written by the Timer's background thread and reset by startCountdown on the main thread.
	 */
	public int remainingSeconds = countdownSeconds;

	@Override
	public void beforeCreate(Bundle savedInstanceState) {
		// Full-screen flag plus no title bar, so the video fills the whole display.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public void startCountdown() {
		// 开始倒计时
		remainingSeconds = countdownSeconds;
		hideTimer = new Timer();
		// Ticks at 100 ms, 1100 ms and 2100 ms bring 3 down to 2, 1 and 0, so the button hides
		// about 2.1 s after the last touch.
		hideTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				remainingSeconds--;
				Log.i("PlayVideoActivity", remainingSeconds + "");
				if (remainingSeconds <= 0) {
					// This runs on the Timer thread, which must not touch views, so the hide is
					// handed to the main-thread handler.
					handler.sendEmptyMessage(0);
				}
			}
		}, 100, 1000);
	}

	public void cancelCountdown() {
		try {
			// 取消倒计时
			if (hideTimer != null) {
				// A cancelled Timer cannot be rescheduled, and nulling it lets repeated calls skip
				// safely; startCountdown always creates a fresh one.
				hideTimer.cancel();
				hideTimer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void initView() {
		surfaceView = (SurfaceView) findViewById(R.id.video);
		closeButton = (ImageView) findViewById(R.id.img_close);
		closeButton.setOnClickListener(this);
		surfaceView.getHolder().addCallback(this);
		// A new player is made on every call, including the call from onRestart after onStop
		// released the old one.
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setLooping(true);

		String filePath = getIntent().getStringExtra(VIDEO_PATH);
		try {
			mediaPlayer.setDataSource(filePath);
		} catch (Exception e) {
			e.printStackTrace();
			// An unusable path closes the screen instead of leaving a player with no source.
			finish();
		}

	}

	@Override
	public boolean hasTitleBar() {
		return false;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_play_video;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_close:
			finish();
			break;
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		cancelCountdown();

	}

	@Override
	public void onPrepared(final MediaPlayer mediaPlayer) {
		// Runs once prepareAsync from surfaceCreated has finished; with looping set, playback
		// continues until the player is released.
		this.mediaPlayer.start();
	}

	@Override
	public void onStop() {
		super.onStop();
		if (mediaPlayer != null) {
			// Nulling the field lets the null check skip a second release; onRestart recreates the
			// player.
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// onStop released the player: set it up again for the surface that comes back.
		initView();
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		if (closeButton.getVisibility() == View.GONE) {
			closeButton.setVisibility(View.VISIBLE);
		}
		cancelCountdown();
		// Cancelling first keeps at most one timer running, so each touch restarts the full
		// countdown.
		startCountdown();
		return false;
	}

	@Override
	public void surfaceChanged(final SurfaceHolder holder, final int format,
			final int width, final int height) {

	}

	@Override
	public void surfaceCreated(final SurfaceHolder holder) {
		try {
			// The display must be set before preparing; the result arrives asynchronously in
			// onPrepared.
			mediaPlayer.setDisplay(holder);
			mediaPlayer.prepareAsync();
		} catch (IllegalStateException e) {
			Log.e("VideoActivity", "IllegalStateException");
		} catch (NullPointerException e) {
			Log.e("VideoActivity", "NullPointerException");
		} catch (Exception e) {
			Log.e("VideoActivity", "NullPointerException");
		}
	}

	/**
	 * Created on the main thread, so handleMessage runs there and may change views.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				closeButton.setVisibility(View.GONE);
				// Stops further ticks; otherwise remainingSeconds would keep falling below zero
				// and send a message every second.
				cancelCountdown();
			}
		}
	};

	@Override
	public void surfaceDestroyed(final SurfaceHolder holder) {

	}

}
