/*
 * Runs a paging live-room screen with one page per entry in LiveConstants.liveList, or a single
 * page when LiveConstants.connected is set or the list is empty. The adapter inflates a cover page
 * for each position, and a page transformer moves the shared roomContainer onto whichever page
 * settles. It adds the room fragment on the first settle and switches rooms on later ones. Stream
 * callbacks play the room's streams, reconcile them with the stream ids passed in the launching
 * intent, and read share URLs from each stream's JSON extra info. It also drives the join-live
 * request flow through microphone permission, dialogs, Zego request and response calls, and
 * abstract hooks that subclasses implement.
 */
package com.mm.michat.zego.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mm.michat.R;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.zego.widgets.ViewLive;
import com.wang.avi.AVLoadingIndicatorView;
import com.zego.zegoliveroom.callback.IZegoResponseCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.LinkReqDialog;
import unnamed.LiveRoomUtil;
import unnamed.LoadMoreListener;
import unnamed.LogUtils;
import unnamed.Logger;
import unnamed.PermissionUtil;
import unnamed.SettingsDialog;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;

public abstract class BaseSubLiveActivity extends BaseLiveActivity implements PermissionUtil.PermissionCallbacks {

    public BaseSubLiveActivity.RoomPagerAdapter pagerAdapter;
    public ImageView linkedImage;
    public ViewGroup pageContainer;
    public View currentPageView;
    public LoadMoreListener pageListener;
    public RelativeLayout playBgLayout = null;
    public AVLoadingIndicatorView loadingView;
    /**
     * Stream ids from the launching intent. handleStreamsUpdate removes each id it finds in an
     * update, then stops and clears whatever is left.
     */
    public ArrayList<String> savedStreamList = null;
    /**
     * Stays false until attachPageView has run once, so the first attach keeps the room chosen in
     * initData instead of calling switchRoom.
     */
    public boolean pageAttached = false;

    public ArrayList<String> pendingStreams = new ArrayList<>();
    /**
     * Set by showInviteDialog and passed back to Zego by rejectJoinRequest and acceptJoinRequest,
     * so a response always answers the most recently shown invite.
     */
    public int joinRequestSeq = 0;
    public String requesterId = "";

    /**
     * Subclass hooks called by requestJoinLive. On success the order is onPreJoin, then
     * afterJoinLive, then onRoomEntered. onJoinFailed runs when the error id is non-zero.
     */
    public abstract void afterJoinLive();


    public abstract void onPreJoin();

    public abstract void onRoomEntered();

    public abstract void onJoinFailed();

