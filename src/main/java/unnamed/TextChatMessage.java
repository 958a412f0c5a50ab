package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.mm.michat.chat.entity.ChatMessage;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

/**
 * A text in a chat. The send mode some senders give (a quick reply, a bulk greeting) travels as
 * the message's extra info.
 */
public class TextChatMessage extends ChatMessage {

    public TextChatMessage(TIMMessage message) {
        this.message = message;
    }

    public TextChatMessage(String text) {
        message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
    }

    public TextChatMessage(String text, String mode) {
        this(text);
        setExtraInfo(mode);
    }

    public TextChatMessage(String text, int mode) {
        this(text, String.valueOf(mode));
    }

    public String getText() {
        return ((TIMTextElem) message.getElement(0)).getText();
    }

    /** The text, which the rows show, copy and resend (the send mode stays the extra info). */
    @Override
    public String getContent() {
        return getText();
    }

    @Override
    public void bindView(ChatAdapter2.ViewHolder viewHolder, Context context) {
        clearContentView(viewHolder);
        TextView textView = new TextView(context);
        textView.setText(getText());
        buildContentView(viewHolder).addView(textView);
    }

    @Override
    public String getContentType() {
        return getText();
    }

    @Override
    public void release() {
    }
}
