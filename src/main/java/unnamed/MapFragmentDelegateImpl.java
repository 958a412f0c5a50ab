/*
 * A map fragment lifecycle delegate that creates a map proxy on first use from a shared static
 * application context. It fills in density-based display settings before each proxy is built.
 * onCreate writes the current options, including the camera position, into the Bundle as
 * marshalled Parcel bytes. onCreateView reads them back when no options were set and applies the
 * camera, gestures, controls and map type. A context must reach appContext through onAttach, or
 * through the inflater in onCreateView, before getMap is used; otherwise a NullPointerException is
 * thrown.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps2d.AMapOptions;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.CameraPosition;

public class MapFragmentDelegateImpl
  implements MapFragmentDelegate
{
  /**
   * Static and volatile, so every delegate instance and thread sees the same application context;
   * only onAttach writes it, and only with a non-null value.
   */
  public static volatile Context appContext;
  public AMapOptions mapOptions;
  /**
   * Created lazily by getMap or onCreateView, never by onResume, so the lifecycle calls that check
   * it do nothing before the first of those.
   */
  public IAMapDelegate map;

  @Override
  public void setOptions(AMapOptions options)
  {
    this.mapOptions = options;
  }

  @Override
  public void onResume() throws RemoteException
  {
    if (this.map != null)
      this.map.resetMapView();
  }

  @Override
  public void onPause() throws RemoteException
  {
    // getMap builds the map if none exists yet, so once appContext is set this branch always runs,
    // and without a context getMap throws instead.
    if (getMap() != null)
    {
      getMap().clear();
      getMap().destroy();
    }
    // Passing null does nothing in onAttach, so appContext keeps its earlier value.
    onAttach(null);
  }

  @Override
  public void onStop()
    throws RemoteException
  {
  }

  @Override
  public void onDestroy() throws RemoteException
  {
    if (this.map != null)
      this.map.stopAnimation();
  }

  @Override
  public void onLowMemory() throws RemoteException
  {
    Log.d("onLowMemory", "onLowMemory run");
  }

  @Override
  public IAMapDelegate getMap() throws RemoteException
  {
    if (this.map == null)
    {
      if (appContext == null)
        throw new NullPointerException("Context 为 null 请在地图调用之前 使用 MapsInitializer.initialize(Context paramContext) 来设置Context");
      // Display metrics are written to MapDisplayConfig before the proxy exists, so those values
      // are in place whenever a map does.
      initDisplayConfig();
      this.map = new MapViewProxy(appContext);
    }
    return this.map;
  }

  @Override
  public void onInflate(Activity activity, AMapOptions options, Bundle bundle)
    throws RemoteException
  {
    onAttach(activity);
    this.mapOptions = options;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
    throws RemoteException
  {
    if (this.map == null)
    {
      // Falls back to the inflater's application context when nothing has been attached yet.
      if ((appContext == null) && (inflater != null))
        onAttach(inflater.getContext().getApplicationContext());
      if (appContext == null)
        throw new NullPointerException("Context 为 null 请在地图调用之前 使用 MapsInitializer.initialize(Context paramContext) 来设置Context");
      initDisplayConfig();
      this.map = new MapViewProxy(appContext);
    }
    // Any failure while restoring or applying options is only printed; the map's view is still
    // returned.
    try
    {
      // Restore options saved by onCreate when none were set explicitly
      if ((this.mapOptions == null) && (bundle != null))
      {
        // Reads the same key that onCreate writes.
        byte[] optionsData = bundle.getByteArray("MapOptions");
        if (optionsData != null)
        {
          // The position must be reset to 0 after unmarshall, because reading starts at the
          // current position; recycle returns the Parcel to its pool.
          Parcel parcel = Parcel.obtain();
          parcel.unmarshall(optionsData, 0, optionsData.length);
          parcel.setDataPosition(0);
          this.mapOptions = AMapOptions.CREATOR.createFromParcel(parcel);
          parcel.recycle();
        }
      }
      // The map is always non-null here; with no options from either source, the map keeps its
      // default settings.
      if ((this.mapOptions != null) && (this.map != null))
      {
        CameraPosition cameraPosition = this.mapOptions.getCamera();
        if (cameraPosition != null)
          this.map.moveCameraInstant(new CameraUpdate(CameraPositionConverter.convert(cameraPosition.target, cameraPosition.zoom, cameraPosition.bearing, cameraPosition.tilt)));
        UiSettings uiSettings = this.map.getUiSettings();
        uiSettings.setScrollGesturesEnabled(this.mapOptions.getScrollGesturesEnabled());
        uiSettings.setZoomControlsEnabled(this.mapOptions.getZoomControlsEnabled());
        uiSettings.setZoomGesturesEnabled(this.mapOptions.getZoomGesturesEnabled());
        uiSettings.setCompassEnabled(this.mapOptions.getCompassEnabled());
        uiSettings.setScaleControlsEnabled(this.mapOptions.getScaleControlsEnabled());
        uiSettings.setLogoPosition(this.mapOptions.getLogoPosition());
        this.map.setMapType(this.mapOptions.getMapType());
        this.map.setBuildingsEnabled(this.mapOptions.getZOrderOnTop().booleanValue());
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
    return this.map.getView();
  }

  /**
   * Needs appContext set. Example: a densityDpi of 440 gives tileSize 384 and scale 1.5; 160 gives
   * tileSize 256, scale 0.6 and zoomLevel 18; 640 gives 512 and 1.8.
   */
  public static void initDisplayConfig()
  {
    MapDisplayConfig.densityDpi = appContext.getResources().getDisplayMetrics().densityDpi;
    if (MapDisplayConfig.densityDpi > 320)
      if (MapDisplayConfig.densityDpi <= 480)
        MapDisplayConfig.tileSize = 384;
      else
        MapDisplayConfig.tileSize = 512;
    else
      MapDisplayConfig.tileSize = 256;
    if (MapDisplayConfig.densityDpi <= 120)
      MapDisplayConfig.scale = 0.5F;
    else if (MapDisplayConfig.densityDpi <= 160)
      MapDisplayConfig.scale = 0.6F;
    else if (MapDisplayConfig.densityDpi <= 240)
      MapDisplayConfig.scale = 0.87F;
    else if (MapDisplayConfig.densityDpi <= 320)
      MapDisplayConfig.scale = 1.0F;
    else if (MapDisplayConfig.densityDpi <= 480)
      MapDisplayConfig.scale = 1.5F;
    else
      MapDisplayConfig.scale = 1.8F;
      // zoomLevel is set only for scale 0.5 or 0.6, that is densityDpi of 160 or less; at other
      // densities it keeps its previous value.
      if(MapDisplayConfig.scale<=0.6f){
        MapDisplayConfig.zoomLevel=18;
      }

  }

  @Override
  public void onSaveInstanceState(Bundle bundle)
    throws RemoteException
  {
  }

  @Override
  public void onCreate(Bundle bundle)
    throws RemoteException
  {
    // Before any map exists nothing is saved, so a Bundle from that point holds no "MapOptions"
    // entry.
    if (this.map == null)
      return;
    if (this.mapOptions == null)
      this.mapOptions = new AMapOptions();
    // Captures the live camera position so a restored view reopens where the map was.
    this.mapOptions = this.mapOptions.camera(getMap().getCameraPosition());
    if (bundle != null)
      try
      {
        Parcel parcel = Parcel.obtain();
        this.mapOptions.writeToParcel(parcel, 0);
        // The marshalled bytes are what onCreateView turns back into AMapOptions.
        bundle.putByteArray("MapOptions", parcel.marshall());
        parcel.recycle();
      }
      catch (Throwable e)
      {
        e.printStackTrace();
      }
  }

  @Override
  public void onAttach(Context context)
  {
    if (context != null)
      appContext = context.getApplicationContext();
  }

  @Override
  public boolean isMapReady()
    throws RemoteException
  {
    // Always reports not ready, whatever the map's state.
    return false;
  }
}
