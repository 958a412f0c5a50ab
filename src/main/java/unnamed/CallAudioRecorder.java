package unnamed;

import com.mm.michat.app.MiChatApplication;
import com.tencent.trtc.TRTCCloudDef;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Records the local microphone of a call for voice detection: while detection runs, the captured
 * PCM frames of the call are appended to a file named after the call (filePrefix).
 */
public class CallAudioRecorder {
    /**
     * The id of the call being recorded; set when a room is created or entered.
     */
    public static int filePrefix;
    public static CallAudioRecorder instance;
    public boolean detecting = true;
    public FileOutputStream output;
    public File file;

    public static synchronized CallAudioRecorder getInstance() {
        if (instance == null) {
            instance = new CallAudioRecorder();
        }
        return instance;
    }

    /**
     * Appends one frame of the call in roomId; param, the peer and the role describe the detection
     * and are kept in the file's name.
     */
    public synchronized void processAudioFrame(TRTCCloudDef.TRTCAudioFrame frame, Object param, String friendId, int role, int roomId) {
        if (!detecting || frame == null || frame.data == null) {
            return;
        }
        try {
            if (output == null) {
                file = new File(MiChatApplication.getInstance().getCacheDir(), "call_" + filePrefix + "_" + roomId + "_" + friendId + "_" + role + ".pcm");
                output = new FileOutputStream(file, true);
            }
            output.write(frame.data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void stopDetection() {
        detecting = false;
        close();
    }

    /**
     * A call ended: the file is closed and detection is ready for the next call.
     */
    public synchronized void onCallReset(int sceneType) {
        close();
        detecting = true;
    }

    private void close() {
        try {
            if (output != null) {
                output.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        output = null;
    }
}
