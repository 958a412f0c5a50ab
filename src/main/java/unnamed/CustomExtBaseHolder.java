package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.zhiya.R;

/**
 * The text row of the chat list: date, head, the text (with its emoji), the charge and, on the
 * sender's side, the read mark and the resend button of a failed send. A tap on the text goes to
 * the message-select listener, a long press to the photo listener (the message menu), a tap on
 * the head to the voice listener (the user page), the resend button to the item listener.
 */
public class CustomExtBaseHolder<MESSAGE extends ChatMessage2> extends BaseViewHolder4<MESSAGE> {
    public TextView dateView;
    public ImageView avatarView;
    public ImageButton resendButton;
    public TextView chargeView;
    public TextView readStatusView;
    public AlxUrlTextView messageText;
    public boolean isOutcoming;

    public CustomExtBaseHolder(View itemView, boolean isOutcoming) {
        super(itemView);
        this.isOutcoming = isOutcoming;
        dateView = (TextView) itemView.findViewById(R.id.michat_tv_msgitem_date);
        avatarView = (ImageView) itemView.findViewById(R.id.michat_iv_msgitem_avatar);
        resendButton = (ImageButton) itemView.findViewById(R.id.michat_ib_msgitem_resend);
        chargeView = (TextView) itemView.findViewById(R.id.txt_charge);
        readStatusView = (TextView) itemView.findViewById(R.id.txt_isread);
        messageText = (AlxUrlTextView) itemView.findViewById(R.id.michat_tv_msgitem_message);
    }

    @Override
    public void bind(final MESSAGE message) {
        bindCommon(message);
        if (messageText != null) {
            HtmlTextHelper.setHtml(messageText, message.content);
            messageText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (messageSelectListener != null) {
                        messageSelectListener.onMessageSelect(message);
                    }
                }
            });
            messageText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (photoClickListener != null) {
                        photoClickListener.onPhotoClick(message);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * What every row shows: the time when the list shows it, the head, the charge, and for the
     * sender the read mark (sent and read) and the resend button (failed, status 3).
     */
    public void bindCommon(final MESSAGE message) {
        boolean self = message.direction == 1;
        if (dateView != null) {
            dateView.setVisibility(message.showTime ? View.VISIBLE : View.GONE);
            dateView.setText(TimeFormatter.formatDisplayDate(message.timestamp));
        }
        if (avatarView != null) {
            if (self) {
                ImageLoader2.loadOwnAvatar(UserSession.getHeadpho(), avatarView);
            } else {
                ImageLoader2.loadAvatar(message.peer, avatarView);
            }
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (messageClickListener != null) {
                        messageClickListener.onVoiceClick(message);
                    }
                }
            });
        }
        if (chargeView != null) {
            chargeView.setVisibility(message.cost != 0 ? View.VISIBLE : View.GONE);
            chargeView.setText((message.cost > 0 ? "+" : "") + message.cost);
        }
        if (readStatusView != null) {
            readStatusView.setVisibility(self && message.sendStatus == 2 && message.peerReaded > 0 ? View.VISIBLE : View.GONE);
        }
        if (resendButton != null) {
            resendButton.setVisibility(self && message.sendStatus == 3 ? View.VISIBLE : View.GONE);
            resendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(message);
                    }
                }
            });
        }
    }
}
