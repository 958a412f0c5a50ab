// SVGAPlayer replacement: reads an animation file (stream, URL or asset) into an SVGAVideoEntity
// and reports it, or an error when nothing could be read, on the main thread. No animation is
// decoded (see SVGAVideoEntity).
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context;
    }

    /**
     * Reads on the calling thread and ignores cacheKey, whereas SVGAPlayer's parser decodes on
     * worker threads and caches by key; decodeFromAssets reads the same way.
     */
    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback,
                                      boolean closeInputStream) {
        try {
            deliver(read(inputStream), callback);
        } catch (IOException e) {
            deliver(null, callback);
        } finally {
            if (closeInputStream) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        try (InputStream in = context.getAssets().open(name)) {
            deliver(read(in), callback);
        } catch (IOException e) {
            deliver(null, callback);
        }
    }

    public void decodeFromUrl(final URL url, final ParseCompletion callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = url.openStream()) {
                    deliver(read(in), callback);
                } catch (IOException e) {
                    deliver(null, callback);
                }
            }
        }).start();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void deliver(final byte[] data, final ParseCompletion callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Any non-empty bytes complete, even ones holding no animation, whereas SVGAPlayer
                // reports onError for data it cannot decode.
                if (data == null || data.length == 0) {
                    callback.onError();
                } else {
                    callback.onComplete(new SVGAVideoEntity(data));
                }
            }
        });
    }
}
