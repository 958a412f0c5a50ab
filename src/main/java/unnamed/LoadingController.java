package unnamed;

import android.content.Context;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

/**
 * A popup built by PopupBuilder from its config: the content is the config's layout, its click
 * listeners are bound (dismissing the popup when asked), and the builder's callback hears that it
 * was made.
 */
public class LoadingController extends BasePopupWindow {
    public final PopupConfig config;
    public int offsetX;
    public int offsetY;
    private int style = Gravity.BOTTOM;

    public LoadingController(Context context, PopupConfig config, PopupBuilder.Callback2 listener, int width, int height) {
        super(context, width, height);
        this.config = config;
        offsetX = config.getOffsetX();
        offsetY = config.offsetY;
        if (context != null && config.width != 0) {
            setContentView(LayoutInflater.from(context).inflate(config.width, null));
            bindClickListeners();
        }
        if (listener != null) {
            listener.onEvent(this, config);
        }
    }

    private void bindClickListeners() {
        if (config.clickListeners == null) {
            return;
        }
        for (Map.Entry<Integer, Pair<View.OnClickListener, Boolean>> entry : config.clickListeners.entrySet()) {
            View view = findViewById(entry.getKey());
            if (view == null) {
                continue;
            }
            final Pair<View.OnClickListener, Boolean> action = entry.getValue();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (action.first != null) {
                        action.first.onClick(v);
                    }
                    if (Boolean.TRUE.equals(action.second)) {
                        dismiss();
                    }
                }
            });
        }
    }

    /**
     * The style is the gravity the popup takes against its anchor.
     */
    public void applyStyle(int style) {
        this.style = style;
        setPopupGravity(GravityMode.RELATIVE_TO_ANCHOR, style);
    }

    public void applyOffset(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * Shows the popup against the anchor; without an anchor it stays hidden until shown.
     */
    public void attachTo(View anchor) {
        if (anchor != null) {
            setPopupGravity(GravityMode.RELATIVE_TO_ANCHOR, style);
            showPopupWindow(anchor);
        }
    }
}
