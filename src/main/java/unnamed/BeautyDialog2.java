/*
 * Builds a MyBeautyControlView in onCreate, connects it to the face-beauty renderer held by the
 * ChatSdkManager singleton, and sets it as the dialog's content. It then pins the window to the
 * bottom edge.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;

import com.faceunity.ui.MyBeautyControlView;

/**
 * The beauty panel with its effects row hidden (only the face and skin settings).
 */
public class BeautyDialog2 extends Dialog {

    public BeautyDialog2(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyBeautyControlView beautyView = new MyBeautyControlView(getContext());
        beautyView.setFaceBeautyManager(ChatSdkManager.getInstance().getFuRenderer());
        beautyView.setEffectsItemHide();
        setContentView(beautyView);
        Window window = getWindow();
        // getWindow can return null, so the gravity is set only when a window exists.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
