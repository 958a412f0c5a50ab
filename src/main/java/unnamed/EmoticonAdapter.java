/*
 * Page adapter that shows emoticons with their text labels and a delete key, and forwards each
 * item click to the page's listener. The constructor sets the large item size from a dimension
 * resource and a 1.6 scale factor. bindView fills each cell and wires its click.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.mm.michat.chat.ui.keyboard.data.EmoticonPageEntity;
import com.mm.zhiya.R;

import java.io.IOException;

public class EmoticonAdapter extends EmoticonPageAdapter {

    public final double bigScaleFactor = 1.6D;

    public EmoticonAdapter(Context context, EmoticonPageEntity pageEntity, PageConsumer listener) {
        super(context, pageEntity, listener);
        this.emoticonSizeBig = (int)context.getResources().getDimension(R.dimen.item_emoticon_size_big);
        this.scaleFactor = 1.6D;
    }

    /**
     * Both static accessors return the same listener field, so the null check and the call in the
     * click handler see one object.
     */
    public static PageConsumer getEventListener(EmoticonAdapter emoticonAdapter) {
        return emoticonAdapter.listener;
    }

    public static PageConsumer getClickListener(EmoticonAdapter emoticonAdapter) {
        return emoticonAdapter.listener;
    }

    @Override
    public void bindView(int index, ViewHolder viewHolder) {
        final boolean delBtn = this.isDelete(index);
        final Emoticon emoticon = this.emoticons.get(index);
        // The delete slot gets only the delete icon and background; its label is not touched here.
        if(delBtn) {
            viewHolder.imageView.setImageResource(R.mipmap.icon_del);
            viewHolder.imageView.setBackgroundResource(R.drawable.bg_emoticon);
        } else if(emoticon != null) {
            try {
                ImageLoader imageLoader = ImageLoader.getInstance(viewHolder.imageView.getContext());
                imageLoader.displayImage(emoticon.getIconUri(), viewHolder.imageView);
                viewHolder.textView.setVisibility(View.VISIBLE);
                viewHolder.textView.setText(emoticon.getContent());
            } catch (IOException e) {
                e.printStackTrace();
            }

            viewHolder.imageView.setBackgroundResource(R.drawable.bg_emoticon);
        }

        // The listener captures this cell's emoticon and delete flag, so a click reports the item
        // as it was when bound. A null listener makes the click do nothing.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(EmoticonAdapter.getEventListener(EmoticonAdapter.this) != null) {
                    EmoticonAdapter.getClickListener(EmoticonAdapter.this).consume(emoticon, EmoticonActionType.CLICK, delBtn);
                }

            }
        });
    }
}
