/*
 * Bottom dialog with a seek bar that adjusts a text size stored in UserSession. onViewCreated
 * starts the bar at the saved value. Every range change saves the left value and forwards it to
 * the listener set through setListener. The layout resource is supplied to the base class through
 * getLayoutResId.
 */
package com.mm.michat.zego.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.mm.michat.R;

import unnamed.LiveRoomUtil;
import unnamed.UserSession;

/**
 * 设置字体大小弹窗
 */
public class SetTextSizeDialog extends BaseDialogFragment {
    @BindView(R.id.sb_text_size)
    public RangeSeekBar sb_text_size;

    public OnTextSizeChangedListener listener;

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_set_text_size;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets LiveRoomUtil's click timing each time the dialog is created.
        LiveRoomUtil.resetClickTime();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Window feature and attributes are set before the base class builds the view. Width fills
        // the screen, and the dialog sits at the bottom with zero decor padding.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The saved size is restored before the listener is attached, so this initial setProgress
        // is not saved back or reported.
        sb_text_size.setProgress(UserSession.getAnchorSize());
        sb_text_size.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Saves on every change, including mid-drag and programmatic ones, since
                // isFromUser is not checked. Only the left thumb's value is used.
                UserSession.saveAnchorSize(leftValue);
                if (listener != null) {
                    listener.onTextSizeChanged(leftValue);
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });
    }


    /**
     * Must be set before the user drags to receive updates. A null listener simply skips the
     * callback.
     */
    public void setListener(OnTextSizeChangedListener listener) {
        this.listener = listener;
    }

    public interface OnTextSizeChangedListener {
        void onTextSizeChanged(float progress);
    }
}
