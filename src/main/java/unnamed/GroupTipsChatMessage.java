package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.mm.michat.chat.entity.ChatMessage;
import com.tencent.TIMMessage;

/**
 * A tip of a group chat (the app keeps no group chats; the dispatcher drops them).
 */
public class GroupTipsChatMessage extends ChatMessage {
    public static final String CONTENT_TYPE = "[群提示]";

    public GroupTipsChatMessage(TIMMessage message) {
        this.message = message;
    }

    @Override
    public void bindView(ChatAdapter2.ViewHolder viewHolder, Context context) {
        clearContentView(viewHolder);
        TextView textView = new TextView(context);
        textView.setText(CONTENT_TYPE);
        buildContentView(viewHolder).addView(textView);
    }

    @Override
    public String getContentType() {
        return CONTENT_TYPE;
    }

    @Override
    public void release() {
    }
}
