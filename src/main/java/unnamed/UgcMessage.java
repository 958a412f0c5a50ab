/*
 * Represents a video chat message wrapping a TIMMessage, as a ChatMessage subclass. Its summary
 * and preview are empty strings, and its content type is a localized string resource. bindView
 * only clears the holder's content view. The private helpers add a thumbnail image and a click
 * listener to the content view from buildContentView.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.utils.FileUtil;
import com.mm.zhiya.R;
import com.tencent.TIMMessage;

public class UgcMessage extends ChatMessage
{
    public static final String TAG = "UGCMessage";

    public UgcMessage(TIMMessage message)
    {
        // Stores the wrapped message in the message field inherited from ChatMessage.
        this.message = message;
    }

    public UgcMessage(String videoPath, String thumbnailPath, long duration)
    {
    }


    @Override
    public String getSummary()
    {
        return "";
    }

    @Override
    public String getPreview()
    {
        return "";
    }

    @Override
    public void bindView(ChatAdapter2.ViewHolder holder, Context context) {
        // Clearing first keeps content from a recycled row from showing under this message.
        clearContentView(holder);

    }

    public void handleEvent(ChatVideoViewHolder holder, final Context context) {


    }



    @Override
    public long getDefaultDuration() {
        return 0;
    }

    @Override
    public void release() {



    }

    private void openUgc(String fileUrl, Context context) {
    }

    private void addImage(ChatAdapter2.ViewHolder holder, Bitmap bitmap) {
        // A null bitmap adds nothing, so the content view stays as it was.
        if (bitmap == null) {
            return;
        }
        // The application context is used for the image view instead of the row's context.
        ImageView contentImage = new ImageView(MiChatApplication.getInstance());
        contentImage.setImageBitmap(bitmap);

        buildContentView(holder).addView(contentImage);
    }

    private void setOpenListener(ChatAdapter2.ViewHolder holder, final String fileUrl, final Context context) {
        buildContentView(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The file URL is resolved by FileUtil when clicked, not when the listener is set,
                // and then opened through the static helper.
                UgcMessage.openUgcFrom(UgcMessage.this, FileUtil.resolvePath(fileUrl), context);
            }
        });
    }
    @Override
    public String getContentType()
    {
        // Read from resources each call, so it follows the current locale.
        return MiChatApplication.getInstance().getString(R.string.summary_video);
    }

    public static void openUgcFrom(UgcMessage ugcMessage,String fileUrl, Context context) {
        ugcMessage.openUgc(fileUrl, context);
    }

}
