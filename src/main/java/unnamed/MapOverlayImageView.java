/*
 * Holds the markers and overlays of a 2D map and draws them in stacking order, with marker
 * hit-testing for touches and placement of the info window. Both lists are kept sorted by
 * ascending z-index through OverlayComparator. Each add stamps an increasing add index from one
 * shared counter, which breaks z-index ties when drawing. drawOverlays merges the two sorted lists
 * and draws only items whose position projects inside the map rectangle. setFocusedMarker lifts a
 * marker to a top z-index and re-sorts a little later through a handler-posted task, and that task
 * and most mutators lock on this view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MapOverlayImageView extends View {
	/**
	 * Supplies the map size, the projection from LatLng to screen points, info-window display and
	 * invalidation of the map.
	 */
	public MapViewProxy mapView;
	/**
	 * The screen point at the horizontal center of the focused marker's top edge; for bounds left
	 * 100 and top 300 with width 40 it is (120, 300).
	 */
	public ScreenPoint infoWindowOffset;
	/**
	 * Set by showInfoWindow and selectMarkerAt; drawOverlays matches it to list entries by id.
	 */
	public Marker2 focusedMarker;

	// markers & overlays
	public ArrayList<Overlay> overlays = new ArrayList<Overlay>(8);
	public ArrayList<Marker2> markers = new ArrayList<Marker2>(8);
	/**
	 * Shared by markers and overlays, so add indices stay comparable across the two lists; the
	 * first add gets 0.
	 */
	public volatile int idCounter = 0;
	// Orders markers and overlays by z-index.
	public OverlayComparator comparator = new OverlayComparator();
	// sort task
	public Runnable changeIndexTask = new Runnable() {
		@Override
		public void run() {
			// Locks the same monitor as the add, remove and draw methods, so a sort never runs
			// while they touch the lists.
			synchronized (MapOverlayImageView.this) {
				try {
					Collections.sort(markers, comparator);
					Collections.sort(overlays, comparator);
					postInvalidate();

				} catch (Throwable e) {
					Logger.logErrorWithTag("MapOverlayImageView", "changeOverlayIndex", e);
				}
			}
		}
	};
	/**
	 * Bound to the looper of the thread that constructs the view, which is where the delayed sort
	 * runs.
	 */
	public Handler handler = new Handler();

	public CopyOnWriteArrayList<Integer> indexList = new CopyOnWriteArrayList<Integer>();


	// 创建MapOverlayImageView对象
	public MapOverlayImageView(Context context, MapViewProxy map) {
		super(context,null);
		mapView = map;
	}

	/**
	 * Removing before appending keeps a re-added marker from appearing twice and gives it a fresh
	 * add index. Failures are logged, not thrown.
	 */
	public synchronized void addMarker(Marker2 marker) {
		try {
			hideInfoWindowIfNeeded(marker);
			marker.setAddIndex(nextIndex());
			markers.remove(marker);
			markers.add(marker);
			Collections.sort(markers, comparator);
		} catch (Throwable e) {
			ErrorLogger.log(e, "MapOverlayImageView", "addMarker");
		}
	}

	/**
	 * Gives the overlay a new add-order index and re-sorts the overlays.
	 */
	public synchronized void addOverlay(Overlay overlay) throws RemoteException {
		// Removing first keeps a re-added overlay from appearing twice; the stable sort leaves it
		// behind existing overlays of equal z-index.
		overlays.remove(overlay);
		int index = nextIndex();
		overlay.setAddIndex(index);
		overlays.add(overlay);
		Collections.sort(overlays, comparator);
	}

	public boolean shouldShowInfoWindow(Marker2 marker) {
		return mapView.isInfoWindowShownFor(marker);
	}

	/**
	 * Returns whether the marker was in the list; both this view and the map are invalidated
	 * either way.
	 */
	public synchronized boolean removeMarker(Marker2 marker) {
		hideInfoWindowIfNeeded(marker);
		boolean removed = markers.remove(marker);
		postInvalidate();
		mapView.postInvalidate();
		return removed;
	}

	public synchronized void removeOverlay(Overlay overlay) {
		overlays.remove(overlay);
		postInvalidate();
	}

	public int getMarkerCount() {
		return markers.size();
	}

	// 按 id 查找 Marker
	public synchronized Marker2 getMarkerById(String id) throws RemoteException {
		for (Marker2 marker : markers) {
			if (marker != null && marker.getId().equals(id)) {
				return marker;
			}
		}
		return null;
	}

	/**
	 * Markers are destroyed before the list is cleared; overlays are only dropped from their list.
	 */
	public synchronized void clear() {
		try {
			if (markers != null) {
				for (Marker2 m : markers) {
					m.destroy();
				}
				markers.clear();
			}
			if (overlays != null) {
				overlays.clear();
			}
			mapView.postInvalidate();

		} catch (Throwable e) {
			ErrorLogger.log(e, "MapOverlayImageView", "clear");
		}
	}


	/**
	 * The marker's own z-index is saved so it can be restored later. The previous active marker
	 * gets its saved z-index back only if it still holds the top value 2.1474836E09F. Passing null
	 * or the current active marker changes nothing.
	 */
	public synchronized void setFocusedMarker(Marker2 marker) {
		//判断传入的Marker 就是 之前设定的 ActiveMarker
		if (marker == null || activeMarker == marker) {
			return;
		}
		//如果已经有激活的Marker了
		if (activeMarker != null && activeMarker.getZIndex() == 2.1474836E09F) {
			//上一个Marker 重置 ZIndex
			activeMarker.setZIndex(previousZIndex);
		}
		previousZIndex = marker.getZIndex();
		activeMarker = marker;
		// 置于最顶层
		activeMarker.setZIndex(2.1474836E09F);
		scheduleSort();
	}

	// 延迟执行排序
	public void scheduleSort() {

		handler.removeCallbacks(changeIndexTask);
		handler.postDelayed(changeIndexTask, 5);
	}

	// 显示 Marker的 InfoWindow
	public final void showInfoWindow(Marker2 marker) {
		if (infoWindowOffset == null) {
			infoWindowOffset = new ScreenPoint();
		}
		Rect aRect = marker.getBounds();
		infoWindowOffset = new ScreenPoint(
				aRect.left + marker.getWidth() / 2, aRect.top);
		focusedMarker = marker;

		try {
			mapView.getMainHandler().post(new Runnable() {

				@Override
				public void run() {

					try {
						mapView.showInfoWindow(getFocusedMarker());
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Throwable e) {
			ErrorLogger.log(e, "MapOverlayImageView", "showInfoWindow");
		}
	}


	public void hideInfoWindowIfNeeded(Marker2 marker) {
		if (shouldShowInfoWindow(marker)) {
			mapView.hideInfoWindow();
		}
	}

	/**
	 * Returns the counter value before incrementing, so successive calls yield 0, 1, 2 and so on.
	 */
	private int nextIndex() {
		return idCounter++;
	}

	/**
	 * A raw comparator that casts both arguments to ZIndexable, so the lists must hold only such
	 * items.
	 */
	public static final class OverlayComparator implements Serializable,
			Comparator {

		@Override
		public int compare(Object lhs, Object rhs) {
			return compareZIndex((ZIndexable) lhs, (ZIndexable) rhs);
		}

		/**
		 * Orders by ascending z-index, for example 1.0 before 2.0 gives -1. A null argument or an
		 * exception while reading the z-index yields 0, which counts as equal.
		 */
		public static int compareZIndex(ZIndexable aIndexable,
				ZIndexable anotherIndexable) {
			if (aIndexable == null || anotherIndexable == null) {
				return 0;
			}
			try {
				if (aIndexable.getZIndex() > anotherIndexable.getZIndex()) {
					return 1;
				} else if (aIndexable.getZIndex() < anotherIndexable.getZIndex()) {
					return -1;
				}
			} catch (Throwable e) {
				ErrorLogger.log(e, "MapOverlayImageView", "compare");
			}
			return 0;
		}

	}

	/**
	 * Advances the caller's iterator to the next overlay whose projected position lies inside
	 * rect, consuming any it skips, and returns null when the iterator is exhausted. The screen
	 * point is reused as scratch space.
	 */
	private Overlay findOverlayAt(Iterator<Overlay> iterator, Rect rect, ScreenPoint tempScreenPoint) {
		while(iterator.hasNext()) {
			Overlay overlay = iterator.next();
			LatLng latloc = overlay.getPosition();
			if (latloc != null) {
				mapView.latLngToScreenPoint(latloc.latitude, latloc.longitude, tempScreenPoint);
				if (rect.contains(tempScreenPoint.x, tempScreenPoint.y)) {
					return overlay;
				}
			}
		}
		return null;
	}

	/**
	 * Same walk as findOverlayAt, over markers.
	 */
	private Marker2 findMarkerAt(Iterator<Marker2> iterator, Rect rect, ScreenPoint screenPoint) {
		while(iterator.hasNext()) {
			Marker2 marker = iterator.next();
			LatLng latloc = marker.getPosition();
			if (latloc != null) {
				mapView.latLngToScreenPoint(latloc.latitude, latloc.longitude, screenPoint);
				if (rect.contains(screenPoint.x, screenPoint.y)) {
					return marker;
				}
			}
		}
		return null;
	}

	/** 绘制Marker 和 Overlay*/
	public synchronized void drawOverlays(Canvas canvas) {
		/**
		 * 刷新焦点 Marker 的 InfoWindow 位置
		 */
		for (Marker2 marker : this.markers) {
			if (marker == null) {
				continue;
			}
			if (this.focusedMarker == null
					|| !focusedMarker.getId().equals(marker.getId())) {
				continue;
			}
			try {
				if (focusedMarker.isDestroyed()) {
					break;
				}
			} catch (RemoteException e) {
				ErrorLogger.log(e, "MapOverlayImageView", "redrawInfoWindow");

			}
			Rect aRect = marker.getBounds();
			infoWindowOffset = new ScreenPoint(
					aRect.left + marker.getWidth() / 2, aRect.top);
			mapView.refreshInfoWindow();
		}

		// Both lists are sorted by ascending z-index, so always drawing the smaller head puts
		// higher items on top. On a tie the lower add index draws first; a marker with z 1 and add
		// index 3 draws beneath an overlay with z 1 and add index 5.
		Iterator<Marker2> markerIterator = markers.iterator();
		Iterator<Overlay> overlayIterator = overlays.iterator();
		Rect rect = new Rect(0, 0, mapView.getMapWidth(), mapView.getMapHeight());
		ScreenPoint tempScreenPoint = new ScreenPoint();
		Marker2 marker = findMarkerAt(markerIterator, rect, tempScreenPoint);
		Overlay overlay = findOverlayAt(overlayIterator, rect, tempScreenPoint);
		while (marker != null || overlay != null) {
			if (marker == null) {
				overlay.draw(canvas);
				overlay = findOverlayAt(overlayIterator, rect, tempScreenPoint);
			} else if (overlay == null) {
				marker.draw(canvas);
				marker = findMarkerAt(markerIterator, rect, tempScreenPoint);
			} else if (marker.getZIndex() < overlay.getZIndex()
					|| ((marker.getZIndex() == overlay.getZIndex()) && marker.getAddIndex() < overlay.getAddIndex()) ) {
				marker.draw(canvas);
				marker = findMarkerAt(markerIterator, rect, tempScreenPoint);
			} else {
				overlay.draw(canvas);
				overlay = findOverlayAt(overlayIterator, rect, tempScreenPoint);
			}
		}
	}

	public Marker2 getFocusedMarker() {
		return focusedMarker;
	}

	/**
	 * Walks from the end of the z-sorted list, so the topmost marker whose bounds contain the
	 * touch wins.
	 */
	public synchronized Marker2 getMarkerAt(MotionEvent motionEvent) {
		for (int i = markers.size() - 1; i >=0; i--) {
			Marker2 marker = markers.get(i);
			if (marker != null
					&& marker.getBounds().contains((int) motionEvent.getX(),
							(int) motionEvent.getY())) {
				return marker;
			}
		}
		return null;
	}

	/** selectMarkerAt() 设置 focusedMarker */
	public synchronized boolean selectMarkerAt(MotionEvent motionEvent) {
		boolean markerSelected = false;
		for (int i = markers.size() - 1; i >=0; i--) {
			Marker2 marker = markers.get(i);
			if (marker != null) {
				Rect aRect = marker.getBounds();
				boolean contains = aRect.contains((int) motionEvent.getX(),
						(int) motionEvent.getY());
				if (contains) {
					infoWindowOffset = new ScreenPoint(aRect.left
							+ marker.getWidth() / 2, aRect.top);
					markerSelected = contains;
					focusedMarker = marker;
					break;
				}
			}
		}
		return markerSelected;
	}

	/**
	 * Wraps each marker whose projected position lies inside the map rectangle in a new Marker;
	 * markers with no position are skipped.
	 */
	public synchronized List<Marker> getMarkersInView() {
		List<Marker> markersInView = new ArrayList<Marker>();
		Rect rect = new Rect(0, 0, mapView.getMapWidth(), mapView.getMapHeight());
		ScreenPoint screenPoint = new ScreenPoint();
		for (Marker2 marker : markers) {
			LatLng latloc = marker.getPosition();
			if (latloc == null) {
				//marker have destoryed.
				continue;
			}
			mapView.latLngToScreenPoint(latloc.latitude, latloc.longitude,
					screenPoint);

			if (rect.contains(screenPoint.x, screenPoint.y)) {
				markersInView.add(new Marker(marker));
			}
		}
		return markersInView;
	}


	/**
	 * Pending sort tasks and all other handler messages are dropped before clear, so no sort runs
	 * on the emptied lists.
	 */
	public void destroy() {
		try{
			if(handler != null){
				handler.removeCallbacksAndMessages(null);
			}
			clear();
		}catch(Exception ex){
			ErrorLogger.log(ex, "MapOverlayImageView", "destory");
			Log.d("amapApi", "MapOverlayImageView clear erro" + ex.getMessage());
		}

	}


	/**
	 * Marker currently lifted by setFocusedMarker, with the z-index it had before the lift.
	 */
	public Marker2 activeMarker = null;
	public float previousZIndex = 0;
}
