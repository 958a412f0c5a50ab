/*
 * Computes RelativeLayout params for the tiles of a call screen: floatParams places one tile by
 * its index, while smallParams and largeParams return a whole square grid built by grid(). Sizes
 * given in dp are scaled by the screen density, and every margin is an offset from the parent's
 * top-left corner.
 */
package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * Tile places of a video call: full screen for the first user and small floating tiles down the
 * right edge for the others, or a grid (2 x 2 for up to four users, 3 x 3 for more).
 */
public class VideoLayoutHelper {

    /**
     * The int cast drops any fraction: at density 2.75, 100 dp gives 275 px.
     */
    private static int dp(Context context, int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    public static RelativeLayout.LayoutParams floatParams(int index, Context context, int width, int height) {
        if (index == 0) {
            return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }
        int tileWidth = dp(context, 100);
        int tileHeight = dp(context, 150);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(tileWidth, tileHeight);
        // Keeps a 10 dp gap at the right edge: at density 3 and width 1080 this is 1080 - 300 - 30
        // = 750.
        params.leftMargin = width - tileWidth - dp(context, 10);
        // Stacks tiles from 60 dp down, each one tile plus 10 dp below the last: at density 3,
        // index 2 gets 180 + 480 = 660.
        params.topMargin = dp(context, 60) + (index - 1) * (tileHeight + dp(context, 10));
        return params;
    }

    private static ArrayList<RelativeLayout.LayoutParams> grid(int columns, int width, int height) {
        ArrayList<RelativeLayout.LayoutParams> list = new ArrayList<>();
        // Integer division with row-major placement: 1080 x 1920 in 2 columns gives 540 x 960
        // cells, and cell 3 sits at column 1, row 1, that is at (540, 960); remainder pixels stay
        // empty.
        int cellWidth = width / columns;
        int cellHeight = height / columns;
        for (int i = 0; i < columns * columns; i++) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cellWidth, cellHeight);
            params.leftMargin = (i % columns) * cellWidth;
            params.topMargin = (i / columns) * cellHeight;
            list.add(params);
        }
        return list;
    }

    public static ArrayList<RelativeLayout.LayoutParams> smallParams(Context context, int width, int height) {
        return grid(2, width, height);
    }

    public static ArrayList<RelativeLayout.LayoutParams> largeParams(Context context, int width, int height) {
        return grid(3, width, height);
    }
}
