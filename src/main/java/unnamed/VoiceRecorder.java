/*
 * Records 16 kHz mono 16-bit microphone audio through one shared AudioRecord and plays raw PCM
 * files back. Each recording method blocks its calling thread in a read loop until another thread
 * calls stopRecording, which clears the volatile isRecording flag. recordTempAudio writes raw PCM
 * to a timestamped file kept in filePath. recordEncodedToFile and recordToFile pass 640-byte
 * frames to AudioEncoder along with the file stream. Every recording path releases the recorder in
 * a finally block, so the next call starts from a null audioRecord.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.util.Log;

import com.mm.michat.utils.FileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 录音类
 */
public class VoiceRecorder {

    public String tag = VoiceRecorder.class.getSimpleName();
    /**
     * Lazily created by getInstance; every caller shares this one recorder and its state.
     */
    public static VoiceRecorder instance;

    public static VoiceRecorder getInstance(){
        if (instance == null){
            instance = new VoiceRecorder();
        }
        return instance;
    }

    /**
     * Volatile so that a false written by stopRecording on another thread is seen by the loop
     * running on the recording thread.
     */
    public volatile boolean isRecording = false;
    /**
     * The encoding methods reuse an existing instance if one is set. Every release path sets it
     * back to null.
     */
    public AudioRecord audioRecord = null;

    public String getFilePath() {
        return filePath;
    }

    /**
     * 录音临时存放地址
     */
    public String filePath = "";

    /**
     * Set by recordEncodedToFile, and set to null by either encoding method when recording fails,
     * so null from getOutputPath signals failure.
     */
    public String outputPath = "";


    /**
     * Only clears the flag. The active loop finishes its current read and then exits, and the
     * recording method releases the recorder and the stream itself.
     */
    public void stopRecording() {
        try {
            isRecording = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks until stopRecording. filePath is replaced before the file is created, so getFilePath
     * returns the new path even if recording then fails. A file that cannot be created throws
     * IllegalStateException before any recorder exists.
     */
    public void recordTempAudio(){
        Log.i(tag,"开始录音");

        filePath =  FileUtil.buildFilePath(System.currentTimeMillis() + "tempAudio.pcm");

        File myfile = new File(filePath);
        Log.i(tag,"生成文件");
        if (myfile.exists()) {
            myfile.delete();
        }
        Log.i(tag,"删除文件");
        try {
            myfile.createNewFile();
            Log.i(tag,"创建文件");

        } catch (IOException e) {
            Log.i(tag,"未能创建");
            throw new IllegalStateException("未能创建" + myfile.toString());
        }
        DataOutputStream dos = null;
        try {
            FileOutputStream os = new FileOutputStream(myfile);
            BufferedOutputStream bos = new BufferedOutputStream(os);
            dos = new DataOutputStream(bos);

            // 缓冲区大小
            int bufferSize = AudioRecord.getMinBufferSize(16000,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT
            );
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    16000,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    bufferSize);
            // 数据读入的buff
            byte[] buffer = new byte[bufferSize*2];
            audioRecord.startRecording();
            Log.i(tag,"开始录音");
            // The flag is raised only after startRecording, so stopRecording takes effect only
            // once this line has run.
            isRecording = true;
            while (isRecording) {
                int bufferReadResult = audioRecord.read(buffer, 0, bufferSize);
                // 是否是有效的缓冲区数据
                if (bufferReadResult > 0) {
                    dos.write(buffer,0,bufferReadResult);
                    dos.flush();
                }
            }
            // On the normal path the recorder is released and nulled here, so the finally block
            // finds nothing left to stop.
            if (audioRecord != null) {
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
            }

            dos.close();

        } catch (Throwable t) {
            // Any Throwable is only logged: the caller gets no signal, and the file keeps whatever
            // was written before the failure.
            try {
                Log.e(tag,"录音失败 " + t.toString());
            } finally {
            }
        } finally {
            closeQuietly(dos);
            if (audioRecord != null) {
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop();
                }
                audioRecord.release();
                audioRecord = null;
            }
        }
    }

    public String getOutputPath() {
        return outputPath;
    }

