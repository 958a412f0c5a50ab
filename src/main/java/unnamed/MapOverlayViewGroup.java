/*
 * Positions overlay child views inside a map container without a normal measure pass. onLayout,
 * also reached through relayoutChildren, walks the children, sizes each with measureChild, picks
 * an anchor point and hands it to layoutWithGravity, which shifts that point by the gravity and
 * calls layout. Children whose OverlayLayoutParams are in map mode are anchored by view type, or
 * by converting their LatLng through the host's projection. Children in any other mode, or with
 * plain LayoutParams, are anchored at fixed pixel offsets from the container's top-left.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.amap.api.maps2d.model.LatLng;

/**
 * 地图Overlay容器：子view按经纬度（地图模式）或固定偏移布局，并按gravity对齐
 */
public final class MapOverlayViewGroup extends ViewGroup {
    /**
     * Source of the projection that turns a child's LatLng into screen pixels; it is read again on
     * every layout pass, so replacing it takes effect on the next pass.
     */
    public MapOverlayHost mapHost;

    public MapOverlayViewGroup(Context context, MapOverlayHost host) {
        super(context);
        mapHost = host;
        setWillNotDraw(false);// on draw will be not called if it is true,
    }

    /**
     * Recomputes child positions at once by calling onLayout directly; the bounds arguments are
     * dummies because onLayout ignores them and uses getWidth and getHeight instead.
     */
    public final void relayoutChildren() {
        onLayout(false, 0, 0, 0, 0);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // One try wraps the whole loop, so an exception thrown for one child is printed and the
        // remaining children keep their previous bounds for this pass.
        try {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = getChildAt(i);

                if (childView == null) {
                    continue;
                }

                if (childView.getLayoutParams() instanceof OverlayLayoutParams) {
                    OverlayLayoutParams lp = (OverlayLayoutParams) childView.getLayoutParams();
                    if (lp.mode != OverlayLayoutParams.MODE_MAP) {
                        layoutChild(childView, lp);
                    } else {
                        int[] size = new int[2];
                        measureChild(childView, lp.width, lp.height, size);
                        if (childView instanceof AlignableView) {
                            AlignableView view = (AlignableView) childView;
                            int gravity = lp.gravity;
                            int align = view.getAlignment();
                            // Alignment 1 anchors at the right edge, half a child-height below the
                            // vertical centre: a 1080x1920 container and a 100x60 child give
                            // x=980, y=990 before gravity applies. Alignment values other than 0
                            // and 1 are not laid out here.
                            if (align == 1) {
                                int x = (getWidth() - size[0]);
                                int y = (getHeight() + size[1]) / 2;
                                layoutWithGravity(view, size[0], size[1], x, y, gravity);
                            } else if (align == 0) {
                                int x = (getWidth() - size[0]);
                                int y = (getHeight());
                                layoutWithGravity(view, size[0], size[1], x, y, gravity);
                            }

                        } else if (childView instanceof StretchView) {
                            int x = getWidth() - size[0];
                            int y = size[1];
                            layoutWithGravity(childView, size[0], size[1], x, y, lp.gravity);
                        } else if (childView instanceof PinnedView) {
                            int x = 0;
                            int y = 0;
                            layoutWithGravity(childView, size[0], size[1], x, y, lp.gravity);
                        } else {
                            if (lp.geoPosition != null) {

                                // The projection takes integer micro-degrees: 31.5 becomes
                                // 31500000, and the cast drops any fraction below one
                                // micro-degree.
                                IntGeoPoint geo2 = new IntGeoPoint((int) (lp.geoPosition.latitude * 1000000),
                                        (int) (lp.geoPosition.longitude * 1000000));
                                // 根据地图上的地理点获取其屏幕坐标
                                Point point = null;
                                try {
                                    point = mapHost.getProjection().toPixels(geo2, null);
                                } catch (RemoteException e) {
                                    // On a projection failure point stays null, and the child is
                                    // not moved in this pass.
                                    ErrorLogger.logError(e, "MapOverlayViewGroup", "layoutMap");
                                }
                                if (point != null) {
                                    point.x += lp.offsetX;
                                    point.y += lp.offsetY;
                                    layoutWithGravity(childView, size[0], size[1], point.x, point.y, lp.gravity);
                                }
                            }
                        }
                    }
                } else {
                    // Plain params are wrapped in a copy with MODE_EIS, zero offsets and LEFT|TOP
                    // gravity, so the child lands at the container's top-left with its declared
                    // size.
                    OverlayLayoutParams lp = new OverlayLayoutParams(childView.getLayoutParams());
                    layoutChild(childView, lp);
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private void layoutChild(View v, OverlayLayoutParams layoutParams) {
        int[] size = new int[2];
        measureChild(v, layoutParams.width, layoutParams.height, size);

        int x = layoutParams.offsetX;
        int y = layoutParams.offsetY;

        layoutWithGravity(v, size[0], size[1], x, y, layoutParams.gravity);
    }

    /**
     * Resolves size[0] and size[1] in pixels. WRAP_CONTENT takes the child's measured size,
     * FILL_PARENT takes this container's measured size, and any other value is used as a pixel
     * count. For example, width 120 with height WRAP_CONTENT gives 120 by the child's
     * unconstrained height.
     */
    private void measureChild(View child, int widthMeasureSpec, int heightMeasureSpec, int[] size) {
        if (child instanceof ListView) {
            View parent = (View) child.getParent();
            if (parent != null) {
                size[0] = parent.getWidth();
                size[1] = parent.getHeight();
            }
        }

        // 宽或高不是确定值时，先以UNSPECIFIED测量子View
        if (widthMeasureSpec <= 0 || heightMeasureSpec <= 0) {
            // WRAP_CONTENT and FILL_PARENT are both negative, so the child is measured only when a
            // dimension is special or zero; two positive values skip measuring.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }

        if (widthMeasureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
            size[0] = child.getMeasuredWidth();
        } else if (widthMeasureSpec == ViewGroup.LayoutParams.FILL_PARENT) {
            size[0] = this.getMeasuredWidth();
        } else {
            size[0] = widthMeasureSpec;
        }

        if (heightMeasureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
            size[1] = child.getMeasuredHeight();
        } else if (heightMeasureSpec == ViewGroup.LayoutParams.FILL_PARENT) {
            size[1] = this.getMeasuredHeight();
        } else {
            size[1] = heightMeasureSpec;
        }

    }

    /**
     * Treats (l, t) as an anchor. RIGHT makes it the right edge, CENTER_HORIZONTAL the horizontal
     * centre, BOTTOM the bottom edge and CENTER_VERTICAL the vertical centre; anything else leaves
     * it as the top-left. For RIGHT|BOTTOM, w=100, h=40, l=300 and t=500, the bounds become (200,
     * 460, 300, 500). Halving rounds down, so an odd width of 101 shifts by 50.
     */
    public static void layoutWithGravity(View childView, int w, int h, int l, int t, int gravity) {
        int horizontalGravity = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;

        if (horizontalGravity == Gravity.RIGHT) {
            l = l - w;
        } else if (horizontalGravity == Gravity.CENTER_HORIZONTAL) {
            l = l - w / 2;
        }

        if (verticalGravity == Gravity.BOTTOM) {
            t = t - h;
        } else if (verticalGravity == Gravity.CENTER_VERTICAL) {
            t = t - h / 2;
        }

        int right = l + w;
        int bottom = t + h;

        childView.layout(l, t, right, bottom);
    }

    /**
     * 地图类型布局Params
     *
     */
    public final static class OverlayLayoutParams extends ViewGroup.LayoutParams {

        /**
         * MODE_MAP sends the child through the type- or LatLng-based anchoring in onLayout;
         * MODE_EIS, the default, uses the offsets as the anchor.
         */
        public final static int MODE_MAP = 0;
        public final static int MODE_EIS = 1;
        public int mode = MODE_EIS;

        public LatLng geoPosition = null;
        /**
         * In MODE_EIS these pixel offsets are the anchor itself; in MODE_MAP they are added to the
         * projected LatLng point.
         */
        public int offsetX = 0;
        public int offsetY = 0;
        public int gravity = Gravity.LEFT | Gravity.TOP;

        public OverlayLayoutParams(int width, int height, LatLng geoPosition, int offsetX, int offsetY, int gravity) {
            super(width, height);
            this.mode = MODE_MAP;
            this.geoPosition = geoPosition;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.gravity = gravity;
        }

        public OverlayLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

    }

}
