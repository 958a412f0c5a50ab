package unnamed;

import android.view.View;

/**
 * The alternate text row (truth and plain text layouts): the text row on another layout.
 */
public class SendTextBaseHolder<MESSAGE extends ChatMessage2> extends CustomExtBaseHolder<MESSAGE> {
    public SendTextBaseHolder(View itemView, boolean isOutcoming) {
        super(itemView, isOutcoming);
    }
}
