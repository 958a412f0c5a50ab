package unnamed;

import com.mm.zhiya.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The image of each emoji label (EmojiLabels). The app has no emoji art, so every label shows the
 * emoji icon.
 */
public class EmojiMap {
    public static final Map<String, Integer> ICONS = new HashMap<>();

    static {
        for (String label : EmojiLabels.labels) {
            ICONS.put(label, R.drawable.chat_face_icon);
        }
    }
}
