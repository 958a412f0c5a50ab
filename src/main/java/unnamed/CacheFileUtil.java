/*
 * Keeps encrypted byte records in an on-disk cache directory and uploads them in batches.
 * saveToCache encrypts data and writes it under a key, unless that key's file already exists.
 * flushCache runs only when the upload policy allows it: it gathers entries through collectEntries
 * up to the policy's length limit and sends them as one request. On a response whose code is 1 it
 * deletes what was sent. Each public call opens its own DiskCache from config.cacheDir and
 * config.maxSize rather than keeping one open.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONObject;

public final class CacheFileUtil {

    /**
     * 保存数据到缓存
     *
     * @param key    key
     * @param data   数据字节数组
     * @param config 配置
     */
    public static void saveToCache(String key, byte[] data, CacheConfig config) throws IOException, CertificateException, NoSuchAlgorithmException, IllegalBlockSizeException, BadPaddingException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException {
        OutputStream out = null;
        DiskCache diskLruCache = null;
        try {
            // An existing key is never overwritten: the call returns before opening the cache, and
            // the finally block has nothing to close.
            if (hasEntry(config.cacheDir, key)) {
                return;
            }
            File file = new File(config.cacheDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            diskLruCache = DiskCache.open(file, config.maxSize);
            diskLruCache.setOptions(config.options);
            // Only the encryptor's output is written, so anything reading the entry must decrypt
            // it.
            byte[] encryptData = config.encryptor.encrypt(data);
            DiskCache.Editor editor = diskLruCache.edit(key);
            out = editor.newOutputStream();
            out.write(encryptData);
            editor.commit();
            diskLruCache.flush();
            return;
        } finally {
            // Each close sits in its own try, so a failure closing the stream still lets the cache
            // close; errors here are printed, not thrown.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            try {
                if (diskLruCache != null) {
                    diskLruCache.close();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上传缓存中的数据
     *
     * @param config 配置
     * @return 上传的字节数，失败返回 -1
     */
    public static int flushCache(CacheConfig config) {
        DiskCache diskOs = null;
        try {
            // Nothing is opened unless the policy allows an upload; otherwise the method falls
            // through to -1.
            if (config.uploadPolicy.shouldUpload()) {
                config.uploadPolicy.setUploading(true);

                diskOs = DiskCache.open(new File(config.cacheDir), config.maxSize);

                List<String> entryList = new ArrayList<>();
                byte[] finalData = collectEntries(diskOs, config, entryList);

                // collectEntries returns null when no data was counted, and an empty array on
                // error or when the directory is missing; both end the upload with -1.
                if (finalData == null || finalData.length == 0) {
                    return -1;
                }

                UploadRequest context = new UploadRequest(finalData, config.uploadTarget);
                byte[] resData = RequestSender.getInstance().send(context);
                JSONObject body = new JSONObject(new String(resData));
                // Only a JSON body whose code field equals 1 counts as success; any other reply
                // leaves all entries in place and returns -1.
                if (body.has("code") && body.getInt("code") == 1) {
                    if (config.uploadPolicy != null && finalData != null) {
                        config.uploadPolicy.onUploaded(finalData.length);
                    }

                    // With a finite limit, collectEntries may have stopped early, so only the
                    // recorded keys are removed. With no limit every entry was sent, so the whole
                    // cache is deleted.
                    if (config.uploadPolicy.getMaxLength() < Integer.MAX_VALUE)
                        removeEntries(diskOs, entryList);
                    else
                        try {
                            diskOs.delete();
                        } catch (Throwable e) {
                            Logger.logErrorWithTag("ofm", "dlo", e);
                        }

                    // 上传成功时不在此处关闭缓存
                    int uploadedLength = finalData.length;
                    // Clearing diskOs keeps the finally block from closing the cache again after
                    // removeEntries has closed it or delete has run.
                    diskOs = null;
                    return uploadedLength;
                }
            }
        } catch (Throwable e) {
            Logger.logErrorWithTag("leg", "uts", e);
        } finally {
            try {
                if (diskOs != null) {
                    diskOs.close();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * 获取缓存数据
     *
     * @param diskOs    文件句柄
     * @param config    配置
     * @param entryList 遍历后的所有文件key
     * @return 数据字节数组
     */
    public static byte[] collectEntries(DiskCache diskOs,
                                        CacheConfig config,
                                        List<String> entryList) {
        try {
            File dir = diskOs.getDirectory();
            if (dir != null && dir.exists()) {
                /*遍历所有文件，一次取回所有数据*/
                int dataLength = 0;
                // Each entry's data file is named as its key followed by .0, so the key is the
                // part before the first dot: abc.0 gives abc. Names without .0 are skipped.
                for (String fileName : dir.list()) {
                    if (fileName.contains(".0")) {
                        String key = fileName.split("\\.")[0];
                        byte[] data = CacheEntryReader.read(diskOs, key);
                        dataLength += data.length;

                        // The entry that pushes the total past the limit is counted but neither
                        // appended nor recorded, so it stays for a later upload. For example, with
                        // a limit of 100, entries of 60 and 50 append and record only the 60.
                        if (dataLength > config.uploadPolicy.getMaxLength()) {
                            break;
                        }

                        /*记录所有文件key，方便成功写入后一次删除*/
                        entryList.add(key);
                        config.dataBuffer.append(data);
                    }
                }

                if (dataLength <= 0) {
                    return null;
                }

                return config.dataBuffer.toByteArray();
            }
        } catch (Throwable e) {
            Logger.logErrorWithTag("leg", "gCo", e);
        }
        return new byte[0];
    }

    /**
     * 移除缓存实体
     *
     * @param diskOs    文件句柄
     * @param entryList 所有实体
     */
    public static void removeEntries(DiskCache diskOs, List<String> entryList) {
        try {
            if (diskOs != null) {
                for (String key : entryList) {
                    // Keys are removed one by one, then the cache is closed here. Any failure is
                    // logged and ends the loop, leaving later keys in place.
                    diskOs.remove(key);
                }
                diskOs.close();
            }
        } catch (Throwable e) {
            Logger.logErrorWithTag("ofm", "dlo", e);
        }
    }

    /**
     * 是否存在该key的文件
     *
     * @param dir 文件目录
     * @param key key
     * @return 是否存在该文件
     */
    public static boolean hasEntry(String dir, String key) {
        try {
            // Probes the same key.0 file name that collectEntries reads, without opening the
            // cache; a failure counts as no entry.
            return new File(dir, key + ".0").exists();
        } catch (Throwable e) {
            Logger.logErrorWithTag("leg", "fet", e);
        }
        return false;
    }
}