    public class RoomPagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // This works because instantiateItem sets each page's view id to its position, so
            // findViewById(position) finds that page inside the container.
            container.removeView(container.findViewById(position));
        }

        @Override
        public int getCount() {
            // With 5 rooms listed and not connected, the count is 5. With an empty list or an
            // active connection, one page is shown so the pager is never empty.
            if (LiveConstants.connected) {
                return 1;
            } else if (LiveConstants.liveList.size() <= 0) {
                return 1;
            } else {
                return LiveConstants.liveList.size();
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each position gets a new inflated page. The tag and the id both hold the position:
            // getItemPosition reads the tag, and destroyItem and setPkMode look the page up by id.
            View currentView = LayoutInflater.from(container.getContext()).inflate(R.layout.view_room_item, null);
            currentView.setTag(position);
            // Holds the most recently inflated page. ViewPager may
            // also inflate neighbours, so this is not always the visible page.
            currentPageView = currentView;
            pageContainer = container;
            pcBgView = currentView.findViewById(R.id.view_pc_bg);
            loadPageCover(currentView, position);
            currentView.setId(position);
            container.addView(currentView);
            return currentView;
        }

        @Override
        public int getItemPosition(Object object) {
            View currentView = (View) object;
            // notifyDataSetChanged rebuilds every page except the one at currentPageIndex, so the
            // page that hosts roomContainer is not torn down.
            int viewTag = (int) currentView.getTag();
            if (currentPageIndex != viewTag) {
                // POSITION_NONE
                return -2;
            }
            // POSITION_UNCHANGED
            return -1;
        }
    }

    @Override
    public void initData(Bundle bundle) {
        Intent intent;
        // A null bundle means a fresh launch, so the room id and the saved stream list are read
        // from the intent. On recreation they are not read from the intent here.
        if (bundle == null) {
            intent = getIntent();
            this.roomId = intent.getStringExtra("ROOM_ID");
            savedStreamList = intent.getStringArrayListExtra("LIST_STREAM");
        }
        super.initData(bundle);
    }

    @Override
    public void setupRoomViews() {
        initPager();
    }

    @Override
    public void initViews(Bundle bundle) {
        // This is set before super.initViews so the value is already in place when the base setup
        // runs.
        if (!LiveConstants.connected) {
            this.slideEnabled = true;
        }

        super.initViews(bundle);

        // init view
        playBgLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.live_view_play_bg, null);
        // The background layout copies the first live view's layout params and is added to that
        // view's parent, so it covers the same area.
        playBgLayout.setLayoutParams(liveViews.get(0).getLayoutParams());
        loadingView = findViewById(R.id.av_loading);
        ((RelativeLayout) liveViews.get(0).getParent()).addView(playBgLayout);


        // When already connected, preview and publishing start as soon as the views exist, without
        // going through requestJoinLive.
        if (LiveConstants.connected) {
            startLocalPreview();
            togglePublish(true);
        }
    }

    public void initPager() {
        fragmentManager = getSupportFragmentManager();
        pagerAdapter = new BaseSubLiveActivity.RoomPagerAdapter();
        // ViewPager reports the left-most visible page here. While swiping from page 3 to page 4
        // the index stays 3 until page 4 fully settles.
        anchorViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPageIndex = position;
            }
        });
        anchorViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float position) {
                ViewGroup viewGroup = (ViewGroup) view;

                // A negative position means the page lies left of centre. Removing room_container
                // from any page other than the current one keeps it from staying on a page that is
                // scrolling away.
                if (position < 0 && viewGroup.getId() != currentPageIndex) {
                    View roomOld = viewGroup.findViewById(R.id.room_container);
                    if (roomOld != null && roomOld.getParent() !=null) {
                        if(roomOld.getParent()!=null&&roomOld.getParent() instanceof ViewGroup)
                            ((ViewGroup) roomOld.getParent()).removeView(roomOld);
                    }
                }

                // This fires once per settle. The page must be the current one, sit exactly at
                // centre, and differ from lastPageIndex. attachPageView then updates
                // lastPageIndex, so repeated transform calls on the same page do nothing.
                if (viewGroup.getId() == currentPageIndex && position == 0.0f && currentPageIndex!=lastPageIndex) {
                    if(roomContainer.getParent()!=null&&roomContainer.getParent() instanceof ViewGroup)
                        ((ViewGroup) roomContainer.getParent()).removeView(roomContainer);
                    attachPageView(viewGroup, currentPageIndex);
                    // With 10 rooms listed, settling on index 9 asks the listener to load more.
                    if (pageListener != null && currentPageIndex == LiveConstants.liveList.size() - 1) {
                        pageListener.onLoadMore();
                    }
                }
            }
        });
        anchorViewPager.setAdapter(pagerAdapter);
    }

    public void refreshPages() {
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    private void attachPageView(ViewGroup target, int pageIndex) {
        // The room fragment is added only once. Later calls just move roomContainer.
        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved.
        if (!fragmentAdded) {
            fragmentManager.beginTransaction().add(fragmentContainer.getId(), roomFragment).commitAllowingStateLoss();
            fragmentAdded = true;
        }
        target.addView(roomContainer);
        lastPageIndex = pageIndex;
        // Later attaches reset the inherited paging counters and mark a switch in progress before
        // switchRoom loads the room at the new index.
        if (pageAttached) {
            super.pageIndex = 0;
            pageOffset = 0;
            setSwitching(true);
            switchRoom(pageIndex);
        }
        pageAttached = true;
    }


    public void handleStreamsUpdate(ZegoStreamInfo[] listStream) {
        if (listStream != null && listStream.length > 0) {
            String streamID;
            for (int i = 0; i < listStream.length; i++) {
                streamID = listStream[i].streamID;
                // Saved streams were started before this update. Matched ids are removed here,
                // and whatever is left after the loop is stopped as timed out.
                if (this.savedStreamList != null && this.savedStreamList.contains(streamID)) {
                    Logger.logWarnWithTag("BasePlayAct", "Has quick start, ignore");
                    // A matched id containing mixStreamPrefix is played again. Any other matched
                    // id is only removed from the saved list.
                    if (streamID.contains(this.mixStreamPrefix)) {
                        this.playStream(streamID);
                        this.savedStreamList.remove(streamID);
                    } else {
                        this.savedStreamList.remove(streamID);
                        LogUtils.debug("BaseLiveActivity", "mOldSavedStreamList.removes treamId = " + streamID);
                    }
                } else if (streamID.contains(this.mixStreamPrefix)) {
                    this.playStream(streamID);
                } else {
                    this.playStream(streamID);
                }
            }

            if (this.savedStreamList != null && this.savedStreamList.size() > 0) {
                Iterator<String> iterator = this.savedStreamList.iterator();
                while (iterator.hasNext()) {
                    String timeoutStreamId = iterator.next();
                    Logger.logWarnWithTag("BasePlayAct", "Remove timeout stream id: " + timeoutStreamId);
                    LogUtils.debug("BaseLiveActivity", "Remove timeout stream id: " + timeoutStreamId);
                    this.stopPlayer(timeoutStreamId);
                }
                // The list is cleared after stopping, so those ids are not stopped a second time
                // on the next update.
                this.savedStreamList.clear();
            }

        }

        if (listStream != null && listStream.length > 0) {
            ViewLive viewLive = null;
            for (int i = 0; i < listStream.length; i++) {
                ZegoStreamInfo streamInfo = listStream[i];
                viewLive = findLiveByStreamId(streamInfo.streamID);
                // extraInfo is parsed as a flat JSON string map. Only the first stream that has a
                // view and a "first" value of true gets its share URLs set, with Hls first and
                // rtmp second.
                HashMap<String, String> token = new Gson().fromJson(streamInfo.extraInfo, new TypeToken<HashMap<String, String>>() {
                }.getType());

                if (viewLive != null && token != null) {
                    // Boolean.valueOf returns false for a missing or non-"true" value, so streams
                    // without the key are skipped.
                    final boolean first = Boolean.valueOf(token.get("first"));
                    if (first) {

                        List<String> shareUrls = new ArrayList<>();
                        shareUrls.add(token.get("Hls"));
                        shareUrls.add(token.get("rtmp"));
                        viewLive.setListShareUrls(shareUrls);
                        break;
                    }
                }
            }
        }
    }

    public void handleLoginStreams(ZegoStreamInfo[] infos) {

        if (infos != null && infos.length > 0) {
            for (ZegoStreamInfo streamInfo : infos) {
                // Every stream from login is appended to streamInfos before the mix stream is
                // searched for.
                streamInfos.add(streamInfo);
            }

            String mixId = "";
            for (ZegoStreamInfo streamInfo : infos) {

                HashMap<String, String> token = new Gson().fromJson(streamInfo.extraInfo, new TypeToken<HashMap<String, String>>() {
                }.getType());
                if (token != null && token.size() > 0) {

                    final boolean first = Boolean.valueOf(token.get("first"));
                    mixId = token.get("mixStreamID");
                    // The loop stops at the first stream whose extra info marks it as first and
                    // has a non-empty mixStreamID. That id becomes mixStreamId and is played, and
                    // its view receives the share URLs.
                    if (first) {
                        if (!TextUtils.isEmpty(mixId)) {
                            mixStreamId = mixId;
                            playStream(mixId);
                            ViewLive viewLive = findLiveByStreamId(mixId);
                            List<String> shareUrls = new ArrayList<>();
                            shareUrls.add(token.get("Hls"));
                            shareUrls.add(token.get("rtmp"));
                            viewLive.setListShareUrls(shareUrls);
                            break;
                        }
                    }
                }
            }

        }

        // When infos is null the reported count is 0.
        onStreamEvent("MySelf: onLoginRoom success(" + roomId + "), streamCounts:" + (infos != null ? infos.length : 0));
    }

    public void onPageSelected(int position) {
    }

    public void loadPageCover(View view, int position) {
        try {

            ImageView imgPage = view.findViewById(R.id.anchor_img);
            if (!LiveConstants.connected) {
                String coverUrl = "";
                // The cover comes from the list entry at this page position. An empty URL, an
                // empty list, or a connected state falls back to the default drawable. Lookup
                // errors such as an out-of-range position are caught and printed.
                if (LiveConstants.liveList != null && LiveConstants.liveList.size() != 0) {
                    coverUrl = LiveConstants.liveList.get(position).cover_img;

                }
                if (!StringUtils2.isEmpty(coverUrl)) {
                    LiveRoomUtil.loadImageNoPlaceholder(coverUrl, imgPage);
                } else {
                    imgPage.setImageDrawable(getResources().getDrawable(R.drawable.bg_room_change_pk));
                }
            } else {
                imgPage.setImageDrawable(getResources().getDrawable(R.drawable.bg_room_change_pk));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onStreamUpdate(String streamId, HashMap<String, Object> extInfo) {
        super.onStreamEvent(streamId);
    }

    public void updateStreamInfo(String streamId, HashMap<String, Object> config) {
        ViewLive viewLive = findLiveByStreamId(streamId);
        List<String> shareUrls = getPlayUrls(config);
        // At least two URLs are needed. Entry 0 is stored as Hls and entry 1 as rtmp in the extra
        // info sent to Zego, with first set to false. That way handleStreamsUpdate and
        // handleLoginStreams do not treat this stream as the first one.
        if (viewLive != null && shareUrls.size() >= 2) {

            viewLive.setListShareUrls(shareUrls);
            HashMap<String, String> map = new HashMap<>();
            map.put("first", String.valueOf(false));
            map.put("Hls", shareUrls.get(0));
            map.put("rtmp", shareUrls.get(1));
            String extraInfo = new Gson().toJson(map);

            zegoRoom.updateStreamExtraInfo(extraInfo);
        }
        // The stream event is reported whether or not the extra info was updated.
        super.onStreamEvent(streamId);
    }

    public void onStreamClosed(String streamId, String userId, String userName) {
        // Publishing stops no matter which stream or user closed.
        stopPublishing();
    }

    public void startLocalPreview() {
        // If no idle view is free, neither the orientation nor the preview changes.
        ViewLive view = getIdleView();
        if (view != null) {
            // Modes map to Android orientations: 0 to portrait, 2 to sensor portrait, 1 to
            // landscape, and anything else to sensor landscape.
            if (this.orientationMode == 0 || this.orientationMode == 2) {
                this.setRequestedOrientation(this.orientationMode == 0 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else if (this.orientationMode == 1) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
            zegoRoom.setPreviewView(view.getTextureView());
            zegoRoom.startPreview();
        }
    }

    public void requestJoinLive() {
        zegoRoom.requestJoinLive(new IZegoResponseCallback() {
            @Override
            public void onResponse(int errorid, String errorinfo, String roomID) {
                if (errorid == 0) {
                    // A publish stream that already exists means a join is already in place, so a
                    // toast is shown and no hooks run.
                    if (publishStreamId != null && isStreamExists(publishStreamId)) {
                        ToastUtils2.sendPlainMessage("当前已经是连麦状态");
                    } else {
                        onPreJoin();
                        // The flag is cleared just before it is checked, so the publish id comes
                        // from LiveConstants.pendingRoomId.
                        useGeneratedStreamId = false;
                        if (useGeneratedStreamId) {
                            publishStreamId = System.currentTimeMillis() + "id";
                        } else {
                            publishStreamId = LiveConstants.pendingRoomId;
                        }

                        // The preview starts before publishing is toggled, and the subclass hooks
                        // run after both.
                        startLocalPreview();
                        togglePublish(false);
                        afterJoinLive();
                        onRoomEntered();
                    }
                } else {
                    onJoinFailed();
                }
            }
        });
    }

    public void checkAudioPermission() {
        try {
            // If permission is already held, the dialog opens at once. Otherwise the request uses
            // code 1000, and its result comes back through onRequestPermissionsResult to
            // PermissionUtil.
            if (PermissionUtil.hasPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO})) {
                showBottomDialog();
            } else {
                PermissionUtil.requestPermissions(this, "此应用需要访问您的录音设备", 1000, new String[]{Manifest.permission.RECORD_AUDIO});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showBottomDialog() {
        LinkReqDialog linkReqDialog = new LinkReqDialog(this, R.style.BottomDialogEx, 1, LiveConstants.currentLiveInfo);
        linkReqDialog.show();
    }


    public void showInviteDialog(int seq, String from, String replyTo, String extraInfo) {
        // Only seq and from are stored. They identify the request that the later response answers.
        this.joinRequestSeq = seq;
        this.requesterId = from;
        LinkReqDialog linkReqDialog = new LinkReqDialog(this, R.style.BottomDialogEx, 4, requesterId);
        linkReqDialog.show();
    }


    public void rejectJoinRequest() {
        // This sends response value 0 for the stored sequence, then notifies the room fragment
        // with the stored requester.
        zegoRoom.respondJoinLiveReq(joinRequestSeq, 0);
        this.roomFragment.onLinkAccepted(true, requesterId);
    }

    public void acceptJoinRequest() {
        // This sends response value 1 for the same stored sequence.
        zegoRoom.respondJoinLiveReq(joinRequestSeq, 1);
    }


    public void setPageListener(LoadMoreListener pageListener) {
        this.pageListener = pageListener;
    }


    public void setPkMode(boolean pkMode) {
        try {
            // Applies only when not connected, and only to the page at currentPageIndex. Errors are
            // printed and ignored.
            if (!LiveConstants.connected) {
                // The page is found by the id set in instantiateItem. linkedImage is reassigned
                // from that page on every call.
                View pageView = pageContainer.findViewById(currentPageIndex);
                linkedImage = pageView.findViewById(R.id.anchor_img_linked);
                ImageView imgCover = pageView.findViewById(R.id.anchor_img);
                if (pkMode) {
                    imgCover.setImageDrawable(getResources().getDrawable(R.drawable.bg_room_change_pk));
                    linkedImage.setVisibility(View.VISIBLE);
                } else {
                    linkedImage.setVisibility(View.GONE);
                    imgCover.setImageDrawable(null);
                }

                // Re-applying the page's own layout params makes the container lay the page out
                // again after the image changes.
                pageContainer.updateViewLayout(pageView, pageView.getLayoutParams());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the settings dialog. An ordinary denial does nothing here.
        if (PermissionUtil.somePermissionPermanentlyDenied(this, perms)) {
            new SettingsDialog.Builder(this, "检查麦克风权限是否开启").build().show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // returning from the app settings screen
        if (requestCode == SettingsDialog.REQUEST_CODE) {
            // On return from the settings dialog the permission is checked again. If it is now
            // granted, the bottom dialog opens.
            checkAudioPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This forwards the result to PermissionUtil, which reports back through
        // onPermissionsGranted or onPermissionsDenied on this activity.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

}
