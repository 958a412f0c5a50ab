/*
 * Square container for up to 9 audio-call tiles, each tracked as a LayoutEntry pairing a user id
 * with its TRTCAudioLayout. addUser and removeUser change the entry list and the child views right
 * away. They then post updateLayout, so tile positions are set after the next layout pass, when
 * the view has a size. Position templates for 1, 2, 3, 4 and more users are built once, on the
 * first updateLayout call. The user set through setMySelfUserId always takes the first slot.
 */
package com.mm.michat.trtc.callaudio.audiolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.LayoutParamsProvider;

public class TRTCAudioLayoutManager extends RelativeLayout {

    public static final int MAX_USERS = 9;

    public static final String TAG = TRTCAudioLayoutManager.class.getSimpleName();

    public boolean layoutInitialized = false;
    public Context context;

    /**
     * Kept in step with layoutEntries.size() by addUser and removeUser, and used to pick the
     * position template.
     */
    public int userCount = 0;

    public String mySelfUserId;
    public ArrayList <RelativeLayout.LayoutParams> singleUserParams;
    public ArrayList <RelativeLayout.LayoutParams> twoUserParams;
    public ArrayList <RelativeLayout.LayoutParams> threeUserParams;
    public ArrayList <RelativeLayout.LayoutParams> fourUserParams;
    public ArrayList <RelativeLayout.LayoutParams> manyUserParams;

    public ArrayList <LayoutEntry> layoutEntries;

    private void initView(Context context) {
        Log.i(TAG, "initView: ");
        this.context = context;
        layoutEntries = new ArrayList<LayoutEntry>();

        post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public TRTCAudioLayoutManager(Context context) {
        super(context);
        initView(context);
    }

    public TRTCAudioLayoutManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TRTCAudioLayoutManager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Both sizes 0 means no constraint was given, so the view measures normally and then
        // squares itself to the smaller side.
        if (width == 0 && height == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(size, size);
        } else {
            // Two known sizes give the smaller one, e.g. 1080x1920 becomes 1080x1080. If only one
            // is known (the other is 0), that one is used, e.g. 0x800 becomes 800x800.
            int size = 0;
            if (width != 0 && height != 0) {
                size = Math.min(width, height);
            } else {
                size = Math.max(width, height);
            }

            heightMeasureSpec = widthMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setMySelfUserId(String userId) {
        mySelfUserId = userId;
    }

    public TRTCAudioLayout addUser(String userId) {
        if (userId == null) {
            return null;
        }
        // Once 9 users are present, further users get no tile and null is returned.
        if (userCount >= MAX_USERS) {
            return null;
        }

        // Duplicate ids are not checked, so the same id added twice gets two tiles, and the
        // lookups by id return the first one.
        LayoutEntry entry = new LayoutEntry();
        entry.userId = userId;
        entry.layout = new TRTCAudioLayout(context);
        entry.layout.setVisibility(VISIBLE);
        layoutEntries.add(entry);
        addView(entry.layout);
        userCount++;

        post(new Runnable() {
            @Override
            public void run() {
                updateLayout(true);
            }
        });

        return entry.layout;
    }

    public void removeUser(String userId) {
        if (userId == null) {
            return;
        }
        Iterator<LayoutEntry> iterator = layoutEntries.iterator();
        while (iterator.hasNext()) {
            LayoutEntry entry = iterator.next();
            // Only the first entry with a matching id is removed. The layout is still refreshed
            // even when nothing matched.
            if (entry.userId.equals(userId)) {
                removeView(entry.layout);
                iterator.remove();
                userCount--;
                break;
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                updateLayout(true);
            }
        });
    }

    public void setUserVolume(String userId, int audioVolume) {
        if (userId == null) {
            return;
        }
        for(LayoutEntry entry : layoutEntries) {
            // Only visible tiles are updated, and every visible entry with the id gets the value.
            if (entry.layout.getVisibility() == VISIBLE) {
                if (userId.equals(entry.userId)) {
                    entry.layout.setAudioVolume(audioVolume);
                }
            }
        }
    }

    public TRTCAudioLayout findLayout(String userId) {
        if (userId == null) {
            return null;
        }
        for(LayoutEntry entry : layoutEntries) {
            if (entry.userId.equals(userId)) {
                return entry.layout;
            }
        }
        return null;
    }

    private LayoutEntry findEntry(TRTCAudioLayout layout) {
        for (LayoutEntry entry : layoutEntries) {
            if (entry.layout == layout) {
                return entry;
            }
        }
        return null;
    }

    private LayoutEntry findEntryByUserId(String userId) {
        for (LayoutEntry entry : layoutEntries) {
            if (entry.userId.equals(userId)) {
                return entry;
            }
        }
        return null;
    }

    private void updateLayout(boolean isRemoteUsers) {
        // The templates take the view's size at the first call only; a later size change does not
        // rebuild them.
        if (!layoutInitialized) {
            singleUserParams = LayoutParamsProvider.buildSingleUserParams(getContext(), getWidth(), getHeight());
            twoUserParams = LayoutParamsProvider.buildTwoUserParams(getContext(), getWidth(), getHeight());
            threeUserParams = LayoutParamsProvider.buildThreeUserParams(getContext(), getWidth(), getHeight());
            fourUserParams = LayoutParamsProvider.buildFourUserParams(getContext(), getWidth(), getHeight());
            manyUserParams = LayoutParamsProvider.buildManyUserParams(getContext(), getWidth(), getHeight());
            layoutInitialized = true;
        }
        if (isRemoteUsers) {
            if (userCount == 0) {
                return;
            }
            // With a single user, the first entry takes the single-user position whether or not it
            // is the local user.
            if (userCount <= 1) {
                ArrayList<RelativeLayout.LayoutParams> params = singleUserParams;
                layoutEntries.get(0).layout.setLayoutParams(params.get(0));
                return;
            }

            ArrayList<RelativeLayout.LayoutParams> params = manyUserParams;
            if (userCount == 2) {
                params = twoUserParams;
            } else if (userCount == 3) {
                params = threeUserParams;
            } else if (userCount == 4) {
                params = fourUserParams;
            } else {
                params = manyUserParams;
            }

            // own user takes the first slot, the others fill the remaining ones in order
            int layoutIndex = 1;
            // Example with entries [A, me, B] and 3 users: me takes slot 0, A slot 1, B slot 2. If
            // mySelfUserId matches no entry, slot 0 stays empty. Entries beyond the template's
            // slot count keep their previous params.
            for(int i = 0; i < layoutEntries.size(); i++) {
                LayoutEntry entry = layoutEntries.get(i);
                if (entry.userId.equals(mySelfUserId)) {
                    entry.layout.setLayoutParams(params.get(0));
                } else {
                    if (layoutIndex < params.size()) {
                        entry.layout.setLayoutParams(params.get(layoutIndex));
                        layoutIndex++;
                    }
                }
            }
        }
    }


    public static class LayoutEntry {
        public TRTCAudioLayout layout;
        /**
         * Defaults to an empty string so the equals calls in the lookups never run on a null id.
         */
        public String userId = "";
    }
}
