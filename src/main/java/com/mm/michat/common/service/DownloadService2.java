/*
 * Downloads an update APK with the system DownloadManager and opens the package installer when
 * that download completes. onStartCommand reads the "url" extra, removes any earlier download
 * whose id is stored under "download_ID" in the "systemsetting" preferences, and calls
 * startDownload to enqueue a new request and save its id. It then registers a
 * DownloadFinishReceiver, which compares each completion broadcast with the downloadId field and
 * calls installApk on a match. installApk starts the installer and stops the service, and
 * onDestroy unregisters the receiver.
 */
package com.mm.michat.common.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.utils.FileUtil;

import java.io.File;

import unnamed.AppPreferences;
import unnamed.AppUtil;
import unnamed.Logger;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;

public class DownloadService2 extends Service {
    /**
     * 使用系统下载器下载
     */
    public long downloadId;
    /**
     * Set in onStartCommand before startDownload runs, because startDownload calls enqueue on it.
     */
    public DownloadManager downloadManager;
    /**
     * 下载的apk的保存文件夹名字
     */
    public static final String FOLDER_NAME = "Trinea";
    /**
     * 下载的apk的名字
     */
    public final static String APK_NAME = MiChatApplication.getInstance().getPackageName() + ".apk";
    public String downloadUrl="";
    /**
     * Kept so that a repeated start and onDestroy can unregister the receiver registered last.
     */
    public DownloadFinishReceiver downloadReceiver;

    public DownloadService2() {
    }
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused, so the service is only usable through startService with a "url"
        // extra.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.e("TAG", "onDestroy()");
        super.onDestroy();
        //解除监听器
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent can arrive when the system recreates the service after killing it; there
        // is no URL then, so that start is ended at once.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        downloadUrl = intent.getStringExtra("url");
        Log.e("TAG", "onCreate() 启动服务");
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        //查看之前是否下载过
        AppPreferences settings=new AppPreferences( "systemsetting");
        // The default 0 means no id has been saved yet, so nothing is removed.
        final long mDownloadId = settings.getLongWithDefault("download_ID", 0);
        if (mDownloadId != 0) {
            //如果之前下载过，就把之前的任务删除掉
            downloadManager.remove(mDownloadId);
        }
        //开始下载
        startDownload();
        //注册下载完成接收器
        if (downloadReceiver != null) {
            // Without this, a second start would leave two receivers registered, and each would
            // react to the same completion broadcast.
            unregisterReceiver(downloadReceiver);
        }
        // The receiver reads the downloadId field when the broadcast arrives, so it matches the
        // request that startDownload enqueued last.
        downloadReceiver = new DownloadFinishReceiver();
        //广播接收下载完成
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 监听器，用来接收下载完成广播接收器
     */
    public class DownloadFinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("TAG", "DownloadFinish 广播接受完毕");
            // The -1 default makes a broadcast without an id fail the match below.
            long completeDownloadId = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            //如果下载完成
            if (downloadId == completeDownloadId) {
                // Completion broadcasts for other downloads are ignored; only the request enqueued
                // by this service starts an install.
                Log.e("TAG", "DownloadFinish downloadId == completeDownloadId");
                //组装该文件所在的目录
                String path = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator).append(FOLDER_NAME).append(File.separator).append(APK_NAME).toString();
                //安装
                installApk(context, path);
            }

        }
    }
    /**
     * Static accessors let outside code read the current id and reach the private installApk.
     */
    public static long getDownloadId(DownloadService2 downloadService2) {
        return downloadService2.downloadId;
    }

    public static void installApk(DownloadService2 downloadService2, Context context, String path) {
        downloadService2.installApk(context, path);
    }
    // 执行下载操作
    private void startDownload() {
        Log.e("TAG", "initData() 执行了~");
        File folder = new File(FOLDER_NAME);
        //文件夹是否已经存在
        if (!folder.exists() || !folder.isDirectory()) {
            //建立一个新的文件夹
            folder.mkdirs();
        }
        // With no URL, nothing is enqueued, so downloadId and the saved "download_ID" keep their
        // earlier values.
        if (StringUtils2.isEmpty(downloadUrl)) {
            ToastUtils2.sendPlainMessage("更新失败，请联系小秘书处理");
            stopSelf();
            return;
        }
        //检查本地是否已有安装包，如果有，就删除，防止新版本在本地重复积累。
        String path = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator).
                append(FOLDER_NAME).append(File.separator).append(APK_NAME).toString();
        // This is the same path that setDestinationInExternalPublicDir produces (external storage
        // root, then FOLDER_NAME, then APK_NAME), and the same path the receiver installs from.
        File apkFile = FileUtil.getFile(path);
        if (apkFile.exists()) {
            //删除原文件
            FileUtil.deleteFile(path);
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        //在手机SD卡上创建一个文件来存储下载的内容
        request.setDestinationInExternalPublicDir(FOLDER_NAME, APK_NAME);//创建Folder文件夹下的APK_NAME文件

        request.setTitle(AppUtil.getOwnAppLabel(MiChatApplication.getInstance()) + "正在更新");//设置下载的标题

        //根据设置决定通知栏的显示方式
        Boolean ifUsingWifiDown = Boolean.valueOf(new AppPreferences("systemsetting").getBooleanWithDefault("wifi_download_switch", false));
        // When "wifi_download_switch" is true, the notification appears only on completion;
        // otherwise it shows during the download and after it.
        if (ifUsingWifiDown) {
            Log.e("TAG", "下载完才显示");
            //下载完成之后才显示
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION);
        } else {
            Log.e("TAG", "正在下载时显示");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }
        request.setVisibleInDownloadsUi(false);
        // The APK MIME type lets the system route the finished file to the package installer.
        request.setMimeType("application/vnd.android.package-archive");

        //将下载请求加入下载队列
        downloadId = downloadManager.enqueue(request);
        //把当前下载的ID保存起来
        new AppPreferences("systemsetting").putLong("download_ID", downloadId);
    }

    // 安装应用
    private void installApk(Context context, String path) {
        Log.e("TAG", "install() 安装");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File apk_file = new File(path);
        try {
            // An empty or missing file skips the install, but stopSelf below still runs.
            if (apk_file.length() > 0 && apk_file.exists() && apk_file.isFile()) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri apkUri = FileProvider.getUriForFile(context, "com.mm.zhiya.provider", apk_file);
                    //对目标应用临时授权该Uri所代表的文件; started from the service's context, so in a new task as below N
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.parse("file://" + path),
                            "application/vnd.android.package-archive");
                }

                context.startActivity(intent);
            }
        } catch (Exception e) {
            // Any failure here, such as no activity accepting the intent, is logged and shown as a
            // toast; it does not stop the service from being stopped.
            Logger.logError(e.getMessage());
            ToastUtils2.sendPlainMessage("更新失败，请联系小秘书处理");
        }

        //安装完成，解除监听器
        stopSelf();
    }

    /**
     * 返回下载保存目录
     */
    public static String getDownloadPath() {
        // Returns an empty string, not null, when external storage is not mounted.
        String downPath = "";
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // With a storage root of "/storage/emulated/0", this gives
            // "/storage/emulated/0/Trinea".
            downPath = new StringBuilder(Environment.getExternalStorageDirectory().getPath()).append(File.separator).append(FOLDER_NAME).toString(); //存储在SD卡对应的app save 目录中
            //需要判断是否存在该目录，不存在需要新建
            File folder = new File(downPath);
            if (!folder.exists()) {
                folder.mkdirs();
            }
        }
        return downPath;
    }

}
