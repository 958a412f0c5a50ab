/*
 * Declares the operations of a 2D map controller: building overlays from option objects,
 * registering event listeners, moving or animating the camera, managing styles, and toggling
 * display and gesture settings. 44 of its 68 methods declare RemoteException, so callers must
 * handle it even around simple getters; the zoom-limit getters, map mode, animation and lifecycle
 * calls and gesture switches do not declare it.
 */
package unnamed;

import android.location.Location;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.Circle;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.GroundOverlay;
import com.amap.api.maps2d.model.GroundOverlayOptions;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.model.Polygon;
import com.amap.api.maps2d.model.PolygonOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.maps2d.model.Text;
import com.amap.api.maps2d.model.TextOptions;
import com.amap.api.maps2d.model.TileOverlay;
import com.amap.api.maps2d.model.TileOverlayOptions;

import java.util.List;

public interface IAMapDelegate {

    CameraPosition getCameraPosition() throws RemoteException;

    /**
     * Each add method takes an options object describing one overlay and returns the overlay
     * object built from it.
     */
    Circle addCircle(CircleOptions circleOptions) throws RemoteException;

    GroundOverlay addGroundOverlay(GroundOverlayOptions groundOverlayOptions) throws RemoteException;

    LatLngBounds getMapBounds();

    Marker addMarker(MarkerOptions markerOptions) throws RemoteException;

    Polygon addPolygon(PolygonOptions polygonOptions) throws RemoteException;

    Polyline addPolyline(PolylineOptions polylineOptions) throws RemoteException;

    Text addText(TextOptions textOptions) throws RemoteException;

    TileOverlay addTileOverlay(TileOverlayOptions tileOverlayOptions) throws RemoteException;

    List<Marker> getMapScreenMarkers() throws RemoteException;

    void clearMapMarkers() throws RemoteException;

    /**
     * The max zoom setter declares RemoteException but getMaxZoomLevel does not, and
     * getMaxZoomLimit is declared as a separate value.
     */
    void setMaxZoomLevel(float maxZoomLevel) throws RemoteException;

    void setMapType(int mapType);

    int getMapType();

    void setInfoWindowAdapter(AMap.InfoWindowAdapter infoWindowAdapter) throws RemoteException;

    void setOnCacheRemoveListener(AMap.OnCacheRemoveListener onCacheRemoveListener) throws RemoteException;

    /**
     * Camera change is the only listener with a getter here, so a caller can read the current one
     * before replacing it.
     */
    AMap.OnCameraChangeListener getOnCameraChangeListener() throws RemoteException;

    void setOnCameraChangeListener(AMap.OnCameraChangeListener onCameraChangeListener) throws RemoteException;

    void setOnInfoWindowClickListener(AMap.OnInfoWindowClickListener onInfoWindowClickListener) throws RemoteException;

    void setOnMapClickListener(AMap.OnMapClickListener onMapClickListener) throws RemoteException;

    void setOnMapLoadedListener(AMap.OnMapLoadedListener onMapLoadedListener) throws RemoteException;

    void setOnMapLongClickListener(AMap.OnMapLongClickListener onMapLongClickListener) throws RemoteException;

    /**
     * Unlike the other listener setters, the screenshot one declares no RemoteException.
     */
    void setOnMapScreenShotListener(AMap.OnMapScreenShotListener onMapScreenShotListener);

    void setOnMapTouchListener(AMap.OnMapTouchListener onMapTouchListener) throws RemoteException;

    void setOnMarkerClickListener(AMap.OnMarkerClickListener onMarkerClickListener) throws RemoteException;

    void setOnMarkerDragListener(AMap.OnMarkerDragListener onMarkerDragListener) throws RemoteException;

    Projection getProjection() throws RemoteException;

    void setOnMyLocationChangeListener(AMap.OnMyLocationChangeListener onMyLocationChangeListener) throws RemoteException;

    UiSettings getUiSettings() throws RemoteException;

    void moveCamera(CameraUpdate cameraUpdate) throws RemoteException;

    /**
     * animateCamera takes an explicit duration along with the callback, while
     * animateCameraWithCallback has no duration parameter.
     */
    void animateCamera(CameraUpdate cameraUpdate, long duration, AMap.CancelableCallback callback) throws RemoteException;

    void animateCameraWithCallback(CameraUpdate cameraUpdate, AMap.CancelableCallback callback) throws RemoteException;

    void setLocationSource(LocationSource locationSource) throws RemoteException;

    void setMyLocationStyle(MyLocationStyle myLocationStyle) throws RemoteException;

    /**
     * Styles are keyed by file path: setCustomMapStyle, hasMapStyle and removeMapStyle all take
     * the same path string, and only the first and last declare RemoteException.
     */
    void setCustomMapStyle(String path) throws RemoteException;

    /**
     * Enabling the my-location layer declares no RemoteException, but isMyLocationEnabled and
     * getMyLocation do.
     */
    void setMyLocationEnabled(boolean enabled);

    Handler getHandler();

    Location getMyLocation() throws RemoteException;

    boolean isMyLocationEnabled() throws RemoteException;

    boolean hasMapStyle(String path);

    float getScalePerPixel();

    float getMaxZoomLevel();

    int getMapMode();

    void resetMapView();

    void setMyLocation(Location location);

    void setMapMode(int mapMode);

    void moveCameraInstant(CameraUpdate cameraUpdate) throws RemoteException;

    void setMapTextEnabled(boolean enabled) throws RemoteException;

    boolean isMapTextEnabled() throws RemoteException;

    boolean removeMapStyle(String path) throws RemoteException;

    float getMinZoomLevel();

    int getCameraMode() throws RemoteException;

    void clearMapLayers() throws RemoteException;

    void setRenderMode(int renderMode);

    void setBuildingsEnabled(boolean enabled) throws RemoteException;

    void clear() throws RemoteException;

    float getMaxZoomLimit();

    int getLogoPosition();

    /**
     * stopAnimation and startAnimation take no arguments and declare no exception.
     */
    void stopAnimation();

    void setLogoPosition(int logoPosition) throws RemoteException;

    void setScaleControlsEnabled(boolean enabled);

    /**
     * destroy declares no exception, while clear and getView do.
     */
    void destroy();

    void startAnimation();

    View getView() throws RemoteException;

    /**
     * Zoom controls declare RemoteException while scale controls do not.
     */
    void setZoomControlsEnabled(boolean enabled) throws RemoteException;

    void invalidateMap();

    void setRotateEnabled(boolean rotateEnabled);

    void setScrollEnabled(boolean scrollEnabled);
}
