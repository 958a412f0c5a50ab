/*
 * Centers chat message text views and gives them a top margin of 100 pixels. Static state set by
 * init decides which messages are affected. If a config message was loaded and the mode is
 * nonzero, only the view whose message has the same key and code is centered. Otherwise every view
 * passed in is centered.
 */
package unnamed;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CenteredLayoutHelper {
    public static CenteredLayoutHelper instance;
    public static ChatMessage2 currentConfig;
    public static boolean pending;
    public static int mode;

    /**
     * The config is loaded only while it is still null, so later calls change mode but ignore
     * chatConfig.
     */
    public static void init(int centeredMode, String chatConfig) {
        mode = centeredMode;
        pending = false;

        if (currentConfig == null) {
            currentConfig = ChatDataLoader.loadMessage(chatConfig);
        }
    }

    public static CenteredLayoutHelper getInstance() {
        if (instance == null) {
            instance = new CenteredLayoutHelper();
        }
        return instance;
    }

    public void clearLayout(TextView messageTxt) {
    }

    public void applyCenteredLayout(TextView messageTxt, ChatMessage2 assetMessage) {
        try {

            // With no config, or with mode 0, the else branch centers every message
            // unconditionally.
            if (currentConfig != null && mode != 0) {

                if (
                        (currentConfig.getKey().equals(assetMessage.getKey())) && (currentConfig.getCode() == assetMessage.getCode())

                ) {


                    LinearLayout.LayoutParams paramsAskTitle = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    paramsAskTitle.setMargins(0, 100, 0, 0);
                    paramsAskTitle.gravity = Gravity.CENTER;
                    messageTxt.setLayoutParams(paramsAskTitle);
                    messageTxt.setGravity(Gravity.CENTER);

                }

            } else {

                LinearLayout.LayoutParams paramsAskTitle = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                paramsAskTitle.setMargins(0, 100, 0, 0);
                paramsAskTitle.gravity = Gravity.CENTER;
                messageTxt.setLayoutParams(paramsAskTitle);
                messageTxt.setGravity(Gravity.CENTER);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
