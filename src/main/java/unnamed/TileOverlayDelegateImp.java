/*
 * Adapts a map tile overlay's options to an internal TileLayer. The constructor wires the layer's
 * bitmap cache, load listener and loader from the options and map settings. The map view then
 * drives the layer through draw, visibility, z-index and the loader's start, stop and reload
 * calls. Ids come from a static counter shared by every instance.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.amap.api.maps2d.model.TileOverlayOptions;

public final class TileOverlayDelegateImp
  implements TileOverlayDelegate
{
  public static int idCounter;
  public String id;
  public TileOverlayView overlayView;
  public TileLayer tileLayer = null;
  public float zIndex = 0.0F;
  public boolean visible = true;

  public TileOverlayDelegateImp(TileOverlayOptions paramTileOverlayOptions, TileOverlayView paramView, LayerContext paramLayerContext, MapSettings paramSettings)
  {
    this.overlayView = paramView;
    this.tileLayer = new TileLayer(paramLayerContext);
    this.tileLayer.fadeIn = false;
    this.tileLayer.preload = false;
    this.tileLayer.diskCacheEnabled = paramTileOverlayOptions.getDiskCacheEnabled();
    this.tileLayer.tiles = new TileList<>();
    this.tileLayer.tileProvider = paramTileOverlayOptions.getTileProvider();
    TileLayer localLayer = this.tileLayer;
    localLayer.bitmapCache = new BitmapCache(paramSettings.cacheSettings.memoryCacheSize, paramSettings.cacheSettings.diskCacheSize, false, 0L, localLayer);
    String str = paramTileOverlayOptions.getDiskCacheDir();
    // An empty or null directory turns disk caching off even when the options enable it.
    if (TextUtils.isEmpty(str))
      this.tileLayer.diskCacheEnabled = false;
    this.tileLayer.label = str;
    TileLayer localLayer1 = this.tileLayer;
    Context localContext = paramView.getContext();
    TileLayer localLayer2 = this.tileLayer;
    localLayer1.listener = new TileLoadListener(localContext, false, localLayer2);
    // The loader receives the same layer instance as the listener, so loading and its callbacks
    // act on one layer.
    TileLoader localLoader = new TileLoader(paramSettings, localLayer2);
    ((BaseTileLayer) localLayer2).tileLoader = localLoader;
    this.tileLayer.setActive(true);
    this.visible = paramTileOverlayOptions.isVisible();
    // id is still null at this point, so this takes the next counter value: the first overlay
    // created gets "TileOverlay1", the second "TileOverlay2".
    this.id = getId();
    this.zIndex = paramTileOverlayOptions.getZIndex();
  }

  @Override
  public final String getId()
  {
    if (this.id == null)
    {
      // Because the counter is static, ids differ across instances and are not reused after
      // removal.
      idCounter = 1 + idCounter;
      StringBuilder localStringBuilder = new StringBuilder("TileOverlay");
      localStringBuilder.append(idCounter);
      this.id = localStringBuilder.toString();
    }
    return this.id;
  }

  @Override
  public final void startTileLoading()
  {
    ((BaseTileLayer) this.tileLayer).tileLoader.start();
  }

  @Override
  public final void stopTileLoading()
  {
    ((BaseTileLayer) this.tileLayer).tileLoader.stop();
  }

  @Override
  public final void destroy()
  {
    try
    {
      // Unlike remove, this keeps the overlay registered with the view and leaves the loader
      // running; any failure is logged instead of thrown.
      this.tileLayer.release();
      return;
    }
    catch (Throwable localThrowable)
    {
      ErrorLogger.log(localThrowable, "TileOverlayDelegateImp", "remove");
      return;
    }
  }

  @Override
  public final boolean isVisible()
  {
    return this.visible;
  }

  @Override
  public final void remove()
  {
    try
    {
      // A failure in any of these three steps is logged, and the steps after it are skipped.
      this.overlayView.removeOverlay(this);
      this.tileLayer.release();
      ((BaseTileLayer) this.tileLayer).tileLoader.stop();
      return;
    }
    catch (Throwable localThrowable)
    {
      ErrorLogger.log(localThrowable, "TileOverlayDelegateImp", "remove");
      return;
    }
  }

  @Override
  public final void setZIndex(float paramFloat)
  {
    this.zIndex = paramFloat;
  }

  @Override
  public final float getZIndex()
  {
    return this.zIndex;
  }

  @Override
  public final void setVisible(boolean paramBoolean)
  {
    this.visible = paramBoolean;
    // Hiding deactivates the layer as well, not only the flag that isVisible reports.
    this.tileLayer.setActive(paramBoolean);
  }

  @Override
  public final void draw(Canvas paramCanvas)
  {
    this.tileLayer.draw(paramCanvas);
  }

  @Override
  public final boolean isSameOverlay(OverlayDelegate paramOverlay)
  {
    // Two different objects with the same id count as the same overlay.
    return (equals(paramOverlay)) || (paramOverlay.getId().equals(getId()));
  }

  @Override
  public final int getHashCode()
  {
    // Identity-based, coming from Object.hashCode, since this class does not override hashCode.
    return super.hashCode();
  }

  @Override
  public final void reloadTiles()
  {
    ((BaseTileLayer) this.tileLayer).tileLoader.reload();
  }
}
