package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.mm.zhiya.R;

/**
 * The picture row of the chat list: the picture (the local file of one being sent, else its URL)
 * through the list's image loader; a tap opens it (message-select listener), a long press the
 * message menu.
 */
public class ImageMessageViewHolder<MESSAGE extends ChatMessage2> extends CustomExtBaseHolder<MESSAGE> {
    public ImageView photoView;

    public ImageMessageViewHolder(View itemView, boolean isOutcoming) {
        super(itemView, isOutcoming);
        photoView = (ImageView) itemView.findViewById(R.id.michat_iv_msgitem_photo);
    }

    @Override
    public void bind(final MESSAGE message) {
        bindCommon(message);
        if (photoView == null) {
            return;
        }
        String path = !TextUtils.isEmpty(message.filePath) && message.direction == 1 ? message.filePath : message.url;
        if (avatarLoader != null && !TextUtils.isEmpty(path)) {
            avatarLoader.loadPlaceholderImage(photoView, path);
        }
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageSelectListener != null) {
                    messageSelectListener.onMessageSelect(message);
                }
            }
        });
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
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
