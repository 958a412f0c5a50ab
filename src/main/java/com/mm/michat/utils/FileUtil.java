/*
 * Builds every app folder path once, at class load, starting from rootDir. Its helpers report
 * failure as false, null or "" instead of throwing. createAppDirs makes the folder tree up front,
 * and the writing helpers also create the parent folder they need, so they still work if that step
 * was skipped. Path helpers go through getFileByPath, so a null or blank path behaves like no file
 * at all. Many fields and methods are aliases that resolve to the same path or delegate to one
 * implementation.
 */
package com.mm.michat.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.mm.michat.app.MiChatApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Vector;

/**
 * The app's folders and small file helpers. Every folder lives under rootPath, the app's external
 * files folder; folder paths end with "/" so callers append file names to them.
 */
public class FileUtil {
    /**
     * This must stay the first static field. Java initialises statics in textual order, so a path
     * declared above it would read null and become "nullcache/". The value is fixed at class load,
     * so it depends on whether the application instance existed then.
     */
    public static final String rootPath = rootDir();

    public static final String cacheDir = rootPath + "cache/";
    public static final String downloadDir = rootPath + "download/";
    public static final String audioDir = rootPath + "audio/";
    /**
     * voiceDir, VOICE_DIR and saveDir are the same folder as audioDir, so changing audioDir moves
     * all three.
     */
    public static final String voiceDir = audioDir;
    public static final String VOICE_DIR = audioDir;
    public static final String saveDir = audioDir;
    public static final String audioCacheDir = cacheDir + "audio/";
    public static final String MEDIA_DIR = rootPath + "media/";
    public static final File CHAT_DIR = new File(rootPath + "chat/");
    public static final String tempDirPath = cacheDir + "temp/";
    public static final String imageCachePath = cacheDir + "image_cache.jpg";
    public static final String headCachePath = cacheDir + "head_cache.jpg";
    public static final String headImagePath = cacheDir + "head_image.jpg";
    public static final String LIVE_COVER_PATH = cacheDir + "live_cover.jpg";
    public static final String liveCoverPath = LIVE_COVER_PATH;

    /**
     * The five names that follow all equal videoCacheDir.
     */
    public static final String videoCacheDir = cacheDir + "video/";
    public static final String videoCachePath = videoCacheDir;
    public static final String VIDEO_CACHE = videoCacheDir;
    public static final String VIDEO_CACHE_DIR = videoCacheDir;
    public static final String DIR_VIDEO = videoCacheDir;
    public static final String cachePath = videoCacheDir;
    public static final String videoExportDir = rootPath + "video/";
    public static final String recordCacheDir = cacheDir + "record/";
    public static final String musicDir = rootPath + "music/";

    public static final String giftCacheDir = rootPath + "gift/";
    /**
     * svgaDir shares the gift folder, and mountsPath and effectsPath below share mountsDir.
     */
    public static final String svgaDir = giftCacheDir;
    public static final String mountsDir = rootPath + "mounts/";
    public static final String mountsPath = mountsDir;
    public static final String effectsPath = mountsDir;

    /**
     * Unlike the other folders this has no trailing slash, so its children add their own "/".
     */
    public static final String EFFECT_ROOT_DIR = rootPath + "effect";
    public static final String EFFECT_ICON_DIR = EFFECT_ROOT_DIR + "/icon";
    public static final String EFFECT_BUNDLE_DIR = EFFECT_ROOT_DIR + "/bundle";
    public static final String nsfwModelPath = rootPath + "model/nsfw.tflite";

    public static final String logCacheDir = rootPath + "log/";
    public static final String sdkLogPath = logCacheDir + "sdk/";
    public static final String liteAcLogPath = logCacheDir + "liteav/";

    /**
     * A hidden file, named with a leading dot, in the root folder; readUdid and writeUdid use it.
     */
    public static final String UDID_FILE = rootPath + ".udid";

    public enum FileType {
        IMG, AUDIO, VIDEO, FILE
    }

    /**
     * Prefers the app's external files folder, then its internal files folder when external
     * storage is unavailable. Only when there is no application instance does it fall back to a
     * "michat" folder on shared external storage. The trailing "/" lets the constants simply
     * concatenate names.
     */
    public static String rootDir() {
        File dir = null;
        MiChatApplication app = MiChatApplication.getInstance();
        if (app != null) {
            dir = app.getExternalFilesDir(null);
            if (dir == null) {
                dir = app.getFilesDir();
            }
        }
        if (dir == null) {
            dir = new File(Environment.getExternalStorageDirectory(), "michat");
        }
        return dir.getAbsolutePath() + "/";
    }

    /**
     * Making EFFECT_ICON_DIR also makes EFFECT_ROOT_DIR, because mkdirs creates missing parents.
     * Each createDir result is ignored, so a folder that could not be made only shows up when
     * later writes fail.
     */
    public static void createAppDirs() {
        String[] dirs = {cacheDir, downloadDir, audioDir, audioCacheDir, MEDIA_DIR, CHAT_DIR.getPath(), tempDirPath,
                videoCacheDir, videoExportDir, recordCacheDir, musicDir, giftCacheDir, mountsDir, EFFECT_ICON_DIR,
                EFFECT_BUNDLE_DIR, logCacheDir, sdkLogPath, liteAcLogPath};
        for (String dir : dirs) {
            createDir(dir);
        }
    }

