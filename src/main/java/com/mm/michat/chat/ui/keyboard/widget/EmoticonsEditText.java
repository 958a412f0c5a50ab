/*
 * Forwards three framework callbacks to listeners held in public fields, and any of them may be
 * null, in which case it is skipped. For size changes the framework's own handling runs first and
 * the listener second. For the back key and the context menu the listener runs first and the
 * normal handling still follows, so neither event is consumed here.
 */
package com.mm.michat.chat.ui.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * The chat input. It tells its owner when the back key closes the keyboard, when its size changes
 * and which context-menu item (copy, paste) was chosen.
 */
public class EmoticonsEditText extends EditText {
    public OnSizeChangedListener sizeChangedListener;
    public EditTextClickListener backKeyClickListener;
    public OnTextContexListener textContexListener;

    public interface OnSizeChangedListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }

    public interface EditTextClickListener {
        void onBackKeyClick();
    }

    public interface OnTextContexListener {
        void onMenuItemSelected(int menuItem);
    }

    public EmoticonsEditText(Context context) {
        super(context);
    }

    public EmoticonsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        this.sizeChangedListener = listener;
    }

    public void setOnBackKeyClickListener(EditTextClickListener listener) {
        this.backKeyClickListener = listener;
    }

    public void setOnTextContexListener(OnTextContexListener listener) {
        this.textContexListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangedListener != null) {
            sizeChangedListener.onSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // dispatchKeyEventPreIme sees keys before the input method does, so the back press is
        // caught while the soft keyboard is still up; only the key's release is reported, so one
        // press gives one call.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && backKeyClickListener != null) {
            backKeyClickListener.onBackKeyClick();
        }
        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (textContexListener != null) {
            // The id is the framework's menu item id, such as android.R.id.paste, and the listener
            // hears it before super performs the copy or paste.
            textContexListener.onMenuItemSelected(id);
        }
        return super.onTextContextMenuItem(id);
    }
}