    /**
     * 录音
     */
    public void recordEncodedToFile(String recordPath) throws IllegalStateException {
        Log.i(tag, "开始录音");
        outputPath = ChatRecordHelper.buildVoicePath(recordPath);
        Logger.logDebugWithTag(tag, outputPath);

        File myfile = new File(outputPath);
        Log.i(tag, "生成文件");
        if (myfile.exists()) {
            myfile.delete();
        }
        Logger.logInfoWithTag(tag, "删除文件");
        Logger.logDebugWithTag(tag, "父文件是否存在" + myfile.getParentFile().exists());
        try {
            if (!myfile.getParentFile().exists()) {
                myfile.getParentFile().mkdirs();
            }
            myfile.createNewFile();
            Logger.logInfoWithTag(tag, "创建文件");
        } catch (IOException e) {
            Log.i(tag, "未能创建");
            UmengReporter.getInstance().reportRecordPcmFailed(e.getMessage());
        } catch (Exception e) {
            UmengReporter.getInstance().reportRecordPcmFailed(e.getMessage());
        }

        DataOutputStream dos = null;
        try {
            FileOutputStream os = new FileOutputStream(myfile);
            BufferedOutputStream bos = new BufferedOutputStream(os);
            dos = new DataOutputStream(bos);

            if (audioRecord == null) {
                // 1280 bytes is 640 16-bit samples, which is 40 ms at 16000 Hz.
                int bufferSize = 640 * 2;
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                        16000,
                        AudioFormat.CHANNEL_CONFIGURATION_MONO,
                        AudioFormat.ENCODING_PCM_16BIT,
                        bufferSize);
            }
            // One encoder frame is 640 bytes (320 samples, 20 ms). Each read requests two frames,
            // 1280 bytes. Before a read the accumulator holds fewer than 1280 bytes, so at most
            // 2559 bytes ever fit in the 7680-byte tempBuffer2.
            int REQUEST_SIZE = 640;
            // 读取缓冲区与待编码数据缓冲区
            byte[] tempBuffer = new byte[REQUEST_SIZE * 2 * 4];
            byte[] tempBuffer2 = new byte[REQUEST_SIZE * 2 * 6];
            byte[] tempBuffer3 = new byte[REQUEST_SIZE * 2 * 6];
            audioRecord.startRecording();
            isRecording = true;
            int temp = 0;
            while (isRecording) {
                final int readSize = audioRecord.read(tempBuffer, 0, REQUEST_SIZE * 2); // *2 to 16bit
                if (readSize > 0) {
                    // Appends the new bytes after the leftover bytes already waiting in
                    // tempBuffer2.
                    System.arraycopy(tempBuffer, 0, tempBuffer2, temp, readSize);
                    temp += readSize;
                    // 每次取两帧编码，剩余数据移到缓冲区开头
                    while (temp >= REQUEST_SIZE * 2) {
                        byte[] buffer1 = new byte[REQUEST_SIZE];
                        byte[] buffer2 = new byte[REQUEST_SIZE];
                        System.arraycopy(tempBuffer2, 0, buffer1, 0, REQUEST_SIZE);
                        System.arraycopy(tempBuffer2, REQUEST_SIZE, buffer2, 0, REQUEST_SIZE);
                        // Each frame is copied into its own array and handed to AudioEncoder
                        // together with the file stream.
                        AudioEncoder.getInstance().encodeFrame(buffer1, buffer1.length, dos);
                        AudioEncoder.getInstance().encodeFrame(buffer2, buffer2.length, dos);

                        temp -= 2 * REQUEST_SIZE;
                        // The remaining temp bytes are moved to the start of tempBuffer2 through
                        // tempBuffer3, so the next read appends after them. Any remainder shorter
                        // than 1280 bytes when the loop stops is never encoded.
                        System.arraycopy(tempBuffer2, 2 * REQUEST_SIZE, tempBuffer3, 0, temp);
                        System.arraycopy(tempBuffer3, 0, tempBuffer2, 0, temp);
                    }
                }
            }
            Log.e(tag, "dos close");
            dos.close();
            AudioEncoder.release();
        } catch (Exception e) {
            Log.e(tag, "录音失败 " + e.toString());
            UmengReporter.getInstance().reportRecordPcmFailed("录音失败2.0" + e.getMessage() + "userid= " + UserSession.getUserid());
            outputPath = null;
        } finally {
            // Runs on success and on failure: the stream close is repeated without throwing, and
            // releaseRecorder stops the recorder and calls AudioEncoder.release a second time.
            closeQuietly(dos);
            releaseRecorder();
        }
    }

    /**
     * 录音
     *
     * @param recordPath 保存录音文件地址
     */
    public void recordToFile(String recordPath) throws IllegalStateException {
        Log.i(tag, "开始录音");
        Logger.logDebugWithTag(tag, recordPath);

        File myfile = new File(recordPath);
        Log.i(tag, "生成文件");
        if (myfile.exists()) {
            myfile.delete();
        }
        Logger.logInfoWithTag(tag, "删除文件");
        Logger.logDebugWithTag(tag, "父文件是否存在" + myfile.getParentFile().exists());
        try {
            if (!myfile.getParentFile().exists()) {
                myfile.getParentFile().mkdirs();
            }
            myfile.createNewFile();
            Logger.logInfoWithTag(tag, "创建文件");
        } catch (IOException e) {
            Log.i(tag, "未能创建");
            UmengReporter.getInstance().reportRecordPcmFailed(e.getMessage());
        } catch (Exception e) {
            UmengReporter.getInstance().reportRecordPcmFailed(e.getMessage());
        }

        DataOutputStream dos = null;
        try {
            FileOutputStream os = new FileOutputStream(myfile);
            BufferedOutputStream bos = new BufferedOutputStream(os);
            dos = new DataOutputStream(bos);

            if (audioRecord == null) {
                int bufferSize = 640 * 2;
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                        16000,
                        AudioFormat.CHANNEL_CONFIGURATION_MONO,
                        AudioFormat.ENCODING_PCM_16BIT,
                        bufferSize);
            }
            int REQUEST_SIZE = 640;
            // 读取缓冲区与待编码数据缓冲区
            byte[] tempBuffer = new byte[REQUEST_SIZE * 2 * 4];
            byte[] tempBuffer2 = new byte[REQUEST_SIZE * 2 * 6];
            byte[] tempBuffer3 = new byte[REQUEST_SIZE * 2 * 6];

            audioRecord.startRecording();
            isRecording = true;
            int temp = 0;
            while (isRecording) {
                final int readSize = audioRecord.read(tempBuffer, 0, REQUEST_SIZE * 2); // *2 to 16bit
                if (readSize > 0) {
                    System.arraycopy(tempBuffer, 0, tempBuffer2, temp, readSize);
                    temp += readSize;
                    // 每次取两帧编码，剩余数据移到缓冲区开头
                    while (temp >= REQUEST_SIZE * 2) {
                        byte[] buffer1 = new byte[REQUEST_SIZE];
                        byte[] buffer2 = new byte[REQUEST_SIZE];
                        System.arraycopy(tempBuffer2, 0, buffer1, 0, REQUEST_SIZE);
                        System.arraycopy(tempBuffer2, REQUEST_SIZE, buffer2, 0, REQUEST_SIZE);
                        AudioEncoder.getInstance().encodeFrame(buffer1, buffer1.length, dos);
                        AudioEncoder.getInstance().encodeFrame(buffer2, buffer2.length, dos);

                        temp -= 2 * REQUEST_SIZE;
                        System.arraycopy(tempBuffer2, 2 * REQUEST_SIZE, tempBuffer3, 0, temp);
                        System.arraycopy(tempBuffer3, 0, tempBuffer2, 0, temp);
                    }
                }
            }
            Log.e(tag, "dos close");
            dos.close();
            AudioEncoder.release();
        } catch (Exception e) {
            Log.e(tag, "录音失败 " + e.toString());
            outputPath = null;
        } finally {
            closeQuietly(dos);
            releaseRecorder();
        }
    }


    /**
     * 播放pcm文件
     */
    public void playFile(File file) {
        if (file == null) {
            return;
        }
        int musicLength = (int) (file.length() / 2);
        short[] music = new short[musicLength];
        try {
            FileInputStream is = new FileInputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            DataInputStream dis = new DataInputStream(bis);
            int i = 0;
            // available() serves as the end test. An odd trailing byte makes readShort throw, and
            // the catch then skips playback entirely.
            while (dis.available() > 0) {
                // readShort reads big-endian, so reverseBytes turns each byte pair into its
                // little-endian sample value.
                music[i] = Short.reverseBytes(dis.readShort());
                i++;
            }
            dis.close();

            // The track buffer is the whole file in bytes, so all samples fit in the single write
            // call.
            AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                    16000,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    musicLength * 2,
                    AudioTrack.MODE_STREAM);
            audioTrack.play();
            audioTrack.write(music, 0, musicLength);
            audioTrack.stop();
            audioTrack.release();
        } catch (Throwable t) {
            Log.e(tag, "播放失败");
        }
    }

    /**
     * Does nothing when audioRecord is null. Otherwise it stops and releases the recorder, clears
     * the field, and releases AudioEncoder as well.
     */
    public void releaseRecorder(){
        try {
            if (audioRecord != null) {
                Log.e(tag, "close release 1 ");
                audioRecord.stop();
                Log.e(tag, "close release 2 ");
                audioRecord.release();
                Log.e(tag, "close release 3 ");
                audioRecord = null;
                AudioEncoder.release();
            }
        }catch (IllegalStateException e){
            e.printStackTrace();
        }catch (NullPointerException e){

        }
    }

    /**
     * Null-safe close that prints an IOException instead of throwing it, so a failed close in a
     * finally block cannot replace an exception already in flight.
     */
    private static void closeQuietly(DataOutputStream dos) {
        if (dos != null) {
            try {
                dos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


}
