/*
 * Converts between geographic coordinates and screen pixels by delegating to a MapOverlayHost. The
 * host fills MapCoordinate or ScreenPoint holders passed in as out-parameters. getVisibleRegion
 * projects the four view corners back to coordinates through fromScreenLocation and gathers them
 * into bounds.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.PointF;
import android.os.RemoteException;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.VisibleRegion;

public final class ProjectionDelegateImpl implements TrackRenderer {
    public MapOverlayHost delegate;
    public String TAG = "ProjectionDelegateImp";

    public ProjectionDelegateImpl(MapOverlayHost delegate) {
        this.delegate = delegate;
    }

    @Override
    public final LatLng fromScreenLocation(Point point) throws RemoteException {
        MapCoordinate mapCoordinate = new MapCoordinate();
        // The host writes its result into mapCoordinate rather than returning it.
        delegate.screenToLatLng(point.x, point.y, mapCoordinate);
        LatLng latlng = new LatLng(mapCoordinate.lat, mapCoordinate.lng);
        return latlng;
    }

    @Override
    public final Point toScreenLocation(LatLng latLng) throws RemoteException {
        // A null input yields a null Point instead of an exception.
        Point point = null;
        if (latLng != null) {
            ScreenPoint screenPoint = new ScreenPoint();
            delegate.latLngToScreen(latLng.latitude, latLng.longitude, screenPoint);
            point = new Point(screenPoint.x, screenPoint.y);
        }
        return point;
    }

    @Override
    public final VisibleRegion getVisibleRegion() throws RemoteException {
        LatLng nearleft = null;
        LatLng farleft = null;
        LatLng nearRight = null;
        LatLng farRight = null;
        LatLngBounds latlngBounds = null;
        try {
            int width = delegate.getWidth();
            int height = delegate.getHeight();
            // Corners on row y = 0 are recorded as near and corners on row y = height as far.
            nearleft = fromScreenLocation(new Point(0, 0));
            nearRight = fromScreenLocation(new Point(width, 0));
            farleft = fromScreenLocation(new Point(0, height));
            farRight = fromScreenLocation(new Point(width, height));
            LatLngBounds.Builder builder = LatLngBounds.builder();
            builder.include(farleft).include(farRight);
            builder.include(nearleft).include(nearRight);
            latlngBounds = builder.build();
        } catch (Throwable e) {
            ErrorLogger.logError(e, this.TAG, "getVisibleRegion");
        }
        VisibleRegion visibleRegion = new VisibleRegion(farleft, farRight, nearleft, nearRight, latlngBounds);
        return visibleRegion;
    }

    @Override
    public final PointF toScreenLocationF(LatLng latLng)
            throws RemoteException {

        MapCoordinate mapCoordinate = new MapCoordinate();
        // latLng must be non-null here. The host fills mapCoordinate with pixel values: lng
        // carries x and lat carries y, so the PointF is built as (lng, lat).
        delegate.latLngToScreenF(latLng.latitude, latLng.longitude, mapCoordinate);

        PointF pointF = new PointF((float)mapCoordinate.lng, (float)mapCoordinate.lat);
        return pointF;
    }
}
