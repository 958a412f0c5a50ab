package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;

import com.faceunity.ui.MyBeautyControlView;

/**
 * The anchor's beauty panel in the room, at the bottom of the screen, working on the live SDK's
 * beauty renderer.
 */
public class BeautyDialog extends Dialog {

    public BeautyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyBeautyControlView beautyView = new MyBeautyControlView(getContext());
        beautyView.setFaceBeautyManager(ChatSdkManager.getInstance().getFuRenderer());
        setContentView(beautyView);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
