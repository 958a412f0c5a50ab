package com.mm.michat.chat.bean;

import java.util.List;

/**
 * The content of an image element in the server's message history: one entry per size, the
 * original first, then the large and the thumbnail.
 */
public class ImageMessageInfoBean {
    public String UUID;
    public List<ImageInfo> ImageInfoArray;

    public List<ImageInfo> getImageInfoArray() {
        return ImageInfoArray;
    }

    public static class ImageInfo {
        public int Type;
        public int Width;
        public int Height;
        public String URL;

        public String getURL() {
            return URL;
        }
    }
}
