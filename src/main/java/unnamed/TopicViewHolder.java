/*
 * Builds each topic row in code as one padded, full-width TextView; bind() rewrites its text for
 * each item.
 */
package unnamed;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A row of the topic picker: "#name#" over the topic's description.
 */
public class TopicViewHolder extends BaseViewHolder2<TopicListResponse.ThemeInfo> {
    public final TextView nameText;

    public TopicViewHolder(ViewGroup parent) {
        super(new TextView(parent.getContext()));
        nameText = (TextView) itemView;
        // 15 dp is converted to pixels for the screen's density and used on all four sides.
        int padding = ScreenUtil.dpToPx(parent.getContext(), 15);
        nameText.setPadding(padding, padding, padding, padding);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        nameText.setTextColor(Color.parseColor("#333333"));
        nameText.setBackgroundColor(Color.WHITE);
        nameText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bind(TopicListResponse.ThemeInfo item) {
        // For a topic named Travel with description Beaches, the row reads "#Travel#" with
        // "Beaches" on a second line; an empty description leaves only the first line.
        String text = "#" + item.getName() + "#";
        if (!StringUtils2.isEmpty(item.getDesc())) {
            text += "\n" + item.getDesc();
        }
        nameText.setText(text);
    }
}
