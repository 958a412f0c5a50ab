/*
 * Turns the Intent a system picker returns into LocalMedia items. parseResult collects the URIs:
 * several from ClipData on a multiple pick, otherwise the single data URI. localPath gives each
 * URI a file path, copying content URIs into FileUtil.tempDirPath, and item builds the LocalMedia,
 * reading a duration and a first-frame cover for videos. URIs that cannot be read are dropped, so
 * the list can be shorter than the pick, or empty. parse, obtainResult and obtainSelectList are
 * the same call under other names.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * The items of a picker's result: the URIs the system picker returned, each copied to a local
 * file (a file URI is used as it is). Each item's compressed and cropped paths are its own file;
 * a video also carries its length and a cover frame.
 */
public class PictureResultParser {
    public static List<LocalMedia> parseResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        // A null Intent yields an empty list, never null, so callers can iterate without a check.
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        // When ClipData is present the single data URI is not read at all, even for a one-item
        // pick.
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            String path = localPath(MiChatApplication.getInstance(), uri);
            // A null path means the URI could not be read or copied; that item is skipped rather
            // than added empty.
            if (path != null) {
                result.add(item(path));
            }
        }
        return result;
    }

    /**
     * A picked file as an item; a video gets its length and its first frame as the cover.
     */
    public static LocalMedia item(String path) {
        // The type is guessed from the file name's extension only. For example, a copy named
        // pick_…_42.mp4 takes the video branch, while one ending in .jpg, or a name with no known
        // extension, is returned as a picture with no cover and zero duration.
        String type = URLConnection.guessContentTypeFromName(path);
        if (type == null || !type.startsWith("video")) {
            return new LocalMedia(path, path, path, "", 0, false, false);
        }
        String cover = "";
        long duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String length = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The retriever reports duration as milliseconds in text; a missing value stays 0.
            duration = length != null ? Long.parseLong(length) : 0;
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame != null) {
                FileUtil.createDir(FileUtil.tempDirPath);
                // The cover is named after the video file, so clip.mp4 gives clip.mp4_cover.jpg in
                // the temp folder, and picking the same file again overwrites it.
                File file = new File(FileUtil.tempDirPath, new File(path).getName() + "_cover.jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                cover = file.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // release has its own try, so an error there cannot replace the item built above.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new LocalMedia(path, path, path, cover, duration, false, false);
    }

    /**
     * The file behind the URI, copied into the temp folder when it is not a file already.
     */
    public static String localPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // File URIs already name a readable path and are returned without copying.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            try {
                FileUtil.createDir(FileUtil.tempDirPath);
                String type = context.getContentResolver().getType(uri);
                // Only a MIME type starting with video gets .mp4; anything else, including an
                // unknown type, is saved as .jpg.
                String suffix = type != null && type.startsWith("video") ? ".mp4" : ".jpg";
                // The current time keeps picks of the same URI at different moments apart, and the
                // URI hash keeps apart several URIs copied within the same millisecond.
                String name = "pick_" + System.currentTimeMillis() + "_" + Math.abs(uri.toString().hashCode());
                File file = new File(FileUtil.tempDirPath, name + suffix);
                FileUtil.writeStream(file, in);
                return file.getPath();
            } finally {
                // Closed in finally, so the stream is released whether the copy succeeds or
                // throws.
                in.close();
            }
        } catch (Exception e) {
            // Any exception while opening or copying gives null, and parseResult then skips the
            // URI.
            return null;
        }
    }

    public static List<LocalMedia> parse(Intent data) {
        return parseResult(data);
    }

    public static List<LocalMedia> obtainResult(Intent data) {
        return parseResult(data);
    }

    public static List<LocalMedia> obtainSelectList(Intent data) {
        return parseResult(data);
    }
}
