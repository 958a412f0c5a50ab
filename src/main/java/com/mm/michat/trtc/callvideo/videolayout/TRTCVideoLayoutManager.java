/*
 * Lays out one video view per call participant inside this RelativeLayout, either as floating
 * windows or as a fixed grid. addUserView and removeUserView keep layoutEntities, userCount and
 * the child views in step, then updateLayoutByCount picks the mode from the count. In floating
 * mode the last entry of layoutEntities fills the main slot and the others become draggable small
 * windows. Tapping a small window moves its entry to the end of the list and re-runs
 * makeFloatLayout. In fixed mode applyLayout assigns cached grid slots with the local user first.
 * Positions come from VideoLayoutHelper, using this view's current width and height.
 */
package com.mm.michat.trtc.callvideo.videolayout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import unnamed.Logger;
import unnamed.StringUtils2;
import unnamed.VideoLayoutHelper;

public class TRTCVideoLayoutManager extends RelativeLayout {
    public static final String TAG = TRTCVideoLayoutManager.class.getSimpleName();

    public static final int FLOAT_LAYOUT = 1;
    public static final int FIXED_LAYOUT = 2;
    /**
     * Participants in insertion order. In floating mode the order matters: the last entry is laid
     * out at index 0 of VideoLayoutHelper.floatParams and is the one view made non-movable.
     */
    public LinkedList<LayoutEntity> layoutEntities;

    /**
     * Compared with each entity's userId so the local user takes grid slot 0 in fixed mode. It is
     * also moved into the main slot when the current main user leaves in floating mode.
     */
    public String mySelfUserId;

    /**
     * Grid parameters are computed on the first applyLayout call and reused while both lists are
     * non-empty. The small set serves up to four users and the large set serves more.
     */
    public ArrayList<LayoutParams> layoutParamsSmall;
    public ArrayList<LayoutParams> layoutParamsLarge;

    /**
     * Views added minus views removed, kept apart from layoutEntities.size(). It drives both the
     * mode choice in updateLayoutByCount and the limit in addUserView.
     */
    public int userCount = 0;
    /**
     * Holds FLOAT_LAYOUT or FIXED_LAYOUT, and switchLayoutMode, updateLayoutByCount and
     * removeUserView branch on it.
     */
    public int layoutMode = 1;
    public Context context;

    public TRTCVideoLayoutManager(Context context) {
        this(context, null);
    }

