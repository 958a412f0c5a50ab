/*
 * Computes the square tile positions for an audio call's user views, returned as RelativeLayout
 * parameters whose size and left and top margins are in the same pixels as the given width and
 * height. Each builder returns its tiles in a fixed order, and grid lays out the square grids row
 * by row.
 */
package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * Tile places of an audio call by the number of users: one centred tile, a row of two, a
 * triangle of three, a 2 x 2 grid of four or a 3 x 3 grid for more.
 */
public class LayoutParamsProvider {

    /**
     * Makes a size-by-size square placed by its margins, so the parent RelativeLayout must
     * position children from its top-left corner.
     */
    private static RelativeLayout.LayoutParams tile(int size, int left, int top) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.leftMargin = left;
        params.topMargin = top;
        return params;
    }

    /**
     * Returns columns * columns tiles whose side is the shorter dimension divided by columns; the
     * block is centred vertically, but each row starts at left 0.
     */
    private static ArrayList<RelativeLayout.LayoutParams> grid(int columns, int width, int height) {
        ArrayList<RelativeLayout.LayoutParams> list = new ArrayList<>();
        int size = Math.min(width, height) / columns;
        // For width 1080, height 1920 and 3 columns: size is 360 and top is (1920 - 1080) / 2 =
        // 420, so tile 4 lands at left 360, top 780.
        int top = (height - size * columns) / 2;
        for (int i = 0; i < columns * columns; i++) {
            list.add(tile(size, (i % columns) * size, top + (i / columns) * size));
        }
        return list;
    }

    public static ArrayList<RelativeLayout.LayoutParams> buildSingleUserParams(Context context, int width, int height) {
        ArrayList<RelativeLayout.LayoutParams> list = new ArrayList<>();
        // Half the shorter side, centred both ways: 1080 x 1920 gives size 540 at left 270, top
        // 690.
        int size = Math.min(width, height) / 2;
        list.add(tile(size, (width - size) / 2, (height - size) / 2));
        return list;
    }

    public static ArrayList<RelativeLayout.LayoutParams> buildTwoUserParams(Context context, int width, int height) {
        ArrayList<RelativeLayout.LayoutParams> list = new ArrayList<>();
        // Each tile is half the width, with the pair centred vertically; the height does not limit
        // the size.
        int size = width / 2;
        list.add(tile(size, 0, (height - size) / 2));
        list.add(tile(size, size, (height - size) / 2));
        return list;
    }

    public static ArrayList<RelativeLayout.LayoutParams> buildThreeUserParams(Context context, int width, int height) {
        ArrayList<RelativeLayout.LayoutParams> list = new ArrayList<>();
        int size = width / 2;
        // Centres a block two tiles high; for 1080 x 1920, size is 540 and top is 420, and the
        // third tile sits at left 270, top 960, centred under the first row.
        int top = (height - size * 2) / 2;
        list.add(tile(size, 0, top));
        list.add(tile(size, size, top));
        list.add(tile(size, size / 2, top + size));
        return list;
    }

    public static ArrayList<RelativeLayout.LayoutParams> buildFourUserParams(Context context, int width, int height) {
        return grid(2, width, height);
    }

    public static ArrayList<RelativeLayout.LayoutParams> buildManyUserParams(Context context, int width, int height) {
        // Always nine tiles, however many users the caller has.
        return grid(3, width, height);
    }
}
