/*
 * Plays 16-bit PCM audio at 16000 Hz through an AudioTrack, either a whole file at once or a
 * growing file read in repeated passes. The audioTrack field links the calls: the reader thread in
 * playStream keeps going only while that field holds its own track, so release or a later
 * playStream stops it. playFile reuses the track in the field and builds one only when the field
 * is null.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

public class AudioPlayer5 {
    public String tag = AudioPlayer5.class.getSimpleName();
    /**
     * Volatile so that the reader thread in playStream sees the change when release or a newer
     * call replaces the track.
     */
    public volatile AudioTrack audioTrack;
    public int sampleRate;
    public int channelConfig;
    public int audioFormat;
    public static AudioPlayer5 instance = null;
    public int bufferSize ;
    public FileInputStream inputStream;
    /**
     * Count of bytes of the streamed file already written to the track; it only ever grows by even
     * amounts.
     */
    public int playedBytes;

    public AudioPlayer5(){
        audioTrack = null;
        sampleRate = 16000;//采样频率
        channelConfig = 2;
        audioFormat = AudioFormat.ENCODING_PCM_16BIT;//(2)//采样音频位数
        playedBytes=0;
    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static AudioPlayer5 getInstance() {
        if (instance == null){
            instance = new AudioPlayer5();
        }

        return instance;
    }

    /**
     * Setting the field to null ends any playStream loop and makes playFile build a new track next
     * time.
     */
    public void release() {
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }
    }

    public void playUrl(String url) {

    }

    public void playFile(File file) {
        if (file == null) {
            return;
        }

        // Two bytes per sample: a 32000-byte file gives 16000 shorts and a track buffer of 32000
        // bytes.
        int size = (int) (file.length() / 2);
        short[] music = new short[size];
        try {
            FileInputStream is = new FileInputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            DataInputStream dis = new DataInputStream(bis);

            int bytesRead = 0;
            try {
                while (dis.available() > 0) {
                    // readShort combines two bytes with the high byte first, so samples are read
                    // as big-endian.
                    music[bytesRead] = dis.readShort();
                    bytesRead++;
                }
            } finally {
                dis.close();
            }

            if (audioTrack == null) {
                audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, audioFormat,
                        size * 2, AudioTrack.MODE_STREAM);
            }
            audioTrack.play();
            // In stream mode this write blocks until every sample is queued, so stop runs only
            // after the whole file is handed over.
            audioTrack.write(music, 0, size);
            audioTrack.stop();
        } catch (Throwable e) {
            Log.e(tag, "播放失败");
        }
    }

    /**
     * Each pass reopens the file and skips playedBytes, so data appended while playing is still
     * read. The loop runs until release() or a later call replaces the track, and each call starts
     * at the beginning of its file.
     */
    public void playStream(String path) {
        release();
        playedBytes = 0;
        // Both the track buffer and the read buffer are twice this minimum size.
        bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        final AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig,
                audioFormat, bufferSize * 2, AudioTrack.MODE_STREAM);
        // The marker and the listener only write to the log.
        track.setNotificationMarkerPosition(bufferSize);

        track.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
            @Override
            public void onMarkerReached(AudioTrack track) {
                Log.i(tag, "onMarkerReached");
            }

            @Override
            public void onPeriodicNotification(AudioTrack track) {
                Log.i(tag, "onPeriodicNotification");
            }
        });
        final byte[] buffer = new byte[bufferSize*2];
        final File file = new File(path);
        track.play();
        audioTrack = track;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (audioTrack == track) {
                    try {
                        inputStream = new FileInputStream(file);
                        inputStream.skip(playedBytes);//忽略已播放的部分
                        int n = inputStream.read(buffer, 0, bufferSize*2);
                        inputStream.close();
                        // Drops an odd trailing byte so that no sample is split. Because
                        // playedBytes advances by n, that byte is read again on the next pass. At
                        // end of file read returns -1, and -1 - (-1 % 2) is 0, so nothing is
                        // written; a read of 5 bytes becomes 4.
                        n -= n % 2;
                        if (n > 0) {
                            playedBytes += n;
                            track.write(buffer, 0, n);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        thread.start();
    }



}
