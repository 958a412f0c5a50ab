/*
 * Builds its whole view tree in code: a vertical column holding an input row (edit text that fills
 * the free width, an emoticon toggle and a send button) above a FuncLayout that holds the emoticon
 * panel under FUNC_KEY_EMOTICON. The toggle passes the current keyboard state to FuncLayout, and
 * keyboard height changes reported through onSoftKeyboardHeightChanged are forwarded to it so the
 * panel can match the keyboard. Callers fill the panel through setAdapter and handle sending
 * through getBtnSend and getEtChat.
 */
package com.mm.michat.home.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.chat.ui.keyboard.widget.AutoHeightLayout;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsEditText;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.FuncLayout;

import unnamed.EmoticonPageSetProvider;

/**
 * The comment bar of a trend: an input box with a send button and an emoticon panel that takes
 * the soft keyboard's place.
 */
public class DiscussEmoticonsKeyBoard extends AutoHeightLayout {
    /**
     * The panel is registered and toggled under this key; both uses must agree.
     */
    public static final int FUNC_KEY_EMOTICON = 1;

    private final EmoticonsEditText etChat;
    private final Button btnSend;
    private final FuncLayout funcLayout;
    private final EmoticonsFuncView funcView;

    public DiscussEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        etChat = new EmoticonsEditText(context);
        // Width 0 with weight 1 gives the edit text whatever width the two buttons leave over.
        inputRow.addView(etChat, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView btnEmoticon = new TextView(context);
        btnEmoticon.setText("\u263A");
        btnEmoticon.setTextSize(24);
        btnEmoticon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // funcLayout is read when the button is clicked, after the constructor has
                // assigned it, so this reference is valid even though it comes earlier in the
                // code.
                funcLayout.toggleFuncView(FUNC_KEY_EMOTICON, isSoftKeyboardPop(), etChat);
            }
        });
        inputRow.addView(btnEmoticon);
        btnSend = new Button(context);
        btnSend.setText("发送");
        inputRow.addView(btnSend);
        content.addView(inputRow);
        funcLayout = new FuncLayout(context, null);
        funcView = new EmoticonsFuncView(context, null);
        funcLayout.addFuncView(FUNC_KEY_EMOTICON, funcView);
        content.addView(funcLayout);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EmoticonsEditText getEtChat() {
        return etChat;
    }

    public Button getBtnSend() {
        return btnSend;
    }

    /**
     * The provider supplies the emoticon pages shown in the panel.
     */
    public void setAdapter(EmoticonPageSetProvider provider) {
        funcView.setAdapter(provider);
    }

    public void addOnFuncListener(FuncLayout.FuncStateListener listener) {
        funcLayout.addFuncStateListener(listener);
    }

    /**
     * Puts the cursor in the input box and opens the soft keyboard.
     */
    public void openInput(Activity activity) {
        // The focusable flags are set first because requestFocus has no effect on a view that
        // cannot take focus.
        etChat.setFocusable(true);
        etChat.setFocusableInTouchMode(true);
        etChat.requestFocus();
        // A null InputMethodManager is tolerated and simply skips showing the keyboard.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(etChat, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void showKeyboard(Activity activity) {
        openInput(activity);
    }

    public void hideKeyboard() {
        // Uses the view's own context, so unlike openInput it needs no activity argument.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etChat.getWindowToken(), 0);
        }
    }

    /**
     * Closes the soft keyboard and the emoticon panel.
     */
    public void reset() {
        hideKeyboard();
        // Both are hidden because either the keyboard or the panel may be the one open.
        funcLayout.hideAllFuncView();
    }

    @Override
    public void onSoftKeyboardHeightChanged(int height) {
        // Keeps the panel's height equal to the latest keyboard height, so switching between the
        // two does not resize the bar.
        funcLayout.updateHeight(height);
    }
}
