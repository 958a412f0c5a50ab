/*
 * Plays short sounds and local audio files through one shared static MediaPlayer and switches
 * audio routing between speaker and earpiece. playRawResource and playFileWithCallback create the
 * player, take transient audio focus and start playback. stopPlayback stops and releases the
 * player, nulls it and gives focus back. The completion and error listeners lead to stopPlayback.
 * Each speaker or earpiece method does nothing unless hasPlayer finds a player, and the volume
 * helpers act on the stream that getStreamType picks from the current audio mode.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.os.Build;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;
import com.mm.zhiya.R;

import java.io.IOException;

public class AudioPlayer {
	/**
	 * Shared by every static method here; null means no playback is set up.
	 */
	public static MediaPlayer mediaPlayer;

	public static int SEND_MESSAGE_RES = R.raw.send_message;

	public static int NEW_MESSAGE_RES = R.raw.new_message;

	public static int SHAKE_RES = R.raw.shake;

	public static int SHAKE_MATCH_RES = R.raw.shake_match;

	public static AudioManager callAudioManager;

	public static AudioManager focusAudioManager;
	
	public static OnAudioFocusChangeListener focusListener;
	
	public static String TAG = "PlayMedia";

	public static int CALL_WAIT_RES = R.raw.call_wait;

	public static int CALLED_WAIT_RES = R.raw.called_wait;

	/**
	 * These path strings are not read by any method shown here; playback uses the R.raw ids above.
	 */
	public static String callWaitPath = "raw/call_wait.mp3";

	public static String calledWaitPath = "raw/called_wait.mp3";

	public static String sendMessagePath = "raw/send_message.mp3";

	public static String newMessagePath = "raw/new_message.mp3";

	public static MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	public static boolean isPlaying() {
		try {
			// A player in an illegal state can throw, and that is reported as not playing.
			return null != mediaPlayer ? mediaPlayer.isPlaying() : false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static void lowerStreamVolume(AudioManager mAudioManager) {
		mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
	}

	public static void pausePlayback() {
		try {
			if (null != mediaPlayer) {
				mediaPlayer.pause();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void resumePlayback() {
		try {
			if (null != mediaPlayer) {
				mediaPlayer.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void stopPlayback() {
		try {
			if (null != mediaPlayer) {
				try {
					// stop throws IllegalStateException when the player was never prepared; that
					// is caught here so reset and release still run.
					mediaPlayer.stop();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				mediaPlayer.reset();
				mediaPlayer.release();
				// Nulling the field lets the next play call build a fresh player.
				mediaPlayer = null;
				Log.i(TAG, "stop");
				
				// Focus is given back only when a player existed; with no player this method does
				// nothing at all.
				if (null != focusAudioManager && null != focusListener) {
					focusAudioManager.abandonAudioFocus(focusListener);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static synchronized void playRawResource(int raw) {
		try {
			// An existing player is reused rather than replaced; stopPlayback is what clears it.
			if (null == mediaPlayer) {
				mediaPlayer = new MediaPlayer();
			}

			// A new, empty listener is stored on each call so stopPlayback can give focus back
			// with the same object.
			focusListener = new AudioManager.OnAudioFocusChangeListener() {

				@Override
				public void onAudioFocusChange(int focusChange) {
				}
			};
			
	        focusAudioManager = (AudioManager) MiChatApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
            
           focusAudioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
           
			AssetFileDescriptor afd = MiChatApplication.getInstance().getResources().openRawResourceFd(raw);
			mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			// The descriptor can be closed once setDataSource has taken the file descriptor,
			// offset and length.
			afd.close();

			// The two wait tones loop on the voice-call stream until stopPlayback is called; every
			// other sound plays once on the music stream and releases the player when it finishes.
			if (raw == CALL_WAIT_RES || raw == CALLED_WAIT_RES) {
				mediaPlayer.setLooping(true);
				LogUtils.log(TAG, "--" + raw);
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
			} else {
				mediaPlayer.setLooping(false);
				mediaPlayer.setOnCompletionListener(new OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						Log.d(TAG, "播放完毕");
						LogUtils.log(TAG, "--setOnCompletionListener");
						stopPlayback();
					}
				});
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			}
			
			// prepare runs after the looping and stream type are set, since the stream type must
			// be set before preparing.
			mediaPlayer.prepare();
			mediaPlayer.setOnErrorListener(new OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int arg1, int arg2) {
					Log.d(TAG, "播放错误");
					// reset comes before stopPlayback, so by the time stopPlayback calls stop the
					// player is already idle. Returning true tells MediaPlayer the error was
					// handled, so no completion callback follows.
					getMediaPlayer().reset();
					stopPlayback();
					LogUtils.log(TAG, "setOnErrorListener");
					return true;
				}
			});
			
			mediaPlayer.seekTo(0);
			mediaPlayer.start();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void enableSpeakerphone() {
		if (!hasPlayer()) {
			return;
		}
		if (callAudioManager == null)
			callAudioManager = (AudioManager) MiChatApplication.getInstance().getSystemService(
					Context.AUDIO_SERVICE);
		if (callAudioManager != null) {
			// MODE_NORMAL with the speaker on routes playback out of the loudspeaker instead of
			// the call earpiece.
			callAudioManager.setMode(AudioManager.MODE_NORMAL);
			callAudioManager.setSpeakerphoneOn(true);
		}
	}

	public static void raiseCallVolume(AudioManager mAudioManager) {
		int curtype = getStreamType(mAudioManager);
		Logger.logErrorWithTag("playmedia", "setCallUpVolume----curtype----" + curtype + "----currvolume----"
				+ mAudioManager.getStreamVolume(curtype) + "----maxvolume----"
				+ mAudioManager.getStreamMaxVolume(curtype));
		// The volume is raised only while it is below the maximum. For example, at 14 of 15 it
		// goes up one step, and at 15 of 15 nothing happens.
		if (mAudioManager.getStreamVolume(curtype) + 1 <= mAudioManager.getStreamMaxVolume(curtype)) {
			mAudioManager
					.adjustStreamVolume(curtype, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
		}
	}

	public static int getCurrentVolume(AudioManager mAudioManager) {

		// 1 is returned when there is no AudioManager or the query throws.
		int currvolume = 1;

		if (null == mAudioManager) {
			return currvolume;
		}

		try {
			currvolume = mAudioManager.getStreamVolume(getStreamType(mAudioManager));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return currvolume;
	}

	public static void raiseMusicVolume(AudioManager mAudioManager) {
		mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
	}

	public static void switchToEarpiece() {
		if (!hasPlayer()) {
			return;
		}
		if (callAudioManager == null)
			callAudioManager = (AudioManager) MiChatApplication.getInstance().getSystemService(
					Context.AUDIO_SERVICE);
		if (callAudioManager != null) {
			callAudioManager.setSpeakerphoneOn(false);
			// MODE_IN_COMMUNICATION needs API 11 (HONEYCOMB); older devices fall back to
			// MODE_IN_CALL.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				callAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
			} else {
				callAudioManager.setMode(AudioManager.MODE_IN_CALL);
			}
		}
	}

	/**
	 * Uses its own temporary player, so the shared playback is untouched. Returns the length in
	 * milliseconds, and 0 both on failure and for a zero-length file.
	 */
	public static synchronized int getAudioDuration(String path) {
		MediaPlayer player = new MediaPlayer();
		int duration = 0;
		try {
			player.setDataSource(path);
			player.prepare();
			duration = player.getDuration();
			// A zero duration falls through to the shared release and return 0 below.
			if (duration != 0) {
				player.release();
				return duration;
			}
		} catch (IOException e) {

			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		player.release();
		return 0;
	}

	public static synchronized int getCurrentPosition() {
		try {
			if (null != mediaPlayer) {
				// Position in milliseconds; 0 when no player exists or the query throws.
				return mediaPlayer.getCurrentPosition();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * Plays the file at filepath once on the music stream and returns its duration in
	 * milliseconds. On any setup failure it returns 0 and reports onPlayError. currentPosition is
	 * never used to seek; it is only passed back to the callback.
	 */
	public static synchronized int playFileWithCallback(String filepath, final int currentPosition,
			final BgPlayListener callback) {
		try {
			if (hasPlayer()) {
				// Any earlier playback, including a looping wait tone, is stopped and released
				// first, so the next check always creates a new player.
				stopPlayback();
			}
			if (null == mediaPlayer) {
				mediaPlayer = new MediaPlayer();
			}

			focusListener = new AudioManager.OnAudioFocusChangeListener() {

				@Override
				public void onAudioFocusChange(int focusChange) {
					
				}
			};
			
			// Kept in a final local so the listeners can give focus back on completion or error.
			final AudioManager am = (AudioManager) MiChatApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
	           
	           am.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setDataSource(filepath);
			mediaPlayer.prepare();
			mediaPlayer.setLooping(false);
			mediaPlayer.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					Log.d(TAG, "播放完毕");
					LogUtils.log(TAG, "--setOnCompletionListener");
					stopPlayback();
					am.abandonAudioFocus(focusListener);
					// The callback runs after the player is released, so it may start new playback
					// right away.
					callback.onPlayComplete(currentPosition);
				}
			});
			mediaPlayer.setOnErrorListener(new OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int arg1, int arg2) {
					Log.d(TAG, "播放错误");

					// Here the callback is told before the player is reset and released, the
					// reverse of the completion order.
					callback.onPlayError(currentPosition);
					
					getMediaPlayer().reset();
					stopPlayback();
					am.abandonAudioFocus(focusListener);
					return true;
				}
			});
			mediaPlayer.seekTo(0);

			mediaPlayer.start();

			return mediaPlayer.getDuration();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after an exception. Whatever was built is released, focus is given back and
		// the caller gets onPlayError.
		stopPlayback();
		((AudioManager) MiChatApplication.getInstance().getSystemService(Context.AUDIO_SERVICE))
				.abandonAudioFocus(focusListener);
		callback.onPlayError(currentPosition);
		return 0;
	}

	/**
	 * True whenever a player object exists, even if it is paused or finished; isPlaying only
	 * controls the log line.
	 */
	public static boolean hasPlayer() {

		if (mediaPlayer == null) {
			Log.i(TAG, "isPlaying = false");
			return false;
		} else {
			if (mediaPlayer.isPlaying()) {
				Log.i(TAG, "isPlaying = true");
			}
			return true;
		}
	}

	public static void lowerCallVolume(AudioManager mAudioManager) {
		int curtype = getStreamType(mAudioManager);
		Logger.logErrorWithTag("playmedia", "setCallDownVolume----curtype----" + curtype + "----currvolume----"
				+ mAudioManager.getStreamVolume(curtype));
		// getStreamVolume never returns a negative value, so a lower step is always attempted; at
		// volume 0 the system leaves it at 0.
		if (mAudioManager.getStreamVolume(curtype) >= 0) {
			try {
				mAudioManager.adjustStreamVolume(curtype, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public static int getStreamType(AudioManager mAudioManager) {
		// For example, during a VoIP call (MODE_IN_COMMUNICATION) the voice-call stream is
		// adjusted, and in MODE_NORMAL the music stream.
		switch (mAudioManager.getMode()) {
			case AudioManager.MODE_IN_CALL:
			case AudioManager.MODE_IN_COMMUNICATION:
				return AudioManager.STREAM_VOICE_CALL;
			case AudioManager.MODE_RINGTONE:
				return AudioManager.STREAM_RING;
			default:
				return AudioManager.STREAM_MUSIC;
		}
	}

	public static void disableSpeaker() {
		if (!hasPlayer()) {
			return;
		}
		if (callAudioManager == null)
			callAudioManager = (AudioManager) MiChatApplication.getInstance().getSystemService(
					Context.AUDIO_SERVICE);
		if (callAudioManager != null) {
			callAudioManager.setSpeakerphoneOn(false);
		}
	}

}
