/*
 * Compresses a chosen image into a JPEG in the external cache directory and sends the resulting
 * path as a chat message. startCompress stores the context and URI, then starts a CompressTask.
 * The task shows a loading dialog, runs compressImage off the main thread, and on success sends
 * message 1 to messageHandler, which passes compressedPath to ChatManager. context, imageUri and
 * compressedPath are fields of one instance, so a second startCompress issued before the first
 * task finishes overwrites the values the first task reads.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import net.bither.util.NativeUtil;

public class ImageCompressor {
    public Context context;
    public Uri imageUri;
    public String compressedPath;
    public static ImageCompressor instance;
    /**
     * The no-argument Handler constructor binds this handler to the looper of the thread that
     * constructs the ImageCompressor.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    LogUtils.log("ImageCompressedUtils", "sendImagePath  =" + compressedPath);
                    ChatManager.getInstance().sendFlaggedMessage(compressedPath, true);
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };

    /**
     * Both fields must be assigned before execute, because doInBackground reads them from the
     * instance rather than from parameters.
     */
    public void startCompress(Context context, Uri imgUri) {
        this.context = context;
        this.imageUri = imgUri;
        new CompressTask().execute();
    }

    public static ImageCompressor getInstance() {
        if (instance == null) {
            instance = new ImageCompressor();
        }
        return instance;
    }

    public void compressImage(Context context, Uri imgUri) {
        Log.e("===compressImage===", "====开始====uri==" + imgUri.getPath());
        LogUtils.log("ImageCompressedUtils", "take photo path =" + imgUri);

        // Clearing first means a failed attempt leaves null, so doInBackground reports false
        // instead of resending a path from an earlier run.
        compressedPath = null;
        try {
            // The millisecond timestamp in the name gives each run its own file.
            File file = new File(context.getExternalCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imgUri);
            Log.e("===compressImage===", "====开始==压缩==saveFile==" + file.getAbsolutePath());
            long startTime = System.currentTimeMillis();
            // compressedPath is assigned only after this call returns without throwing, so a
            // non-null path marks success.
            NativeUtil.a(bitmap, file.getAbsolutePath());
            compressedPath = file.getAbsolutePath();
            Log.e("===compressImage===", "====完成==压缩==saveFile==" + file.getAbsolutePath());
            Log.e("===compressImage===", "耗时" + (System.currentTimeMillis() - startTime));
        } catch (OutOfMemoryError oom) {
            System.gc();
        } catch (IOException ioEx) {
            ioEx.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtils2.sendPlainMessage("拍照异常");
        }
    }

    public static Handler getMessageHandler(ImageCompressor imageCompressor) {
        return imageCompressor.messageHandler;
    }

    public class CompressTask extends AsyncTask<Void, Integer, Boolean> {
        @Override
        public void onPreExecute() {
            LoadingDialog.show(context, "处理中...");
        }

        @Override
        public Boolean doInBackground(Void... params) {
            try {
                compressImage(context, imageUri);
            } catch (Exception ex) {
                return false;
            }
            // compressImage handles its own exceptions, so success is read from compressedPath
            // rather than from a thrown error.
            return compressedPath != null;
        }

        @Override
        public void onProgressUpdate(Integer... values) {
        }

        @Override
        public void onPostExecute(Boolean result) {
            // onPostExecute runs on the main thread; the loading dialog is dismissed whether or
            // not the message was sent.
            if (result) {
                getMessageHandler(ImageCompressor.this).sendEmptyMessage(1);
            }
            LoadingDialog.dismiss();
        }
    }
}
