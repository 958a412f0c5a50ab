/*
 * Holds a decoded upload reply: errno and content, plus a DataBean with three String values,
 * stickers_gravity, stickers_bg and stickers_content. The existing key comments outline the
 * expected reply shape. No value is parsed here, so any format inside the sticker strings is left
 * to the caller.
 */
package com.mm.michat.zego.model;

public class UploadLiveResultEntity {

    /**
     * content :
     * errno : 0
     * data : {"stickers_gravity":"","stickers_bg":"","stickers_content":""}
     */

    public String content;
    public int errno;
    /**
     * Stays null until set, so callers check it before reading the sticker values through getData.
     */
    public DataBean data;

    public String getContent() {
        return content;
    }

    public int getErrno() {
        return errno;
    }

    public DataBean getData() {
        return data;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * stickers_gravity :
         * stickers_bg :
         * stickers_content :
         */

        public String stickers_gravity;
        public String stickers_bg;
        public String stickers_content;

        public String getStickers_gravity() {
            return stickers_gravity;
        }

        public String getStickers_bg() {
            return stickers_bg;
        }

        public String getStickers_content() {
            return stickers_content;
        }

        public void setStickers_gravity(String stickers_gravity) {
            this.stickers_gravity = stickers_gravity;
        }

        public void setStickers_bg(String stickers_bg) {
            this.stickers_bg = stickers_bg;
        }

        public void setStickers_content(String stickers_content) {
            this.stickers_content = stickers_content;
        }
    }
}
