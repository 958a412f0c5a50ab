/*
 * Plays an audio file through an AudioTrack by pulling decoded 16-bit mono PCM from JniUtils on a
 * background thread. play stops any current playback, opens the file, creates the track if needed,
 * requests audio focus, starts the track and starts a thread that copies samples into it until the
 * source runs dry or playing is cleared. stopPlayback clears the playing flag that the thread
 * polls, stops the track and closes the file. release does the same and also frees both objects,
 * so the next play rebuilds them. The Startable listener gets start when the track begins and
 * complete when playback ends with a callback requested.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.mm.chat.audio.JniUtils;
import com.mm.michat.app.MiChatApplication;
import com.umeng.analytics.MobclickAgent;

public class AudioPlayer6
{
    /**
     * Decoder for the current file; play creates it on first use and it is kept across plays until
     * release sets it to null.
     */
    public JniUtils audioFile = null;
    /**
     * Minimum buffer size reported for the track format; also passed as the request size to
     * getAudioBuf.
     */
    public int bufferSize;
    public AudioTrack audioTrack;
    public String logTag = AudioPlayer6.class.getSimpleName();
    /**
     * Cleared by stopPlayback; the play thread's loop condition polls it, so clearing it ends the
     * loop at its next check.
     */
    public boolean playing;
    public int sampleRate;
    /**
     * The newest play thread; each loop pass checks that it is still this field, so an older
     * thread exits once play assigns a new one.
     */
    public Thread playThread;
    /**
     * Listener from the latest play call; stopPlayback and release send it complete only when
     * their flag asks for it.
     */
    public Startable mListener = null;


    /**
     * Shared player created by getInstance with double-checked locking on the class.
     */
    public static AudioPlayer6 instance;

    /**
     * These static accessors are how the playback thread's Runnable reads this player's fields.
     */
    public static boolean isPlayingState(AudioPlayer6 audioPlayer) {
        return audioPlayer.playing;
    }

    /**
     * Builds the track only when none exists; later plays reuse it until release sets it to null.
     * The track is 16000 Hz mono 16-bit PCM with the smallest buffer the platform reports for that
     * format.
     */
    private void initAudioTrack() {
        if (audioTrack == null) {

            sampleRate = 16000;

            Log.i(logTag, "samplerate  = " + sampleRate);

            // 单声道
            bufferSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);

            // MODE_STREAM means the play thread writes data bit by bit instead of loading it all
            // at once.
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);

        }
    }

    public static AudioTrack getAudioTrack(AudioPlayer6 audioPlayer) {
        return audioPlayer.audioTrack;
    }

    public static JniUtils getAudioFile(AudioPlayer6 audioPlayer) {
        return audioPlayer.audioFile;
    }

    public static int getBufferSize(AudioPlayer6 audioPlayer) {
        return audioPlayer.bufferSize;
    }

    public static String getLogTag(AudioPlayer6 audioPlayer) {
        return audioPlayer.logTag;
    }


    public static AudioPlayer6 getInstance() {
        if (instance == null) {
            synchronized (AudioPlayer6.class) {
                if (instance == null) {
                    instance = new AudioPlayer6();
                }
            }
        }
        return instance;
    }

    /**
     * playing is cleared first so the play loop exits at its next check, then the track is stopped
     * and the file closed. complete is sent only when callbackLister is true; play passes false so
     * a restart does not report completion to the old listener. On an exception the track is
     * stopped again separately.
     */
    public void stopPlayback(boolean callbackLister) {
        try {
            Log.i(logTag, "stop");
            this.playing = false;
            if (this.audioTrack != null) {
                this.audioTrack.stop();
            }
            if (this.audioFile != null) {
                this.audioFile.closeAduioFile();
            }
            if (mListener != null && callbackLister) {
                mListener.complete();
            }

        } catch (Exception e) {
            e.printStackTrace();
            stopAudioTrack();
            Log.i(logTag, "exception  info = " + e.toString());
        }

    }

    public boolean isPlaying() {
        return this.playing;
    }

    /**
     * Synchronized so that two play calls do not interleave their setup.
     */
    public synchronized void play(String fileName, Startable startable) {
        try {

            // Ends any current playback without notifying the previous listener, then takes the
            // new one.
            stopPlayback(false);

            this.mListener = startable;

            if (this.audioFile == null)
                this.audioFile = new JniUtils();
            if (this.audioFile==null) {
                return;
            }
            // -1 means the file could not be opened; the method returns without calling start or
            // complete, and playing stays false.
            if (this.audioFile.initAudioPlayer(fileName, 0)==-1) {
                Log.i(logTag, "Couldn't open file '" + fileName + "'");

                this.audioFile.closeAduioFile();
                return;
            }

            // Set before the thread starts so that its loop condition holds on the first check.
            this.playing = true;
            initAudioTrack();
            if (audioTrack != null) {

                // A stopped track (as after creation or stopPlayback) and a paused one are handled
                // the same way: install a focus listener that stops with a completion callback on
                // permanent loss and only logs the other changes, request focus, then play and
                // call start. The track plays and start is called whether or not focus is granted.
                if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_STOPPED) {
                    AudioFocusManager.getInstance().setAudioFocusChangeListener(new AudioManager.OnAudioFocusChangeListener() {

                        @Override
                        public void onAudioFocusChange(int focusChange) {
                            switch (focusChange) {
                                case AudioManager.AUDIOFOCUS_LOSS:
                                    Logger.logDebugWithTag("setAudioFocusChangeListener", new Object[]{"focusChange 失去焦点== " + focusChange});
                                    stopPlayback(true);
                                    break;
                                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                    Logger.logDebugWithTag("setAudioFocusChangeListener", new Object[]{"AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK 暂时性失去焦点 可播放== " + focusChange});
                                    break;
                                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                    Logger.logDebugWithTag("setAudioFocusChangeListener", new Object[]{"AUDIOFOCUS_LOSS_TRANSIENT 暂时性失去焦点== " + focusChange});
                                    break;
                                case AudioManager.AUDIOFOCUS_GAIN:
                                    Logger.logDebugWithTag("setAudioFocusChangeListener", new Object[]{"AUDIOFOCUS_GAIN == 取得焦点" + focusChange});
                                    break;
                            }
                        }
                    });


                    if (AudioFocusManager.getInstance().requestFocus())
                    {
                        this.audioTrack.play();
                        startable.start();
                    } else
                    {
                        audioTrack.play();
                        startable.start();
                    }
                } else if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {

                    AudioFocusManager.getInstance().setAudioFocusChangeListener(new AudioManager.OnAudioFocusChangeListener() {

                        @Override
                        public void onAudioFocusChange(int focusChange) {
                            switch (focusChange) {
                                case AudioManager.AUDIOFOCUS_LOSS:
                                    Logger.logDebugWithTag("setAudioFocusChangeListener", new Object[]{"AUDIOFOCUS_LOSS == " + focusChange});
                                    stopPlayback(true);
                                    break;
                                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                    Logger.logDebugWithTag("setAudioFocusChangeListener", new Object[]{"AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK == " + focusChange});
                                    break;
                                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                    Logger.logDebugWithTag("setAudioFocusChangeListener", new Object[]{"AUDIOFOCUS_LOSS_TRANSIENT == " + focusChange});
                                    break;
                                case AudioManager.AUDIOFOCUS_GAIN:
                                    Logger.logDebugWithTag("setAudioFocusChangeListener", new Object[]{"AUDIOFOCUS_GAIN == " + focusChange});
                                    break;
                            }
                        }
                    });

                    if (AudioFocusManager.getInstance().requestFocus())
                    {
                        this.audioTrack.play();
                        startable.start();
                    } else
                    {
                        audioTrack.play();
                        startable.start();
                    }

                } else {
                    // Any other state, such as already playing, abandons focus and stops with a
                    // completion callback; the thread below is still started, but with playing now
                    // false its loop exits at once.
                    AudioFocusManager.getInstance().abandonFocus();
                    stopPlayback(true);
                }

                // Buffer of 1024*1024 = 1,048,576 shorts, allocated per play call and used by that
                // call's thread.
                final short[] buffer = new short[1024 * 1024];
                playThread = new Thread(new Runnable() {


                    @Override
                    public void run() {
                        // Raises this thread to audio priority so the track is fed promptly.
                        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

                        // feeds decoded PCM into the track until playback is stopped
                        while (isPlayingState(AudioPlayer6.this) && Thread.currentThread() == playThread) {
                            // While the track is missing or paused the loop spins without sleeping
                            // until the state changes or playing is cleared.
                            if (getAudioTrack(AudioPlayer6.this) == null || getAudioTrack(AudioPlayer6.this).getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
                                continue;
                            }
                            try {
                                if (getAudioFile(AudioPlayer6.this) != null) {
                                    // A positive count is written to the track. Zero or less marks
                                    // the end of data: playback stops with a completion callback
                                    // and focus is released, and clearing playing ends the loop.
                                    int num = getAudioFile(AudioPlayer6.this).getAudioBuf(buffer, getBufferSize(AudioPlayer6.this));
                                    if (num > 0) {
                                        getAudioTrack(AudioPlayer6.this).write(buffer, 0, num);
                                    }
                                    if (num <= 0) {
                                        stopPlayback(true);
                                        AudioFocusManager.getInstance().abandonFocus();
                                    } else {
                                        try {
                                            // Short pause between reads after data was written.
                                            Thread.sleep(1L);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } catch (Exception e1) {
                                // A failure while decoding or writing ends playback with a
                                // completion callback.
                                stopPlayback(true);
                                Log.i(getLogTag(AudioPlayer6.this), "exception  info1111 = " + e1.toString());
                            }
                        }
                    }
                });
                playThread.start();
            }

        } catch (Exception e2) {
            // A setup failure is sent to the analytics error reporter, then playback stops with a
            // completion callback and focus is released.
            MobclickAgent.reportError(MiChatApplication.getInstance(), "mAudioTrack 播放失败" + e2.getMessage());
            e2.printStackTrace();
            Logger.logInfoWithTag(logTag, "exception  info2222 = " + e2.toString());
            stopPlayback(true);
            AudioFocusManager.getInstance().abandonFocus();

        }
    }

    /**
     * Stops without a callback, releases the track and closes the decoder, and sets both to null
     * so the next play rebuilds them. complete is sent only when fromCallback is true, and the
     * listener is cleared either way.
     */
    public void release(boolean fromCallback) {
        try {
            stopPlayback(false);
            if (this.audioTrack != null) {
                this.audioTrack.release();
                this.audioTrack = null;
            }
            if (this.audioFile != null) {

                this.audioFile.closeAduioFile();
                this.audioFile = null;
            }
            if (mListener != null && fromCallback) {
                mListener.complete();
            }
            if (mListener!=null) {
                mListener = null;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Used on stopPlayback's error path; exceptions from stop, such as on a track that is not
     * initialised, are printed and swallowed.
     */
    public void stopAudioTrack() {
        try {
            if (audioTrack != null)
            audioTrack.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