    public static boolean createDir(String path) {
        return createOrExistsDir(getFileByPath(path));
    }

    /**
     * True when the folder already exists or mkdirs makes it. False for null, or when a plain file
     * already sits at that path.
     */
    public static boolean createOrExistsDir(File file) {
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    /**
     * False when a folder occupies the path. An existing file counts as success and is left
     * untouched; otherwise the parent chain is created before the file.
     */
    public static boolean createOrExistsFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        }
        if (!createOrExistsDir(file.getParentFile())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Null for an empty path.
     */
    public static File getFileByPath(String path) {
        // A path of only spaces also counts as empty, so "  " gives null rather than a File.
        return path == null || path.trim().length() == 0 ? null : new File(path);
    }

    public static File getFile(String path) {
        return getFileByPath(path);
    }

    public static File toFile(String path) {
        return getFileByPath(path);
    }

    public static File fromPath(String path) {
        return getFileByPath(path);
    }

    /**
     * The file at path, or null when it does not exist.
     */
    public static File getExistingFile(String path) {
        File file = getFileByPath(path);
        return file != null && file.exists() ? file : null;
    }

    /**
     * The folder at path, created when missing.
     */
    public static File getDirectory(String path) {
        // Returns the File even when creating it failed, and null for a blank path; check
        // isDirectory when that matters.
        File dir = getFileByPath(path);
        createOrExistsDir(dir);
        return dir;
    }

    public static File getCacheDir(String path) {
        return getDirectory(path);
    }

    public static File getDirPath(String path) {
        return getDirectory(path);
    }

    public static File getDir(String path) {
        return getDirectory(path);
    }

    /**
     * Where a downloaded file of this name, URL or IM uuid is kept: an absolute path stays as it
     * is, anything else is the download folder plus its last path segment.
     */
    public static String getFilePath(String name) {
        // For "voice/ab12.amr", lastIndexOf('/') is 5, so the result is downloadDir + "ab12.amr".
        // A bare name has no slash, so -1 + 1 = 0 and it is kept whole. A null name yields the
        // download folder itself. A URL's query is not stripped here, unlike in getFileName.
        if (name == null) {
            return downloadDir;
        }
        if (name.startsWith(File.separator)) {
            return name;
        }
        return downloadDir + name.substring(name.lastIndexOf('/') + 1);
    }

    public static String getLocalPath(String name) {
        return getFilePath(name);
    }

    public static String resolvePath(String name) {
        return getFilePath(name);
    }

    public static boolean isDownloaded(String name) {
        return isFileExists(getFilePath(name));
    }

    public static boolean isUuidCached(String uuid) {
        return isDownloaded(uuid);
    }

    /**
     * Creates the audio folder if needed but not the file, and appends name exactly as given.
     */
    public static String buildFilePath(String name) {
        createDir(audioDir);
        return audioDir + name;
    }

    /**
     * Only builds the File; nothing is created on disk. An AUDIO request at millisecond 1700 gives
     * "audio_1700.mp3", and two requests of one type in the same millisecond get the same name.
     */
    public static File getTempFile(FileType type) {
        String suffix;
        switch (type) {
            case AUDIO:
                suffix = ".mp3";
                break;
            case IMG:
                suffix = ".jpg";
                break;
            case VIDEO:
                suffix = ".mp4";
                break;
            default:
                suffix = ".tmp";
                break;
        }
        createDir(tempDirPath);
        return new File(tempDirPath, type.name().toLowerCase() + "_" + System.currentTimeMillis() + suffix);
    }

    public static void clearTempFiles() {
        // Empties the temp folder but keeps the folder itself.
        deleteAll(new File(tempDirPath));
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    public static boolean isFileExists(String path) {
        return isFileExists(getFileByPath(path));
    }

    public static boolean isFileExist(String path) {
        return isFileExists(path);
    }

    public static boolean fileExists(String path) {
        return isFileExists(path);
    }

    public static boolean exists(String path) {
        return isFileExists(path);
    }

    /**
     * An existing, non-empty file.
     */
    public static boolean isFileValid(File file) {
        return file != null && file.isFile() && file.length() > 0;
    }

    public static long getFileSize(File file) {
        // Returns 0 for folders, missing files and null alike, so 0 does not tell an empty file
        // from an absent one.
        return file != null && file.isFile() ? file.length() : 0;
    }

    public static boolean deleteFile(File file) {
        // A missing file counts as deleted, so true means the file is gone afterwards; null gives
        // false.
        return file != null && (!file.exists() || file.delete());
    }

    public static boolean deleteFile(String path) {
        return deleteFile(getFileByPath(path));
    }

    public static boolean deleteFileByPath(String path) {
        return deleteFile(path);
    }

    /**
     * Deletes the folder's content, keeping the folder.
     */
    public static boolean deleteAll(File dir) {
        // Returns false for null, a missing path or a plain file. A failure does not stop the
        // walk: every entry is still attempted, and the result only records that one failed. For a
        // subfolder, && skips removing it when emptying it failed, since a non-empty folder cannot
        // be deleted.
        if (dir == null || !dir.isDirectory()) {
            return false;
        }
        boolean ok = true;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    ok &= deleteAll(file) && file.delete();
                } else {
                    ok &= file.delete();
                }
            }
        }
        return ok;
    }

    /**
     * Deletes the folder with its content.
     */
    public static boolean deleteDir(String path) {
        File dir = getFileByPath(path);
        // A missing folder already meets the goal, hence true.
        if (dir == null || !dir.exists()) {
            return true;
        }
        return deleteAll(dir) && dir.delete();
    }

    /**
     * File names in the folder, without their extension.
     */
    public static Vector<String> listFileNames(String dirPath) {
        Vector<String> names = new Vector<>();
        File[] files = new File(dirPath).listFiles();
        if (files != null) {
            for (File file : files) {
                // Subfolders are skipped; only plain files are listed.
                if (file.isFile()) {
                    String name = file.getName();
                    int dot = name.lastIndexOf('.');
                    // dot > 0 keeps hidden names whole, so ".udid" stays ".udid" while "a.b.jpg"
                    // becomes "a.b". Files that differ only in extension give the same name twice.
                    names.add(dot > 0 ? name.substring(0, dot) : name);
                }
            }
        }
        return names;
    }

    public static boolean copyFile(File src, File dst) {
        // Returns false rather than throwing for a missing source or a target folder that cannot
        // be made. An existing target is overwritten, because FileOutputStream truncates it.
        if (src == null || dst == null || !src.isFile() || !createOrExistsDir(dst.getParentFile())) {
            return false;
        }
        try {
            InputStream in = new FileInputStream(src);
            try {
                return writeStream(dst, in);
            } finally {
                // writeStream closes only its output, so the input is closed here.
                in.close();
            }
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyFile(String srcPath, String dstPath) {
        return copyFile(getFileByPath(srcPath), getFileByPath(dstPath));
    }

    public static boolean writeBytes(String path, byte[] bytes) {
        File file = getFileByPath(path);
        // Creates missing parent folders and replaces any existing content of the file.
        if (file == null || bytes == null || !createOrExistsDir(file.getParentFile())) {
            return false;
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(bytes);
                return true;
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Copies in 8 KB chunks until read returns -1. The caller owns the input and must close it.
     * IOExceptions propagate so the wrapping method decides what to return.
     */
    public static boolean writeStream(File file, InputStream in) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } finally {
            out.close();
        }
    }

    /**
     * Saves the bitmap as a PNG in the media folder and returns its path, or "" when it could not
     * be written.
     */
    public static String saveBitmap(Bitmap bitmap, String name) {
        if (bitmap == null) {
            return "";
        }
        createDir(MEDIA_DIR);
        // name is used as given, so any extension it carries is the only one the file gets,
        // whatever the PNG content.
        File file = new File(MEDIA_DIR, name);
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            return file.getPath();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * The last path segment of a path or URL, without its query.
     */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The extension without its dot, or "" when the name has none.
     */
    public static String getFileExtension(String path) {
        String name = getFileName(path);
        // Uses dot >= 0, so a hidden name like ".udid" yields "udid", unlike listFileNames, which
        // keeps such names whole.
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1) : "";
    }

    public static String getExtension(String path) {
        return getFileExtension(path);
    }

    public static String getMd5(String text) {
        try {
            // %032x pads with zeros because BigInteger drops leading zero bytes, and signum 1
            // keeps the value positive so no minus sign appears. If hashing fails, the result
            // falls back to the decimal String hashCode, which is shorter and not an MD5 digest.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }

    /**
     * A content URI through the app's FileProvider from Android N, a file URI before.
     */
    public static Uri getFileUri(Context context, File file) {
        // From N on, FileProvider throws IllegalArgumentException for a file outside the paths
        // configured for that authority. Before N, a plain file URI is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, "com.mm.zhiya.provider", file);
        }
        return Uri.fromFile(file);
    }

    public static String readUdid() {
        File file = new File(UDID_FILE);
        // A missing file, a folder at that path and a read error all give "", so callers cannot
        // tell them apart.
        if (!file.isFile()) {
            return "";
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                // The buffer is sized from file.length(), and trim removes surrounding whitespace
                // such as a trailing newline.
                byte[] bytes = new byte[(int) file.length()];
                int n = in.read(bytes);
                return n > 0 ? new String(bytes, 0, n, "UTF-8").trim() : "";
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return "";
        }
    }

    public static boolean writeUdid(String udid) {
        try {
            // UnsupportedEncodingException is an IOException, hence the catch. The file is
            // replaced whole.
            return writeBytes(UDID_FILE, udid.getBytes("UTF-8"));
        } catch (IOException e) {
            return false;
        }
    }
}
