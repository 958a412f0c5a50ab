/*
 * Draws one tiled map layer onto a Canvas by turning each tile's grid index into a geographic
 * top-left corner and projecting it to screen pixels through MapConfig. Tiles come from the tiles
 * list, and their images come from bitmapCache by index. The listener is given the cache and is
 * unhooked from it on release. setActive(false) needs bitmapCache, and release needs listener,
 * bitmapCache and tiles, all non-null. Both also report to the host from MapLayerBase and empty
 * the cache.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import com.amap.api.maps2d.model.TileProvider;

import java.util.Iterator;

public final class MapLayer extends MapLayerBase {
	
	/*日志标签*/
	public String layerName = "LayerPropertys";
	/*图层id*/
	public String layerId = "";
	public int maxZoom = 19;
	public int minZoom = 3;
																				
	public boolean visible = true;
	/*是否激活*/
	public boolean active = false;
	public boolean loaded = false;
	public boolean dirty = false;
	public boolean enabled = true;
	public long lastUpdate = 0;
	public TileOptions tileOptions = null;
	/*tile提供对象*/
	public TileProvider tileProvider = null;
	/*哈希值*/
	public int hashValue = -1;
	public String label = "";
    /*缓冲*/
    public TileBitmapCache bitmapCache = null;
    public TileFetcher listener = null;
    /*tiles*/
    public TileList<Tile> tiles = null;
	public MapConfig mapConfig;

	public MapLayer(MapConfig config) {
        super();
        mapConfig = config;
    }
	
    public final void setActive(boolean active) {
        // Assigns and tests in one step: true notifies the host; false empties the bitmap cache,
        // then notifies.
        if ((this.active = active)) {
            super.host.onActivated();
        }
        else {
            bitmapCache.clear();
            super.host.onDeactivated();
        }
    }
	
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MapLayer)) {
            return false;
        }
        MapLayer layer = (MapLayer) other;
        // Two layers are equal exactly when their layerId strings match; a null layerId on this
        // object throws here.
        return layerId.equals(layer.layerId);
    }
    
    @Override
    public final int hashCode() {
        // Returns the stored hashValue, which is -1 until assigned.
        return this.hashValue;
    }
    
    @Override
    public final String toString() {
        return layerId;
    }
    
	public final boolean isActive() {
        return active;
    }
	
	@Override
	public final void draw(Canvas canvas) {
        try {
            //tiles
            if (tiles == null) {
                return;
            }
            Tile tile = null;
            PointF point = null;
            //绘制瓦片：遍历tiles
            for (Iterator<Tile> i = tiles.iterator(); i.hasNext();) {
                if ((tile = i.next()) == null) {
                    continue;
                }
                // Tiles with a negative bitmapIndex have no image to look up and are skipped.
                if (tile.bitmapIndex < 0) {
                    continue;
                }
                //图片
                final Bitmap bitmap = bitmapCache.getBitmap(tile.bitmapIndex);
                //获取瓦片的左上角 
                double tileX = ((double) (tile.x * mapConfig.tileSize) * mapConfig.resolution) + mapConfig.originX; //瓦片左上角经度
                // Column offset is tile.x * tileSize * resolution from originX; e.g. tile.x 2,
                // tileSize 256, resolution 10 gives originX + 5120. originMode 0 counts rows down
                // from originY; mode 1 measures (tile.y + 1) rows from zero with no origin offset;
                // any other mode leaves tileY at 0.
                double tileY = 0.0;
                if(mapConfig.originMode == 0) {
                	tileY = (mapConfig.originY - ((double) (tile.y * mapConfig.tileSize) * mapConfig.resolution)); //瓦片左上角纬度
                } else if(mapConfig.originMode == 1) {
                	tileY = ((double) ((tile.y + 1) * mapConfig.tileSize) * mapConfig.resolution); //瓦片左上角纬度
                }
                //投影
                point = MapConfig.toScreenPoint(new GeoPoint(tileY, tileX, false), mapConfig.mapCenter, mapConfig.screenCenter, mapConfig.resolution);
                
                if (bitmap == null) {
                    continue;
                }
                
                if (point == null) {
                    continue;
                }
                
				// These are the right and bottom edges, not sizes: each tile is drawn as a
				// tileSize-pixel square at the projected corner, with the bitmap scaled to fit.
				float tileWidth = point.x + mapConfig.tileSize;
				float tileHeight = point.y + mapConfig.tileSize;
				
                //绘制瓦片
                canvas.drawBitmap(bitmap, null, new RectF(point.x, point.y, tileWidth, tileHeight), null);
            }
        }
		catch (Throwable e) {
			// Any failure while drawing is logged and stops this layer's drawing for the frame, so
			// the remaining tiles are not drawn.
			ErrorLogger.logException(e, this.layerName, "drawLayer");
        }
	}
	
	@Override
	public final void release() {
        // Order: host notified, fetcher unhooked from the cache, then cache and tile list cleared.
        super.host.onRemoved();
        listener.setBitmapCache((TileBitmapCache) null);
        bitmapCache.clear();
        tiles.clear();
    }
}
