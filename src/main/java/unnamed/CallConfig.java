/*
 * Process-wide mutable call state and tuning values, held in static fields that any call code can
 * read or change without locking.
 */
package unnamed;

import com.mm.michat.trtc.callaudio.audiolayout.TRTCAudioLayoutManager;
import com.mm.michat.trtc.callvideo.videolayout.TRTCVideoLayoutManager;
import com.mm.michat.trtc.model.CallModel;

import java.util.ArrayList;
import java.util.List;

public class CallConfig {

    /**
     * isCalling, callStatus, callStartTime and isMuted are plain statics with no synchronization,
     * so they are shared by every caller and thread.
     */
    public static boolean isCalling = false;
    public static int callStatus;
    public static long callStartTime;
    public static int currentPage = 0;
    /**
     * 30 × 60 × 1000 = 1,800,000 ms, which is thirty minutes.
     */
    public static final int SHORT_TIMEOUT_MS = 30 * 60 * 1000;
    public static boolean customCameraEnabled = true;
    public static int videoResolution = 108;
    public static int avatarMargin = 80;
    public static int rowSpacing = 10;
    public static int gridColumns = 6;
    public static int videoFps = 15;
    /**
     * 60 × 60 × 1000 = 3,600,000 ms, one hour; unlike SHORT_TIMEOUT_MS it is not final, so it can
     * be changed at run time.
     */
    public static long MAX_CALL_DURATION_MS = 60 * 60 * 1000;
    public static int videoBitrate = 550;
    public static int nsfwSexNum = 3;
    public static int nsfwMinSexScore = 80;
    public static int nsfwCheckPeriod = 10;
    public static int nsfwMinSdk = 100;
    public static boolean isMuted = false;
    public static TRTCVideoLayoutManager videoLayoutManager;
    public static TRTCAudioLayoutManager audioLayoutManager;
    /**
     * A single shared ArrayList, not thread-safe, that outlives any one call unless it is cleared.
     */
    public static List<CallModel> callModels = new ArrayList<>();
    /**
     * The voice detection setting handed to CallAudioRecorder with each captured frame.
     */
    public static String voiceDetectParam = "";

}
