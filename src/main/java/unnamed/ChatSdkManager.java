package unnamed;

import com.faceunity.nama.FURenderer;
import com.mm.michat.app.MiChatApplication;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.constants.ZegoAvConfig;

/**
 * The live-streaming SDK (Zego) of the app: one ZegoLiveRoom with its video config, the app id and
 * key the server hands out in the sys params, and the beauty renderer the live screens share.
 */
public class ChatSdkManager {
    public static final String SDK_ZEGO = "zego";
    public static ChatSdkManager instance;

    public String appId = "";
    public String appKey = "";
    public String domainName = "";
    public ZegoLiveRoom zegoLiveRoom;
    public ZegoAvConfig avConfig;
    public FURenderer fuRenderer;
    public OnBeautyReadyListener beautyReadyListener;

    public interface OnBeautyReadyListener {
        void onBeautyReady(FURenderer result);
    }

    public static synchronized ChatSdkManager getInstance() {
        if (instance == null) {
            instance = new ChatSdkManager();
        }
        return instance;
    }

    public synchronized void init() {
        if (zegoLiveRoom == null) {
            zegoLiveRoom = new ZegoLiveRoom();
            avConfig = new ZegoAvConfig(540, 960);
        }
        if (fuRenderer == null) {
            fuRenderer = FURenderer.getInstance(MiChatApplication.getInstance());
            if (beautyReadyListener != null) {
                beautyReadyListener.onBeautyReady(fuRenderer);
            }
        }
    }

    public void init(String appId, String appKey, String domainName) {
        this.appId = appId;
        this.appKey = appKey;
        this.domainName = domainName;
        init();
    }

    public void initSdk() {
        init();
    }

    public String getSdkName() {
        return SDK_ZEGO;
    }

    public ZegoLiveRoom getZegoLiveRoom() {
        init();
        return zegoLiveRoom;
    }

    public ZegoAvConfig getAvConfig() {
        init();
        return avConfig;
    }

    public void setAvConfig(ZegoAvConfig config) {
        avConfig = config;
    }

    /**
     * The video config the room captures and encodes with.
     */
    public ZegoAvConfig getZegoApi() {
        return getAvConfig();
    }

    public FURenderer getFuRenderer() {
        return fuRenderer;
    }

    /**
     * Called at once when the renderer is ready, else when init makes it.
     */
    public void setOnBeautyReadyListener(OnBeautyReadyListener listener) {
        beautyReadyListener = listener;
        if (listener != null && fuRenderer != null) {
            listener.onBeautyReady(fuRenderer);
        }
    }
}