    public TRTCVideoLayoutManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        Logger.logDebug("initView");
        layoutEntities = new LinkedList<>();
        //默认浮窗模式
        layoutMode = FLOAT_LAYOUT;
        // Deferred with post so makeFloatLayout runs on a later UI-thread pass, when the getWidth
        // and getHeight values handed to VideoLayoutHelper are normally set rather than zero.
        post(new Runnable() {
            @Override
            public void run() {
                makeFloatLayout();
            }
        });
    }

    /**
     * Lets a view be dragged by changing its left and top margins. It also turns a tap into a
     * click, so the listener from setUserClickListener still fires even though this touch listener
     * consumes the events.
     */
    private void setupDragGesture(final TRTCVideoLayout layout) {
        final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1,
                                    MotionEvent e2,
                                    float distanceX,
                                    float distanceY) {
                // Non-movable views let the scroll through unconsumed. This covers the main view
                // in floating mode and every view after applyLayout.
                if (!layout.isMoveable()) {
                    return false;
                }
                if (layout.getLayoutParams() instanceof LayoutParams) {
                    LayoutParams param = (LayoutParams) layout.getLayoutParams();
                    // Event coordinates are relative to the dragged view, so once the view follows
                    // the finger, e2 minus e1 is only the movement not yet applied. Example:
                    // margin 100, down at x 40, finger now at x 55 gives a margin of 115.
                    int newMarginLeft = (int) (param.leftMargin + (e2.getX() - e1.getX()));
                    int newMarginTop = (int) (param.topMargin + (e2.getY() - e1.getY()));
                    // A move that would push any edge outside this container is dropped whole, not
                    // clamped. The event is still consumed, so the drag carries on.
                    if (newMarginLeft < 0
                            || newMarginLeft > (TRTCVideoLayoutManager.this.getWidth() - layout.getWidth())
                            || newMarginTop < 0
                            || newMarginTop > (TRTCVideoLayoutManager.this.getHeight() - layout.getHeight())) {
                        return true;
                    }
                    param.leftMargin = newMarginLeft;
                    param.topMargin = newMarginTop;
                    layout.setLayoutParams(param);
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                layout.performClick();
                return false;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is what makes GestureDetector go on to report scroll and
                // tap-up for this gesture.
                return true;
            }
        });
        layout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector's result is returned as consumed, so a plain click reaches the view
                // only through performClick in onSingleTapUp.
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    public void showAllVolumeBars() {
        for (LayoutEntity entity : layoutEntities) {
            entity.videoLayout.setAudioVolumeProgressBarVisibility(View.VISIBLE);
        }
    }

    public void hideAllVolumeBars() {
        for (LayoutEntity entity : layoutEntities) {
            entity.videoLayout.setAudioVolumeProgressBarVisibility(View.GONE);
        }
    }

    public void setMySelfUserId(String userId) {
        mySelfUserId = userId;
    }

    /**
     * Only visible views whose id matches are updated, and unknown ids are ignored.
     */
    public void updateVolumeProgress(String userId, int progress) {
        if (userId == null) {
            return;
        }
        for (LayoutEntity entity : layoutEntities) {
            if (entity.videoLayout.getVisibility() == View.VISIBLE && userId.equals(entity.userId)) {
                entity.videoLayout.setAudioVolumeProgress(progress);
            }
        }
    }

    private LayoutEntity findEntityByLayout(TRTCVideoLayout layout) {
        for (LayoutEntity entity : layoutEntities) {
            if (entity.videoLayout == layout) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Returns null when no entity has the id. Entity ids are set from addUserView, which rejects
     * null.
     */
    private LayoutEntity findEntityByUserId(String userId) {
        for (LayoutEntity entity : layoutEntities) {
            if (entity.userId.equals(userId)) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Toggles between the two modes, re-lays out the views for the new mode and returns the mode
     * now in effect.
     */
    public int switchLayoutMode() {
        if (layoutMode == FLOAT_LAYOUT) {
            layoutMode = FIXED_LAYOUT;
            applyLayout(true);
        } else {
            layoutMode = FLOAT_LAYOUT;
            makeFloatLayout();
        }
        return layoutMode;
    }

    /**
     * Moving the entry to the end of the list makes makeFloatLayout give it index 0, the
     * non-movable main view. The former main view becomes a small window.
     */
    private void makeFullVideoView(String userId) {
        Log.i(TAG, "makeFullVideoView: from = " + userId);
        LayoutEntity entity = findEntityByUserId(userId);
        layoutEntities.remove(entity);
        layoutEntities.addLast(entity);
        makeFloatLayout();
    }

    /**
     * Walks the list from last to first, so the last entity gets index 0 and earlier ones get
     * rising indexes. Example with A, B, C: C gets 0 and stays fixed, while B gets 1 and A gets 2.
     * B and A are movable, raised above C and clickable to swap into the main slot.
     */
    private void makeFloatLayout() {
        Logger.logDebug("makeFloatLayout=  ");
        Logger.logDebug("mLayoutEntityList.size=  " + layoutEntities.size());
        int layoutCount = layoutEntities.size();
        for (int i = 0; i < layoutCount; i++) {
            LayoutEntity entity = layoutEntities.get(layoutCount - i - 1);
            if (entity.videoLayout != null) {
                Logger.logDebug("makeFloatLayout i = " + i);
                Logger.logDebug("makeFloatLayout= " + entity.userId);
                if (i == 0) {
                    entity.videoLayout.setMoveable(false);
                    LayoutParams bigParam = VideoLayoutHelper.floatParams(i, getContext(), getWidth(), getHeight());
                    entity.videoLayout.setLayoutParams(bigParam);
                } else {
                    entity.videoLayout.setMoveable(true);
                    LayoutParams param = VideoLayoutHelper.floatParams(i, getContext(), getWidth(), getHeight());
                    entity.videoLayout.setLayoutParams(param);
                    bringChildToFront(entity.videoLayout);
                    setUserClickListener(entity);
                }
            }
        }
    }

    private void applyLayout(boolean fixedLayout) {
        // Grid parameters are built only when a cache is null or empty, so a later size change of
        // this view does not rebuild them.
        if (layoutParamsSmall == null || layoutParamsSmall.size() == 0 || layoutParamsLarge == null || layoutParamsLarge.size() == 0) {
            layoutParamsSmall = VideoLayoutHelper.smallParams(getContext(), getWidth(), getHeight());
            layoutParamsLarge = VideoLayoutHelper.largeParams(getContext(), getWidth(), getHeight());
        }
        if (fixedLayout) {
            int index = 1;
            // Example: three users use the small set and five users use the large one.
            ArrayList<LayoutParams> paramsList = userCount <= 4 ? layoutParamsSmall : layoutParamsLarge;
            // Remote users fill slots 1, 2 and so on in list order. Any left over once slots run
            // out keep their previous layout parameters.
            for (int i = 0; i < layoutEntities.size(); i++) {
                LayoutEntity entity = layoutEntities.get(i);
                entity.videoLayout.setMoveable(false);
                // Removes the click listener that makeFloatLayout installs, so taps in the grid do
                // not swap views.
                entity.videoLayout.setOnClickListener(null);
                // 本地视频需要调整到第一个位置
                if (entity.userId.equals(mySelfUserId)) {
                    entity.videoLayout.setLayoutParams(paramsList.get(0));
                } else if (index < paramsList.size()) {
                    entity.videoLayout.setLayoutParams(paramsList.get(index));
                    index++;
                }
            }
        }
    }

    /**
     * A count of 2 forces floating mode and 3 forces fixed mode. At 4 or more the current mode is
     * kept, and the grid is re-applied only in fixed mode. At 0 or 1 nothing is re-laid out.
     */
    private void updateLayoutByCount() {
        Logger.logDebug("mCount=" + userCount);
        if (userCount == FLOAT_LAYOUT + 1) {
            layoutMode = FLOAT_LAYOUT;
            makeFloatLayout();
        } else if (userCount == FLOAT_LAYOUT + 2) {
            layoutMode = FIXED_LAYOUT;
            applyLayout(true);
        } else if (userCount >= FLOAT_LAYOUT + 3) {
            if (layoutMode == FIXED_LAYOUT) {
                applyLayout(true);
            }
        }
    }

    private void setUserClickListener(final LayoutEntity entity) {
        // The id is captured when the listener is set, so a tap refers to the user this entity
        // held at that moment.
        final String userId = entity.userId;
        entity.videoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(userId)) {
                    return;
                }
                makeFullVideoView(userId);
            }
        });
    }

    public void adjustLayoutMargin(TRTCVideoLayout layout) {
        // Fixed pixel offsets are applied to the view's existing parameters: 300 from the right
        // and 100 above the top edge. The cast needs the view to carry RelativeLayout parameters.
        int right = 300;
        int top = -100;
        LayoutParams params = (LayoutParams) layout.getLayoutParams();
        params.rightMargin = right;
        params.topMargin = top;
        layout.setLayoutParams(params);
    }

    public static final int MAX_USER_COUNT = 9;

    /**
     * Creates the view, wires dragging, appends it to the list and the view tree, then re-lays out
     * by the new count. It returns null for a null id or once userCount exceeds MAX_USER_COUNT. It
     * does not check whether the id already has a view.
     */
    public TRTCVideoLayout addUserView(String userId) {
        if (userId == null) {
            return null;
        }
        if (userCount > MAX_USER_COUNT)
            return null;
        Logger.logDebug("userId=" + userId);
        LayoutEntity entity = new LayoutEntity();
        entity.userId = userId;
        entity.videoLayout = new TRTCVideoLayout(context);
        entity.videoLayout.setVisibility(VISIBLE);
        setupDragGesture(entity.videoLayout);
        layoutEntities.add(entity);
        addView(entity.videoLayout);
        userCount++;
        updateLayoutByCount();
        return entity.videoLayout;
    }

    public TRTCVideoLayout getVideoLayout(String userId) {
        if (userId == null) {
            return null;
        }
        for (LayoutEntity entity : layoutEntities) {
            if (entity.userId.equals(userId)) {
                return entity.videoLayout;
            }
        }
        return null;
    }

    /**
     * Removes the first entity with the id, and its view, then re-lays out by the new count. Empty
     * ids and an empty list return early, and an unknown id changes nothing except that
     * updateLayoutByCount still runs.
     */
    public void removeUserView(String userId) {
        if (StringUtils2.isEmpty(userId)) {
            return;
        }
        if (layoutEntities.size() == 0) {
            return;
        }
        // If the departing user holds the main slot, the local user is moved there first.
        // Otherwise whichever entry ends up last after removal would become the main view.
        if (layoutMode == FLOAT_LAYOUT) {
            LayoutEntity entity = layoutEntities.get(layoutEntities.size() - 1);
            if (userId.equals(entity.userId)) {
                makeFullVideoView(mySelfUserId);
            }
        }
        for (Iterator<LayoutEntity> iter = layoutEntities.iterator(); iter.hasNext(); ) {
            LayoutEntity entity = iter.next();
            if (entity.userId.equals(userId)) {
                Logger.logDebug("removeView---" + userId);
                removeView(entity.videoLayout);
                iter.remove();
                userCount--;
                break;
            }
        }
        updateLayoutByCount();
    }

    /**
     * Pairs a user id with the view that shows that user. The id starts empty, so equals calls on
     * it work before it is set.
     */
    public static class LayoutEntity {
        public String userId = "";
        public TRTCVideoLayout videoLayout;
    }

}
