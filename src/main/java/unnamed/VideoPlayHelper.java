/*
 * Drives autoplay for a RecyclerView: the owner forwards scroll callbacks, and when scrolling goes
 * idle onLayoutReady scans the attached children in layout order for the playId view. The first
 * child that passes every test ends the scan, whether or not it gets started. Only one delayed
 * start is queued at a time, through pendingPlay on the main-thread handler. rangeTop and
 * rangeBottom are screen y coordinates.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mm.michat.videoplayer.view.base.GSYVideoView;

/**
 * Plays the video of a list row by itself: when the list stops scrolling, the first video view
 * (by id) that is wholly on screen, with its centre between rangeTop and rangeBottom, starts after a
 * short delay if it is not playing yet.
 */
public class VideoPlayHelper {

    public final int playId;
    public final int rangeTop;
    public final int rangeBottom;
    public int firstVisible;
    public int lastVisible;
    public int visibleCount;
    public final Handler playHandler = new Handler(Looper.getMainLooper());
    public Runnable pendingPlay;

    public VideoPlayHelper(int playId, int rangeTop, int rangeBottom) {
        this.playId = playId;
        this.rangeTop = rangeTop;
        this.rangeBottom = rangeBottom;
    }

    public void onScrollStateChanged(RecyclerView view, int scrollState) {
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            // Only the idle state triggers a scan; drags and flings don't.
            onLayoutReady(view);
        }
    }

    public void onScrolled(RecyclerView view, int firstVisibleItem, int lastVisibleItem, int visibleItemCount) {
        firstVisible = firstVisibleItem;
        lastVisible = lastVisibleItem;
        visibleCount = visibleItemCount;
    }

    public void onLayoutReady(RecyclerView view) {
        if (view == null || view.getLayoutManager() == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            View found = child != null ? child.findViewById(playId) : null;
            if (!(found instanceof GSYVideoView) || found.getVisibility() != View.VISIBLE) {
                continue;
            }
            final GSYVideoView player = (GSYVideoView) found;
            Rect rect = new Rect();
            player.getLocalVisibleRect(rect);
            // Wholly visible means the visible part starts at the view's top and covers its full
            // height; a view cut off at either edge is skipped.
            if (rect.top != 0 || rect.bottom != player.getHeight()) {
                continue;
            }
            int[] screenPos = new int[2];
            player.getLocationOnScreen(screenPos);
            // Screen y of the centre: a top at 300 and a height of 600 give 600, which must lie
            // within rangeTop..rangeBottom inclusive.
            int midY = screenPos[1] + player.getHeight() / 2;
            if (midY < rangeTop || midY > rangeBottom) {
                continue;
            }
            int state = player.getCurrentState();
            // Only states 0, -1 and 7 schedule a start; a view in any other state still ends the
            // scan through the return below.
            if (state == 0 || state == -1 || state == 7) {
                // Cancelling the earlier runnable keeps one start queued, so repeated idle events
                // restart the 400 ms wait.
                if (pendingPlay != null) {
                    playHandler.removeCallbacks(pendingPlay);
                }
                pendingPlay = new Runnable() {
                    @Override
                    public void run() {
                        int[] location = new int[2];
                        player.getLocationOnScreen(location);
                        // Checked again when it runs, because the list may have moved during the
                        // 400 ms.
                        int center = location[1] + player.getHeight() / 2;
                        if (center >= rangeTop && center <= rangeBottom) {
                            player.startPlayLogic();
                        }
                    }
                };
                playHandler.postDelayed(pendingPlay, 400);
            }
            return;
        }
    }
}
