// JiecaoVideoPlayer replacement: the player with a thumbnail, a top bar with a back button and a
// start button over the video; the one-letter methods are the obfuscated names the code calls:
// O() start, D() pause, E() resume, H() and q() stop when the screen goes.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class JCVideoPlayerStandard extends JCVideoPlayer {
    public ImageView thumbImageView;
    public TextView backButton;
    private final LinearLayout topContainer;
    private final TextView startButton;

    public JCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        topContainer = new LinearLayout(context);
        backButton = new TextView(context);
        backButton.setText("<");
        backButton.setTextColor(Color.WHITE);
        backButton.setGravity(Gravity.CENTER);
        topContainer.addView(backButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        addView(topContainer, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * getResources().getDisplayMetrics().density), Gravity.TOP));
        startButton = new TextView(context);
        startButton.setText("▶");
        startButton.setTextColor(Color.WHITE);
        startButton.setTextSize(32);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                O();
            }
        });
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setAllControlsVisible(int topCon, int bottomCon, int startBtn, int loadingPro,
            int thumbImg, int coverImg, int bottomPro) {
        // This stub ignores bottomCon, loadingPro, coverImg and bottomPro because it has no bottom
        // bar, loading spinner, cover or bottom progress bar, while the library's method sets
        // those views too.
        topContainer.setVisibility(topCon);
        startButton.setVisibility(startBtn);
        thumbImageView.setVisibility(thumbImg);
    }

    @Override
    public void setUiWitStateAndScreen(int state) {
        super.setUiWitStateAndScreen(state);
        if (startButton == null) {
            return;
        }
        boolean playing = state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PREPARING;
        startButton.setVisibility(playing ? GONE : VISIBLE);
        thumbImageView.setVisibility(state == CURRENT_STATE_NORMAL ? VISIBLE : GONE);
    }

    /** Reports a user action; nothing collects them here. */
    public void onEvent(int type) {
    }

    public void O() {
        startVideo();
    }

    public void D() {
        pause();
    }

    public void E() {
        resume();
    }

    public void H() {
        onCompletion();
    }

    public void q() {
        onCompletion();
    }
}
