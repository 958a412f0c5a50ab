/*
 * Keeps a local cache of sticker effect icons and effect bundles on disk and turns it into the
 * StickerEnum effect list. getStickersIconsList sends the locally saved list version to
 * SettingApi, and handIconsData may clear cached files depending on the response's forceUpdate
 * value before passing each icon URL to downFile. Each icon that is already on disk or finishes
 * downloading is counted against downloadIconNum, and the response's edition is saved to
 * SharedPreferences once the counts match. addDataToEffect rebuilds StickerEnum from whatever
 * icons are on disk. getSticksBundleUrl looks up one bundle URL by name and downloads it with a
 * completion callback, sharing the singleton's counters and fileSuffix.
 */
package com.faceunity.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.faceunity.nama.entity.Sticker;
import com.faceunity.nama.entity.StickerEnum;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.util.Iterator;
import java.util.Vector;

import org.json.JSONObject;

import unnamed.FileDownloader2;
import unnamed.HttpCallback2;
import unnamed.JsonParser2;
import unnamed.LogUtils;
import unnamed.SettingApi;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;

public class EffectsHelperUtils {
    public String TAG = EffectsHelperUtils.class.getSimpleName();
    /**
     * Shared instance, created lazily by getInstance.
     */
    public static EffectsHelperUtils instance;

    /**
     * Set once createFileDir has made the three effect directories, so later downloads skip that
     * step.
     */
    public boolean hasCreate = false;
    /**
     * Number of icon URLs in the most recent list response, set by handIconsData before any
     * download starts.
     */
    public int downloadIconNum = 0;
    /**
     * Icons found on disk or finished downloading; when it equals downloadIconNum the remote
     * version is persisted.
     */
    public int hadDownloadIconNum = 0;
    /**
     * Suffix (text after the last dot) of the URL most recently passed to either downFile
     * overload.
     */
    public String fileSuffix = "";
    public String SHARE_KEY = "effect_icon_version";


    /**
     * Edition from the most recent list response; written under SHARE_KEY only after every listed
     * icon is present.
     */
    public String remoteVersion = "";

