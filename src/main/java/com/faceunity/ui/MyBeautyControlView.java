package com.faceunity.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.faceunity.entity.MyBeautyParameterModel;
import com.faceunity.nama.FURenderer;

import java.util.Map;

/**
 * The beauty panel, as a plain view group: it hands the parameters in use
 * (MyBeautyParameterModel.current) to the renderer it is given, and tells its listener how far it
 * is shown.
 */
public class MyBeautyControlView extends FrameLayout {

    public FURenderer faceBeautyManager;
    public OnBottomAnimatorChangeListener onBottomAnimatorChangeListener;
    public boolean effectsItemHidden;

    public interface OnBottomAnimatorChangeListener {
        void onBottomAnimatorChangeListener(float showRate);
    }

    public MyBeautyControlView(Context context) {
        super(context);
    }

    public MyBeautyControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFaceBeautyManager(FURenderer renderer) {
        faceBeautyManager = renderer;
        updateViewState();
    }

    /** Hands the parameters in use to the renderer. */
    public void updateViewState() {
        if (faceBeautyManager == null) {
            return;
        }
        for (Map.Entry<String, Float> entry : MyBeautyParameterModel.current.entrySet()) {
            faceBeautyManager.setBeautyParam(entry.getKey(), entry.getValue());
        }
    }

    /** The sticker (effects) entry is not offered. */
    public void setEffectsItemHide() {
        effectsItemHidden = true;
    }

    public void setOnBottomAnimatorChangeListener(OnBottomAnimatorChangeListener listener) {
        onBottomAnimatorChangeListener = listener;
    }

    /** Shown is a show rate of 1, hidden of 0. */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (onBottomAnimatorChangeListener != null) {
            onBottomAnimatorChangeListener.onBottomAnimatorChangeListener(visibility == VISIBLE ? 1f : 0f);
        }
    }
}
