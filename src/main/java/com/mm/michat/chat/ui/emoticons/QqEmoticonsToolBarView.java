package com.mm.michat.chat.ui.emoticons;

import android.content.Context;
import android.util.AttributeSet;

import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;

/**
 * The emoticon set buttons of the chat keyboards.
 */
public class QqEmoticonsToolBarView extends EmoticonsToolBarView {

    public QqEmoticonsToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
