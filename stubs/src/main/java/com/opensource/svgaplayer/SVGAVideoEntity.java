// SVGAPlayer replacement: the content of an animation file. Of a zipped (version 1) file it keeps
// the first image it holds; the frames and their timing are not decoded.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAVideoEntity {
    private final byte[] data;
    private Bitmap image;

    public SVGAVideoEntity(byte[] data) {
        this.data = data;
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
            ZipEntry entry;
            while (image == null && (entry = zip.getNextEntry()) != null) {
                if (!entry.isDirectory()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = zip.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    byte[] bytes = out.toByteArray();
                    image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                }
            }
        } catch (IOException | RuntimeException ignored) {
            // not a zip: no image to show
        }
    }

    public int getSize() {
        return data.length;
    }

    public Bitmap getImage() {
        return image;
    }
}
