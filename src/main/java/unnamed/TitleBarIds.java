/*
 * Maps title bar slots to fixed view ids. getIdForPosition returns the center id or the first left
 * or right slot id not yet present in the TitleBarView, testing slots in order and returning -1
 * when all are taken; the order-based getters map a BarOrder straight to a slot id without
 * checking whether it is in use.
 */
package unnamed;

import com.mm.framework.R;
import com.mm.framework.titlebar.TitleBarView;
import com.mm.framework.titlebar.barHelper.BarOrder;
import com.mm.framework.titlebar.barHelper.BarPosition;

public class TitleBarIds {
    public static int getIdForPosition(TitleBarView titleBarView, BarPosition position) {
        // Any BarPosition not listed falls through to -1.
        switch (position) {
            case Left:
                return findFreeLeftId(titleBarView);
            case Center:
                return R.id.titlebar_center;
            case Right:
                return findFreeRightId(titleBarView);
        }
        return -1;
    }

    public static int findFreeRightId(TitleBarView titleBarView) {
        // A slot is free when no view with that id is found in the bar; e.g. with right_1 present
        // and right_2 absent this returns right_2.
        if (titleBarView.findViewById(R.id.titlebar_right_1) == null) {
            return R.id.titlebar_right_1;
        }
        if (titleBarView.findViewById(R.id.titlebar_right_2) == null) {
            return R.id.titlebar_right_2;
        }
        if (titleBarView.findViewById(R.id.titlebar_right_3) == null) {
            return R.id.titlebar_right_3;
        }
        return -1;
    }

    /**
     * Only two left slots exist, so a third left item gets -1.
     */
    public static int findFreeLeftId(TitleBarView titleBarView) {
        if (titleBarView.findViewById(R.id.titlebar_left_1) == null) {
            return R.id.titlebar_left_1;
        }
        if (titleBarView.findViewById(R.id.titlebar_left_2) == null) {
            return R.id.titlebar_left_2;
        }
        return -1;
    }

    public static int getRightIdForOrder(BarOrder order) {
        switch (order) {
            case First:
                return R.id.titlebar_right_1;
            case Second:
                return R.id.titlebar_right_2;
            case Third:
                return R.id.titlebar_right_3;
            default:
                return R.id.titlebar_right_1;
        }
    }

    /**
     * There is no third left slot, so Third, like any other unmatched order, maps to
     * titlebar_left_1.
     */
    public static int getLeftIdForOrder(BarOrder order) {
        switch (order) {
            case First:
                return R.id.titlebar_left_1;
            case Second:
                return R.id.titlebar_left_2;
            default:
                return R.id.titlebar_left_1;
        }
    }

    public static int getCenterId() {
        return R.id.titlebar_center;
    }
}
