package unnamed;

import android.content.Context;
import android.view.View;

/**
 * A row of the chat list (ChatAdapter): the adapter hands each row its position, context, screen
 * measures, selection state, image loader and the list's listeners before binding the message.
 */
public abstract class BaseViewHolder4<MESSAGE extends ChatMessage2> extends BaseViewHolder<MESSAGE> {
    public int position;
    public Context context;
    public float density;
    /**
     * The width factor of voice bubbles.
     */
    public float scaleFactor = 1f;
    public int screenWidth;
    public boolean selected;
    public ImageLoadCallback avatarLoader;
    public ChatAdapter.PhotoClickListener<MESSAGE> photoClickListener;
    public ChatAdapter.MessageSelectListener<MESSAGE> messageSelectListener;
    public ChatAdapter.VoiceClickListener<MESSAGE> messageClickListener;
    public ChatAdapter.ViewBinder2<MESSAGE> viewBinder;
    public ChatAdapter.ItemClickListener<MESSAGE> itemClickListener;
    public ChatAdapter.ContentClickListener<MESSAGE> contentClickListener;
    public ChatAdapter.AvatarClickListener<MESSAGE> avatarClickListener;
    public ChatAdapter.ItemLongClickListener<MESSAGE> itemLongClickListener;
    public ChatAdapter.ResendListener<MESSAGE> resendListener;

    public BaseViewHolder4(View itemView) {
        super(itemView);
    }
}
