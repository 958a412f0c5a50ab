/*
 * Animates a map zoom by scaling the view about a pivot point, then applies the final zoom level
 * when it stops. start records the requested scale in host.zoomHistory and either begins a fresh
 * run from the current zoom or, when an animation is already running, restarts from the previous
 * run's scaleRange. setup fixes the direction, pivot and per-step increment; step adds or
 * subtracts that increment from host.mapView.viewState.scale and applies a scale matrix. stop sets
 * zoomLevel through the zoom controller, notifies the listener, resets the view scale to 1 and
 * restores duration to 160.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Point;
import android.view.animation.Animation;

public final class ZoomAnimation
  extends BaseAnimation
{
  public Animation.AnimationListener animationListener;
  public boolean centered = false;
  public MapCoreImpl host;
  public boolean running = false;
  public float scaleIncrement;
  public float scaleRange;
  public float targetScale;
  public float zoomLevel = -1.0F;
  public boolean zoomIn;
  public float pivotX;
  public float pivotY;
  
  
  public ZoomAnimation(MapCoreImpl mapCoreImpl, Animation.AnimationListener animationListener, int paramInt)
  {
    // Duration is raised to at least 160 before the base class gets it and then halved, e.g. 100
    // becomes 160 and then 80, while 400 becomes 200.
    super(paramInt < 160 ? 160 : paramInt, 40);
    this.host = mapCoreImpl;
    this.animationListener = animationListener;
    super.duration /= 2;
  }
  
  @Override
  public final void setDuration(int paramInt)
  {
    // Stores half the requested value, matching the constructor; 300 becomes 150, which a fresh
    // run in start raises back to 160.
    super.duration = (paramInt / 2);
  }
  
  @Override
  public final void stop()
  {
    // Returns at once while running is true, which start sets only around restarting an animation
    // already in progress, so a stop reached during that restart leaves the view as it is.
    if (running) {
      return;
    }
    try
    {
      if ((host == null) || (host.mapView == null)) {
        return;
      }
      // Clears the overlay dirty flag that start sets to true when an animation begins.
      host.mapView.overlay.dirty = false;
      IntGeoPoint localIntGeoPoint;
      // When centered, the view state is re-anchored at the pivot before the zoom level is applied
      // and at the screen center afterwards, each time using the projection's geo point for that
      // pixel.
      if (centered)
      {
        Point localPoint = new Point((int)pivotX, (int)pivotY);
        localIntGeoPoint = host.getProjection().toGeoPoint((int)pivotX, (int)pivotY);
        host.mapView.viewState.matrix = MapViewState.toMatrix(localIntGeoPoint);
        host.mapView.viewState.anchorPoint = localPoint;
        host.mapView.layer.setEnabled(false);
      }
      // zoomLevel starts at -1 and is never assigned in this class, so the level applied is
      // whatever a caller last stored in the public field.
      host.zoomController.setZoomLevel(zoomLevel);
      animationListener.onAnimationEnd(null);
      if (centered)
      {
        Point localPoint = new Point(MapDisplayConfig.width / 2, MapDisplayConfig.height / 2);
        localIntGeoPoint = host.getProjection().toGeoPoint(MapDisplayConfig.width / 2, MapDisplayConfig.height / 2);
        host.mapView.viewState.matrix = MapViewState.toMatrix(localIntGeoPoint);
        host.mapView.viewState.anchorPoint = localPoint;
        host.mapView.layer.setEnabled(false);
      }
      // Both the view scale and the shared gesture-detector scale go back to 1 before the redraw.
      host.mapView.viewState.scale = 1.0F;
      MultiTouchGestureDetector.scale = 1.0F;
      host.mapView.refresh(true);
      MapRenderer.getInstance().requestRender();
    }
    catch (Exception localException)
    {
      ErrorLogger.logError(localException, "ZoomCtlAnim", "onStop");
    }
    // Reached only when the try block completes or throws; the early returns above leave duration
    // unchanged.
    super.duration = 160;
  }
  
  @Override
  public final void cancel()
  {
    // Cancelling finalizes the zoom exactly as stopping does.
    stop();
  }
  
  @Override
  public final void step()
  {
    try
    {
      if ((host != null) && (host.mapView != null))
      {
        // The increment stays fixed for the whole run, so the scale changes by the same amount at
        // every step.
        if (zoomIn) {
          host.mapView.viewState.scale += scaleIncrement;
        } else {
          host.mapView.viewState.scale -= scaleIncrement;
        }
        Matrix localMatrix = new Matrix();
        // Scaling about the pivot keeps that screen point in place while the rest of the map grows
        // or shrinks.
        localMatrix.setScale(host.mapView.viewState.scale, host.mapView.viewState.scale, pivotX, pivotY);
        host.onZoomChanged(host.mapView.viewState.scale);
        host.applyMatrix(localMatrix);
      }
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
    }
  }
  
  public final void start(float newScale, boolean zoomIn, float clientCenterX, float clientCenterY)
  {
   // zoomHistory holds the previous and the latest requested scale; the latest shifts into slot 0
   // and newScale goes into slot 1.
   float []df =host.zoomHistory;
    df[0] = df[1];
    df[1] = newScale;
    // nothing to animate when the requested zoom equals the previous one
    if (df[0] == df[1]){
        return;
    }
        
    host.mapView.refresh(host.isZoomInProgress());
    if (!isAnimating())
    {
      // A fresh run lasts at least 160, even after the constructor or setDuration has halved the
      // duration.
      if (super.duration < 160) {
       super. duration = 160;
      }
      // A fresh run starts from the host's current zoom; newScale itself is only recorded in
      // zoomHistory, and the end scale follows from setup's doubling or halving.
      setup(host.getCurrentZoom(), zoomIn, clientCenterX, clientCenterY);
      host.mapView.overlay.invalidate();
      host.mapView.overlay.dirty = true;
      animationListener.onAnimationStart(null);
      super.begin();
    }
    else
    {
      // restart from the scale the running animation was heading to
      running = true;
      reset();
      // The interrupted run's scaleRange becomes the new starting scale, e.g. a zoom in that
      // started from 2 restarts from 4.
      setup(scaleRange, zoomIn, clientCenterX, clientCenterY);
      host.mapView.overlay.invalidate();
      host.mapView.overlay.dirty = true;
      animationListener.onAnimationStart(null);
      super.begin();
      running = false;
    }
    
  }
  
  /**
   * Sets the view scale to newScale at once, so the first step continues from it rather than from
   * the scale previously on screen.
   */
  private void setup(float newScale, boolean zoomIn, float clientCX, float clientCY)
  {
    this.zoomIn = zoomIn;
    pivotX = clientCX;
    pivotY = clientCY;
    targetScale = newScale;
    host.mapView.viewState.scale = targetScale;
    // per-step change: zooming in doubles the scale, zooming out halves it
    if (this.zoomIn)
    {
      // Example for zooming in from 2: scaleRange becomes 4 and each step adds 2 × totalRange /
      // duration; zooming out from 2 gives scaleRange 1 and steps half that size.
      scaleIncrement = (host.mapView.viewState.scale * super.totalRange / super.duration);
      scaleRange = (targetScale * 2.0F);
    }
    else
    {
      scaleIncrement = (host.mapView.viewState.scale * 0.5F * super.totalRange / super.duration);
      scaleRange = (targetScale * 0.5F);
    }
  }
}
