/*
 * Chat input panel for the live room. It rises above the soft keyboard, and when the keyboard
 * closes it either hides itself or shows a medal intro. The constructor inflates
 * live_layout_send_message into this view and binds the child fields with ButterKnife, so those
 * fields are usable only after construction. AutoHeightLayout reports keyboard events: a pop
 * shifts the panel up by the keyboard height and focuses send_edit, and a close moves it back and
 * acts on closeOnHide. Callers change closeOnHide through setCloseOnHide, which also closes the
 * keyboard, and set interceptBack to swallow one back key event.
 */
package com.mm.michat.zego.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.michat.R;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsToolBarView;
import com.mm.michat.chat.ui.emoticons.widget.AnimEmoticonsIndicatorView;
import com.mm.michat.chat.ui.keyboard.widget.AutoHeightLayout;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;

import unnamed.KeyboardUtils;

public class UserChatKeyBoard extends AutoHeightLayout {

    @BindView(R.id.view_etv)
    public QqEmoticonsToolBarView view_etv; //表情选择器指示栏目
    @BindView(R.id.view_eiv)
    public AnimEmoticonsIndicatorView view_eiv;//表情选择器指示点
    @BindView(R.id.view_epv)
    public EmoticonsFuncView view_epv;//表情选择器按钮
    @BindView(R.id.view_medal_bg_chat)
    public View view_medal_bg_chat;
    @BindView(R.id.iv_fans_medal_chat)
    public ImageView iv_fans_medal_chat;
    @BindView(R.id.tv_fans_name_chat)
    public TextView tv_fans_name_chat;
    @BindView(R.id.fl_fans_medal_chat)
    public FrameLayout fl_fans_medal_chat;

    @BindView(R.id.layout_send_message)
    public LinearLayout layout_send_message;
    @BindView(R.id.ll_anchor_medal)
    public LinearLayout ll_anchor_medal;
    @BindView(R.id.ll_fans_level)
    public LinearLayout ll_fans_level;
    @BindView(R.id.ll_fans_level_chat)
    public LinearLayout ll_fans_level_chat;
    @BindView(R.id.ll_chat)
    public LinearLayout ll_chat;
    /**
     * 表情
     */
    @BindView(R.id.rl_emoticon)
    public RelativeLayout rl_emoticon;
    @BindView(R.id.iv_emoticon)
    public ImageView iv_emoticon;
    /**
     * 弹幕选择
     */
    @BindView(R.id.ll_choose_dan)
    public LinearLayout ll_choose_dan;
    /**
     * 普通弹幕
     */
    @BindView(R.id.ll_dan_normal)
    public LinearLayout ll_dan_normal;
    @BindView(R.id.iv_dan)
    public ImageView iv_dan;
    @BindView(R.id.tv_dan_normal)
    public TextView tv_dan_normal;
    /**
     * 炫彩弹幕
     */
    @BindView(R.id.ll_dan_dazzle)
    public LinearLayout ll_dan_dazzle;
    @BindView(R.id.tv_dan_dazzle)
    public TextView tv_dan_dazzle;
    /**
     * 发送消息
     */
    @BindView(R.id.send_edit)
    public EditText send_edit;


    @BindView(R.id.txt_send_msg)
    public TextView txt_send_msg;

    /**
     * 勋章简介
     */
    @BindView(R.id.ll_medal_chat)
    public LinearLayout ll_medal_chat;
    @BindView(R.id.iv_medal_arrow)
    public ImageView iv_medal_arrow;
    @BindView(R.id.view_medal_bg)
    public View view_medal_bg;
    @BindView(R.id.iv_fans_medal)
    public ImageView iv_fans_medal;
    @BindView(R.id.fl_fans_medal)
    public FrameLayout fl_fans_medal;
    @BindView(R.id.tv_fans_name)
    public TextView tv_fans_name;
    @BindView(R.id.tv_understand_medal)
    public TextView tv_understand_medal;
    @BindView(R.id.tv_medal_desc)
    public TextView tv_medal_desc;
    /**
     * 是否拦截下一次返回键
     */
    public boolean interceptBack = false;
    /**
     * 键盘收起时是否隐藏自己
     */
    public boolean closeOnHide = true;
    public LayoutInflater inflater;

    public UserChatKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.live_layout_send_message, this);
        // Binding has to follow inflation because the @BindView ids live in the inflated layout.
        ButterKnife.bind(this, view);
        init();
    }

    public void init() {
        setup();
    }

    public void setup() {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // The first back key event after interceptBack is set is consumed and the flag is cleared
        // there, so the next back event, such as the matching key-up, goes to super.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                if (interceptBack) {
                    interceptBack = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    public void hideSoftInput() {
        KeyboardUtils.hideSoftInput(send_edit);
    }

    @Override
    public void onSoftKeyboardHeightChanged(int keyboardHeight) {
    }

    @Override
    public void onSoftKeyboardPop(int keyboardHeight) {
        super.onSoftKeyboardPop(keyboardHeight);
        // The medal intro is closed while the keyboard is up, and its arrow returns to the
        // collapsed icon.
        if(ll_medal_chat.getVisibility() == VISIBLE){
            ll_medal_chat.setVisibility(GONE);
            iv_medal_arrow.setImageResource(R.drawable.right_arrow);
        }
        // Duration 0 makes the panel jump straight to its place above the keyboard.
        animate().translationY(-keyboardHeight).setDuration(0).start();
        send_edit.setFocusable(true);
        send_edit.setFocusableInTouchMode(true);
        // Puts the cursor after any text already typed.
        send_edit.setSelection(send_edit.getText().length());
        // Restores the default, so a later close hides the panel unless setCloseOnHide(false) is
        // called again.
        closeOnHide = true;
    }

    @Override
    public void onSoftKeyboardClose() {
        super.onSoftKeyboardClose();
        animate().translationY(0).setDuration(0).start();
        // When closeOnHide is true the whole panel is hidden; when false the panel stays and the
        // medal intro is revealed.
        if (closeOnHide) {
            setVisibility(GONE);
        }else{
            ll_medal_chat.setVisibility(VISIBLE);
        }
    }

    /**
     * The flag is set before the keyboard is closed, so a close callback triggered by that call
     * reads the new value.
     */
    public void setCloseOnHide(boolean closeOnHide){
        this.closeOnHide = closeOnHide;
        KeyboardUtils.closeSoftInput((View) send_edit);
    }
}
