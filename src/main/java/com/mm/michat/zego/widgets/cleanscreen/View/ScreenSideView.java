/*
 * Turns a horizontal drag that starts at a screen edge into a clear or restore gesture. A down
 * near the left edge (side RIGHT) or the right edge (side LEFT) arms the view. Each armed move
 * past the slop reports a position through positionCallback, and release starts snapAnimator
 * toward targetX. A snap that ends at the far edge fires clearEvent and flips clearSide, so the
 * next gesture must start from the opposite edge. All three setters must run before touches
 * arrive, since these fields are dereferenced unchecked.
 */
package com.mm.michat.zego.widgets.cleanscreen.View;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import unnamed.ClearEventListener;
import unnamed.ClearSideContract;
import unnamed.PositionCallback;

public class ScreenSideView extends LinearLayout implements ClearSideContract {

	/**
	 * Set only by a down in the edge zone; it gates move and up handling and is cleared on up,
	 * cancel and snap end.
	 */
	public boolean armed;
	/**
	 * Resting position that slop and thresholds are measured from; it changes only on release and
	 * when a snap ends.
	 */
	public int currentX;
	/**
	 * Serves as both the edge-zone width and the minimum drag distance, in pixels.
	 */
	public final int touchSlop = 30;
	public PositionCallback positionCallback;
	public final int minX = 0, screenWidth;
	/**
	 * snapToEdge leaves it unchanged when no threshold is passed, so the previous destination is
	 * reused.
	 */
	public int targetX;
	public Constants.Orientation clearSide;
	public ClearEventListener clearEvent;
	public ValueAnimator snapAnimator;

	public ScreenSideView(Context context) {
		this(context, null);
	}

	public ScreenSideView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScreenSideView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		screenWidth = getResources().getDisplayMetrics().widthPixels;

		snapAnimator = ValueAnimator.ofFloat(0, 1).setDuration(200);
		snapAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (float) animation.getAnimatedValue();
				// Interpolates from currentX to targetX; e.g. currentX 400, targetX 1080 and value
				// 0.5 give 740.
				int targetDeltaX = targetX - currentX;
				int nextX = (int) (currentX + (targetDeltaX * value));
				positionCallback.onPositionChanged(nextX, 0);
			}
		});
		snapAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Only a snap that reaches the edge on the clearing side fires an event; snapping
				// back leaves clearSide as it is.
				if (clearSide.equals(Constants.Orientation.RIGHT) && targetX == screenWidth) {
					clearEvent.onCleared();
					clearSide = Constants.Orientation.LEFT;;
				}
				else if(clearSide.equals(Constants.Orientation.LEFT) && targetX == minX){
					clearEvent.onRestored();
					clearSide = Constants.Orientation.RIGHT;
				}

				currentX = targetX;
				armed = false;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int nextX = (int) (event.getX());
		int action = event.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN:

				// A down outside the edge zone falls through into the move case.
				if (isInEdgeZone(nextX)) {
					armed = true;
					return true;
				}

			case MotionEvent.ACTION_MOVE: {

				if(isBeyondSlop(nextX) && armed) {
					positionCallback.onPositionChanged(nextPosition(nextX), 0);
					return true;
				}

				return super.onTouchEvent(event);

			}
			case MotionEvent.ACTION_UP: {

				// currentX is set before snapToEdge, which compares it with the thresholds, and
				// before the animator, which starts from it.
				if (isBeyondSlop(nextX) && armed) {

					currentX = nextPosition(nextX);
					snapToEdge();
					snapAnimator.start();

				}
			}
			// Up also falls through here, so armed is cleared as soon as the finger lifts.
			case MotionEvent.ACTION_CANCEL:
				armed = false;
			default:
				return super.onTouchEvent(event);
		}
	}

	@Override
	public void setClearSide(Constants.Orientation orientation) {
		this.clearSide = orientation;
	}

	@Override
	public void setIClearEvent(ClearEventListener clearEvent) {
		this.clearEvent = clearEvent;

	}

	@Override
	public void setIPositionCallBack(PositionCallback positionCallback) {
		this.positionCallback = positionCallback;
	}

	private boolean isBeyondSlop(int x) {
		return Math.abs(currentX - x) > touchSlop;
	}

	private boolean isInEdgeZone(int x) {
		return ((x <= touchSlop &&  clearSide.equals(Constants.Orientation.RIGHT)) || ((x > screenWidth - touchSlop) &&  clearSide.equals(Constants.Orientation.LEFT)));
	}

	private void snapToEdge() {
		// With a width of 1080, clearing needs a release past 360 and restoring needs a release
		// below 720.
		if (clearSide.equals(Constants.Orientation.RIGHT) && currentX > screenWidth / 3)
			targetX = screenWidth;
		else if(clearSide.equals(Constants.Orientation.LEFT) && currentX < screenWidth * 2 / 3)
			targetX = minX;
	}

	private int nextPosition(int x) {
		// Offsets the touch by the slop; e.g. side RIGHT, currentX 0 and a touch at 400 give 370.
		int touchDeltaX = -touchSlop;
		if ((clearSide.equals(Constants.Orientation.RIGHT) && currentX > screenWidth / 3) || (clearSide.equals(Constants.Orientation.LEFT) && currentX > screenWidth *2/3))
			touchDeltaX *= -1;
		return (x + touchDeltaX);
	}

}
