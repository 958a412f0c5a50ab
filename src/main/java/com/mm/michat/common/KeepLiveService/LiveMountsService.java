/*
 * Downloads a list of mount effect files one after another into FileUtil.mountsDir and reports
 * progress as sticky event-bus events. onStartCommand either starts a new chain from the first URL
 * or, while mountsList is non-empty, appends the new URLs to the running chain. Each download,
 * whether it succeeds, fails or throws, ends in downloadSuccess, which reports progress, drops the
 * head of mountsList and starts the next; on the last entry it reports 100, or 99 if any failed,
 * and stops the service. Each report also removes the finished URL's entries from
 * LiveRoomUtil.mountsList.
 */
package com.mm.michat.common.KeepLiveService;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.mm.michat.utils.FileUtil;
import com.mm.michat.zego.bean.TempMountsBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import unnamed.FileDownloader2;
import unnamed.KeepAliveManager;
import unnamed.LiveRoomEvent;
import unnamed.LiveRoomUtil;
import unnamed.LogUtils;

public class LiveMountsService extends Service {
    /**
     * Pending URLs; the head is the one downloading now, and a non-empty list marks a chain in
     * progress.
     */
    public ArrayList<String> mountsList;
    /**
     * Counts only successful downloads, so failures lower the reported percentage.
     */
    public int downloadedCount = 0;
    public int totalCount = 0;//需要下载的总数量
    public String downloadPath;
    public File currentFile;
    public boolean hasFailed=false;

    public LiveMountsService() {

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        KeepAliveManager.getInstance().keepServiceAlive(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            ArrayList<String> newList = intent.getStringArrayListExtra("mounts_list");
            // A missing or empty list leaves any running chain untouched.
            if (newList == null || newList.size() == 0) return super.onStartCommand(intent, flags, startId);
            if (mountsList != null && mountsList.size() > 0) {
                // A download chain is still running: queue the new URLs behind it.
                mountsList.addAll(newList);
                totalCount += newList.size();
                return super.onStartCommand(intent, flags, startId);
            }
            mountsList = newList;
            downloadedCount = 0;
            hasFailed = false;
            totalCount = mountsList.size();
            downloadMount(mountsList.get(0));
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void downloadMount(String url) {
        // The file name is the part of the URL after its last slash, e.g. a URL ending in
        // /a/car.svga saves to mountsDir plus car.svga.
        downloadPath = FileUtil.mountsDir + url.substring(url.lastIndexOf("/") + 1, url.length());
        currentFile = new File(downloadPath);
        try {
            FileDownloader2 downloader2 = new FileDownloader2(url, new FileDownloader2.DownloadListener2() {
                @Override
                public void downloadComplete(String result) {
                    LogUtils.debug("LiveMountsService", "downloadComplete___" + result);
                    downloadedCount++;
                    downloadSuccess(url);
                }

                @Override
                public void downloading(int progress) {

                }

                @Override
                public void downloadFailed(int errorCode) {
                    // Removes the partial file so a failed download leaves nothing at
                    // downloadPath.
                    if (currentFile!=null&&currentFile.exists()) {
                        currentFile.delete();
                    }
                    if (TextUtils.isEmpty(downloadPath)){
                        downloadPath="下载地址是null";
                    }
                    LogUtils.debug("LiveMountsService", "downloadFailed___" + url);
                    // Failure still advances the chain; hasFailed caps the final report at 99 and
                    // is reset only when a new chain starts.
                    hasFailed = true;
                    downloadSuccess(url);
                }
            }, true);
            downloader2.setSavePath(downloadPath);
            downloader2.start(); //开始下载
        } catch (Exception e) {
            if (currentFile!=null&&currentFile.exists()) {
                currentFile.delete();
            }
            downloadSuccess(url);
            LogUtils.debug("LiveMountsService", "downLoadMount---Exception----" + e.getMessage());
        }
    }

    private void downloadSuccess(String url) {
        try {
            if (mountsList != null) {
                if (mountsList.size() > 1) {
                    // Integer percentage of successes over the total, e.g. 3 done of 4 reports 75;
                    // totalCount is at least 2 here because the list still holds more than one
                    // entry.
                    sendProgress((downloadedCount * 100 / totalCount), url);
                    mountsList.remove(0);
                    downloadMount(mountsList.get(0));
                } else {
                    // Last entry: 100 only when no download in this chain failed.
                    sendProgress(hasFailed == true ? 99 : 100, url);
                    mountsList.clear();
                    stopSelf();
                    LogUtils.debug("LiveMountsService", "特效全部下载完成");

                }
            }
        } catch (Exception e) {
            LogUtils.debug("LiveMountsService", "downloadSuccess---Exception----" + e.getMessage());
        }
    }

    private void sendProgress(int progress, String url) {
        try {
            LiveRoomEvent event = new LiveRoomEvent();
            event.title = "down_effects_progress";
            event.position = progress;
            // Attaches the beans whose svga_url equals the finished URL, taking them out of the
            // shared list.
            event.tempMounts = takeMountsByUrl(LiveRoomUtil.mountsList, url);
            EventBus.getDefault().postSticky(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //根据传入的url对应的下载完毕，所以要把数据从总集合中剔除
    private List<TempMountsBean> takeMountsByUrl(List<TempMountsBean> tempMountsBeans, String url) {
        List<TempMountsBean> mountsBeanList = new ArrayList<>();
        if (tempMountsBeans.size() > 0) {
            for (int i = 0; i < tempMountsBeans.size(); i++) {
                if (tempMountsBeans.get(i).getSvga_url().equals(url)) {
                    mountsBeanList.add(tempMountsBeans.get(i));
                }
            }
            // Walks backwards so removing an index does not shift entries still to be checked.
            for (int i = tempMountsBeans.size() - 1; i >= 0; i--) {
                if (tempMountsBeans.get(i).getSvga_url().equals(url)) {
                    LiveRoomUtil.mountsList.remove(i);
                }
            }
        }
        return mountsBeanList;
    }
}
