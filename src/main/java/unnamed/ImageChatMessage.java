/*
 * Wraps an IM message whose first element is an image, either a received message or a new one
 * built from a local file. The URL getters search that element's image list for one type and fall
 * back to the element's path. bindView replaces the row's content with an image view showing the
 * thumbnail.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.ChatMessage;
import com.tencent.TIMImage;
import com.tencent.TIMImageElem;
import com.tencent.TIMImageType;
import com.tencent.TIMMessage;

/**
 * A picture in a chat. Sent from a local path (isOrigin sends the picture as it is, otherwise
 * compressed); a received one has the IM server's thumbnail, large and original URLs.
 */
public class ImageChatMessage extends ChatMessage {
    public static final String CONTENT_TYPE = "[图片]";

    public ImageChatMessage(TIMMessage message) {
        this.message = message;
    }

    public ImageChatMessage(String path, boolean isOrigin) {
        message = new TIMMessage();
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(path);
        // Level 0 sends the picture as it is and 1 compressed, as chosen by isOrigin.
        elem.setLevel(isOrigin ? 0 : 1);
        message.addElement(elem);
    }

    public String getImageUrl(TIMImageType type) {
        // Every getter relies on element 0 being an image element; any other element type fails
        // this cast.
        TIMImageElem elem = (TIMImageElem) message.getElement(0);
        for (TIMImage image : elem.getImageList()) {
            if (image.getType() == type) {
                return image.getUrl();
            }
        }
        // When no image of the requested type is listed, the element's path is returned, so the
        // same getters serve a message built from a local file.
        return elem.getPath();
    }

    public String getThumbnail() {
        return getImageUrl(TIMImageType.Thumb);
    }

    public String getLarge() {
        return getImageUrl(TIMImageType.Large);
    }

    public String getOriginal() {
        return getImageUrl(TIMImageType.Original);
    }

    @Override
    public void bindView(ChatAdapter2.ViewHolder viewHolder, Context context) {
        // The content area is cleared before the new view is added, so views from an earlier bind
        // don't pile up.
        clearContentView(viewHolder);
        // The view is created with the application context, while Glide is started with the
        // context passed in.
        ImageView imageView = new ImageView(MiChatApplication.getInstance());
        buildContentView(viewHolder).addView(imageView);
        Glide.with(context).load(getThumbnail()).into(imageView);
    }

    @Override
    public String getContentType() {
        return CONTENT_TYPE;
    }

    @Override
    public void release() {
    }
}
