/*
 * Builds ListView rows for chat messages from one layout resource and reuses recycled rows through
 * a holder stored in each row's tag. The adapter only finds the child views. Each ChatMessage
 * fills the holder itself in bindView, so the adapter doesn't need to know the message type.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.michat.chat.entity.ChatMessage;
import com.mm.zhiya.R;

import java.util.List;

public class ChatAdapter2 extends ArrayAdapter<ChatMessage> {
    public final String TAG = "ChatAdapter";
    /**
     * The layout resource inflated for every row, taken from the constructor's resource id.
     */
    public int layoutId;

    /**
     * The holder and row view are kept as fields and overwritten on each getView call, so they
     * only ever refer to the row bound most recently.
     */
    public ViewHolder holder;

    public View itemView;

    public ChatAdapter2(Context context, int textViewResourceId, List<ChatMessage> data) {
        super(context, textViewResourceId, data);
        layoutId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView != null) {
            // A recycled row already carries the holder set in its tag when it was inflated, so no
            // child lookups are repeated.
            itemView = convertView;
            holder = (ViewHolder) itemView.getTag();
        } else {
            // Inflated with no parent, so the parent's layout params are not applied to the row
            // root.
            itemView = LayoutInflater.from(getContext()).inflate(layoutId, null);
            holder = new ViewHolder();
            holder.leftMessage = itemView.findViewById(R.id.leftMessage);
            holder.rightMessage = itemView.findViewById(R.id.rightMessage);
            holder.leftPanel = itemView.findViewById(R.id.leftPanel);
            holder.rightPanel = itemView.findViewById(R.id.rightPanel);

            holder.sendingProgress = itemView.findViewById(R.id.sending);
            holder.sendError = itemView.findViewById(R.id.sendError);
            holder.sender = itemView.findViewById(R.id.sender);

            holder.rightDesc = itemView.findViewById(R.id.rightDesc);
            holder.systemMessage = itemView.findViewById(R.id.systemMessage);
            // Storing the holder in the tag is what lets the recycled branch above skip
            // findViewById.
            itemView.setTag(holder);
        }

        // A position past the end leaves the row as it was, whether new or recycled, and unbound.
        if (position < getCount()) {
            ChatMessage msg = getItem(position);
            // The message decides which panels it shows and how it fills them.
            msg.bindView(holder, getContext());
        }

        return itemView;
    }

    /**
     * Slots for both sides of a conversation plus the sending state and system text, so any
     * message type can pick the ones it needs.
     */
    public class ViewHolder {
        public RelativeLayout leftPanel;
        public RelativeLayout rightPanel;
        public RelativeLayout leftMessage;
        public RelativeLayout rightMessage;
        public ProgressBar sendingProgress;
        public ImageView sendError;
        public TextView sender;
        public TextView systemMessage;
        public TextView rightDesc;
    }

}
