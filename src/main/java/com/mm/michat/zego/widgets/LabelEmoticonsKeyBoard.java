/*
 * Holds a label editor that rides above the soft keyboard. When AutoHeightLayout reports the
 * keyboard open, the whole view jumps up by the keyboard height plus the input row's height; on
 * close it drops back and posts a live-room event on the default EventBus. Callers open and close
 * the keyboard on the label field through showKeyboard and hideKeyboard.
 */
package com.mm.michat.zego.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.michat.R;
import com.mm.michat.chat.ui.keyboard.widget.AutoHeightLayout;

import unnamed.KeyboardUtils;
import unnamed.LiveRoomEvent;
import org.greenrobot.eventbus.EventBus;

public class LabelEmoticonsKeyBoard extends AutoHeightLayout {
    /**
     * When true, the next back key reaching this view is swallowed and the flag cleared.
     */
    public boolean backKeyConsumed = false;


    @BindView(R.id.ll_content)
    public LinearLayout ll_content;

    @BindView(R.id.et_label)
    public EditText et_label;

    @BindView(R.id.iv_finish_label)
    public ImageView iv_finish_label;

    @BindView(R.id.rl_et_label)
    public RelativeLayout rl_et_label;


    public LayoutInflater inflater;

    public LabelEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.view_keyboard_label, this);
        ButterKnife.bind(this,root);

        init();

    }

    public void init() {
        onInit();

    }

    /**
     * Empty hook, run once from the constructor after binding.
     */
    public void onInit() {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (backKeyConsumed) {
                backKeyConsumed = false;
                return true;
            } else {
                return super.dispatchKeyEvent(event);
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    public void hideKeyboard(){
        KeyboardUtils.closeSoftKeyboard((View) et_label);
    }

    public void showKeyboard(){
        KeyboardUtils.openSoftKeyboard(et_label);
    }
    @Override
    public void onSoftKeyboardPop(int height) {

        super.onSoftKeyboardPop(height);
        // Duration 0 moves the view at once; the cursor then goes to the end of the existing text.
        animate().translationY(-height-rl_et_label.getHeight()).setDuration(0).start();
        et_label.setFocusable(true);
        et_label.setFocusableInTouchMode(true);
        et_label.setSelection(et_label.getText().length());

    }

    /**
     * Left empty, so height changes never reach AutoHeightLayout's handling.
     */
    @Override
    public void onSoftKeyboardHeightChanged(int height) {

    }

    @Override
    public void onSoftKeyboardClose() {
        super.onSoftKeyboardClose();
        animate().translationY(0).setDuration(0).start();
        // Tells EventBus subscribers that the editor has closed.
        EventBus.getDefault().post(new LiveRoomEvent("show_change_live_label"));
    }



}