    public static EffectsHelperUtils getInstance() {
        if (instance == null) {
            synchronized (EffectsHelperUtils.class) {
                if (instance == null) {
                    instance = new EffectsHelperUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Rebuilds the effect list from every file found recursively under the icon directory, with a
     * leading "none" entry; a missing or empty directory returns before clearing, so the old list
     * stays. Example: icon ".../icon/cat.png" gives fileName "cat.png", effectName "cat" and
     * bundlePath EFFECT_BUNDLE_DIR + "/cat.bundle", built whether or not that bundle exists yet.
     */
    public void addDataToEffect() {
        try {
            Vector effects = getAllFiles(FileUtil.EFFECT_ICON_DIR);
            if (effects == null) return;
            if (effects.size() == 0) return;

            StickerEnum.clearEffects();
            StickerEnum.addEffect("none", "", "none", "none");

            Iterator it = effects.iterator();
            while (it.hasNext()) {
                File file = (File) it.next();
                String iconPath = file.getAbsolutePath();
                Log.i(TAG, "addDataToEffect string = " + iconPath);
                String fileName = iconPath.substring(iconPath.lastIndexOf("/") + 1);
                // A file name without a dot makes lastIndexOf return -1 and substring throw; the
                // catch below logs it and the list keeps only the entries added so far.
                String effectName = fileName.substring(0, fileName.lastIndexOf("."));

                String bundlePath = FileUtil.EFFECT_BUNDLE_DIR + "/" + effectName + ".bundle";
                Log.i(TAG, "addDataToEffect fileName = " + fileName + "  effectName = " + effectName + " bundlePath = " + bundlePath);
                StickerEnum.addEffect(iconPath, bundlePath, effectName, "");
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "addDataToEffect error = " + e.toString());
        }
    }

    /**
     * Idempotent through hasCreate, so every download can call it cheaply.
     */
    public void createFileDir() {
        if (!hasCreate) {
            FileUtil.createDir(FileUtil.EFFECT_ROOT_DIR);
            FileUtil.createDir(FileUtil.EFFECT_ICON_DIR);
            FileUtil.createDir(FileUtil.EFFECT_BUNDLE_DIR);
            hasCreate = true;
        }

    }

    public void deleteAll() {
        deleteAllIcon();
        deleteAllBundle();
    }

    public void deleteAllBundle() {
        deleteFile(new File(FileUtil.EFFECT_BUNDLE_DIR));
    }

    public void deleteAllIcon() {
        deleteFile(new File(FileUtil.EFFECT_ICON_DIR));
    }

    /**
     * Recurses into directories but deletes only regular files, so the directory tree itself stays
     * in place for later downloads.
     */
    private void deleteFile(File file) {
        if (file.isDirectory()) {
            File files[] = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i]);
            }
        } else {
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Downloads one entry of the icon list into the icon or bundle directory chosen by its suffix.
     * Non-bundle files count toward hadDownloadIconNum either at once (already on disk) or when
     * the asynchronous download completes. Example: downloadIconNum is 3, two icons already exist
     * and the third finishes downloading, so the count reaches 3 and remoteVersion is saved. A
     * failed download is not counted, so the version stays unsaved.
     */
    public void downFile(String url) {
        createFileDir();
        if (StringUtils2.isEmpty(url)) return;
        String filePath = getSaveFilePath(url);
        // Captured as final so the download listener sees this call's suffix rather than the
        // shared fileSuffix, which later calls overwrite.
        final String suffix = parseSuffix(url);
        fileSuffix = suffix;
        if (StringUtils2.isEmpty(filePath)) return;
        if (existFile(filePath)) {
            Log.i(TAG, "file isExist");
            // Short-circuit means bundle files never increment the counter.
            if (!suffix.equals("bundle") && ++hadDownloadIconNum == downloadIconNum) {
                saveVersion(MiChatApplication.getInstance(), remoteVersion);
            }
            return;
        }
        FileDownloader2 fileDownloader2 = new FileDownloader2(url,
                new FileDownloader2.DownloadListener2() {
                    @Override
                    public void downloadComplete(String path) {
                        Log.i(TAG, "downFile downloadComplete = " + path);

                        if (!suffix.equals("bundle")) {
                            hadDownloadIconNum++;
                            if (hadDownloadIconNum == downloadIconNum) {
                                Log.i(TAG, "downFile saveVersion = " + hadDownloadIconNum);
                                saveVersion(MiChatApplication.getInstance(),
                                        remoteVersion);
                            }
                        }
                    }

                    @Override
                    public void downloadFailed(int type) {

                    }

                    @Override
                    public void downloading(int process) {

                    }
                }, false);
        // The save path must be set before start so the file lands where existFile will look next
        // time.
        fileDownloader2.setSavePath(filePath);
        fileDownloader2.start();
    }

    public boolean existFile(String filePath) {
        if (FileUtil.isFileExist(filePath)) {
            return true;
        }
        return false;
    }

    /**
     * Recursive search keeping only files whose names end with fileSuffix; a missing directory or
     * a null listing yields an empty Vector.
     */
    public Vector getAllFiles(String path, String fileSuffix) {
        Vector vecFile = new Vector();
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            return vecFile;
        } else {
            File[] files = dirFile.listFiles();
            if (files == null) return vecFile;

            Vector vecFile1 = new Vector();
            for (File fileIndex : files) {
                if (fileIndex.isFile() && fileIndex.getName().endsWith(fileSuffix)) {
                    vecFile1.add(fileIndex);
                } else if (fileIndex.isDirectory()) {
                    vecFile1.addAll(getAllFiles(fileIndex.getAbsolutePath(), fileSuffix));// 如果是目录则递归搜索
                }
            }
            return vecFile1;
        }
    }

    /**
     * Returns the text after the last slash, e.g. "a/b/c.png" gives "c.png"; a URL without a slash
     * comes back whole.
     */
    public String getFileNameByUrl(String url) {
        if (StringUtils2.isEmpty(url)) return "";
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        return fileName;
    }

    /**
     * Files whose suffix is "bundle" go to the bundle directory, everything else to the icon
     * directory.
     */
    public String getSaveFilePath(String url) {
        if (StringUtils2.isEmpty(url)) return "";
        String suffix = parseSuffix(url);
        String saveName = getFileNameByUrl(url);
        if (suffix.equals("bundle")) {
            return FileUtil.EFFECT_BUNDLE_DIR + "/" + saveName;
        }
        return FileUtil.EFFECT_ICON_DIR + "/" + saveName;
    }

    /**
     * Requests the icon list for the locally saved version; success is handled by handIconsData,
     * failures are ignored.
     */
    public void getStickersIconsList() {
        SettingApi settingApi = new SettingApi();
        settingApi.fetchTextByEdition(getVersion(MiChatApplication.getInstance()), new HttpCallback2<String>() {
            @Override
            public void onSuccess(String data) {
                handIconsData(data);
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    /**
     * Looks up the bundle URL by the sticker's file name with edition -1; a null response body is
     * ignored.
     */
    public void getSticksBundleUrl(Sticker effect, EffectDownLoadCallback effectDownLoadCallback) {
        Log.i(TAG, "getSticksBundleUrl effect.getFileName() = " + effect.getFileName());
        SettingApi settingApi = new SettingApi();
        settingApi.fetchByEditionAndName(-1, effect.getFileName(), new HttpCallback2<String>() {
            @Override
            public void onSuccess(String data) {
                if (data != null) {
                    Log.i(TAG, "getSticksBundleUrl data = " + data);
                    handBundleData(data, effect, effectDownLoadCallback);
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    /**
     * Reads from the preferences file named after the package; "0" is returned before any version
     * has been saved.
     */
    public String getVersion(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE);
        return prefs.getString(SHARE_KEY, "0");
    }

    /**
     * Expects a JSON object whose "data" value parses again as JSON containing "murl"; any other
     * shape downloads nothing, and parse errors are only printed.
     */
    public void handBundleData(String data, Sticker effect, EffectDownLoadCallback
            effectDownLoadCallback) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("data")) {
                String result = jsonObject.getString("data");
                if (result != null) {
                    JSONObject dataJson = new JSONObject(result);
                    if (dataJson.has("murl")) {
                        downFile(dataJson.getString("murl"), effect, effectDownLoadCallback);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the list response into EffectIconsJson and returns without downloading when data or
     * its URL list is null. forceUpdate "1" deletes cached icons and "2" deletes icons and bundles
     * before downloading; a null forceUpdate throws and is logged by the catch.
     */
    public void handIconsData(String data) {
        if (data != null) {
            try {
                Log.i(TAG, "data = " + data);
                EffectIconsJson effectIconsJson = JsonParser2.fromJson(data, EffectIconsJson
                        .class);

                if (effectIconsJson != null) {

                    if (effectIconsJson.getData() == null) return;
                    if (effectIconsJson.getData().getUrl() == null) return;

                    // Set before the loop so the immediate increments for already-present files
                    // compare against the new total.
                    downloadIconNum = effectIconsJson.getData().getUrl().size();
                    remoteVersion = effectIconsJson.getData().getEdition();

                    if (effectIconsJson.getData().getForceUpdate().equals("1")) {
                        deleteAllIcon();
                    } else if (effectIconsJson.getData().getForceUpdate().equals("2")) {
                        deleteAll();
                    }

                    for (int i = 0; i < effectIconsJson.getData().getUrl().size(); i++) {
                        downFile(effectIconsJson.getData().getUrl().get(i));
                    }
                }

            } catch (Exception e) {
                LogUtils.e(TAG, "handIconsData error = " + e.toString());
            }
        }
    }

    /**
     * Returns the text after the last dot, e.g. "x/y.bundle" gives "bundle"; a URL without a dot
     * comes back whole.
     */
    private String parseSuffix(String url) {
        if (StringUtils2.isEmpty(url)) return "";

        return url.substring(url.lastIndexOf(".") + 1);
    }

    public void saveVersion(Context context, String version) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(),
                Context
                        .MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SHARE_KEY, version);
        // commit writes synchronously, so the version is on disk when this returns.
        editor.commit();
    }

    /**
     * Same recursive walk as the suffix-filtered overload, but keeps every regular file.
     */
    public Vector getAllFiles(String path) {
        Vector vecFile = new Vector();
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            return vecFile;
        } else {
            File[] files = dirFile.listFiles();
            if (files == null) return vecFile;

            Vector vecFile1 = new Vector();
            for (File fileIndex : files) {
                if (fileIndex.isFile()) {
                    vecFile1.add(fileIndex);
                } else if (fileIndex.isDirectory()) {
                    vecFile1.addAll(getAllFiles(fileIndex.getAbsolutePath()));// 如果是目录则递归搜索
                }
            }
            return vecFile1;
        }
    }

    /**
     * Downloads a single effect file for a sticker without touching the icon counters. If the file
     * already exists it returns without calling effectDownLoadCallback; otherwise the callback and
     * a centered toast fire only when the download completes.
     */
    public void downFile(String url, Sticker effect, EffectDownLoadCallback
            effectDownLoadCallback) {
        createFileDir();
        if (StringUtils2.isEmpty(url)) return;
        String filePath = getSaveFilePath(url);
        fileSuffix = parseSuffix(url);
        if (StringUtils2.isEmpty(filePath)) return;
        if (existFile(filePath)) {
            Log.i(TAG, "file isExist");
            return;
        }

        FileDownloader2 fileDownloader2 = new FileDownloader2(url,
                new FileDownloader2.DownloadListener2() {
                    @Override
                    public void downloadComplete(String path) {
                        Log.i(TAG, "downFile downloadComplete = " + path);
                        effectDownLoadCallback.onEffect(effect);
                        ToastUtils2.sendCenterMessage("下载成功...");
                    }

                    @Override
                    public void downloadFailed(int type) {

                    }

                    @Override
                    public void downloading(int process) {

                    }
                }, false);
        fileDownloader2.setSavePath(filePath);

        fileDownloader2.start();
        // The in-progress toast appears only for bundle files, after the download has started.
        if (parseSuffix(url).equals("bundle")) {
            ToastUtils2.sendCenterMessage("特效贴纸下载中...");
        }
    }
}
