/*
 * Holds a label response: a status errno, a content string and a TypeBean whose two lists,
 * img_text and img, hold DataBean entries with text, image, type, an isShow value, width and
 * height ratios and a color. Every class here implements Serializable, so a whole response can go
 * through Java serialization, provided the runtime lists are serializable too.
 */
package com.mm.michat.zego.bean;

import java.io.Serializable;
import java.util.List;

public class LiveLabelBean implements Serializable {

    public Integer errno;
    public String content;
    /**
     * Null until set, so getData().getImg() then throws NullPointerException.
     */
    public TypeBean data;

    public Integer getErrno() {
        return errno;
    }

    public void setErrno(Integer errno) {
        this.errno = errno;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public TypeBean getData() {
        return data;
    }

    public void setData(TypeBean data) {
        this.data = data;
    }

    public static class TypeBean implements Serializable{
        /**
         * Declared as List, which is not Serializable itself, so serialization works only when the
         * actual list object is serializable, as ArrayList is.
         */
        public List<DataBean> img_text;
        public List<DataBean> img;

        public List<DataBean> getImg_text() {
            return img_text;
        }

        public void setImg_text(List<DataBean> img_text) {
            this.img_text = img_text;
        }

        public List<DataBean> getImg() {
            return img;
        }

        public void setImg(List<DataBean> img) {
            this.img = img;
        }
    }

    public static class DataBean implements Serializable{

        public String text;
        public String image;
        public String type;
        /**
         * A String rather than a boolean, so checks on it compare text.
         */
        public String isShow;
        /**
         * Primitive float, so an entry without ratios reads 0.0f for both, and multiplying a view
         * size by it then gives 0.
         */
        public float widthRatio;
        public float heightRatio;
        public String color;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIsShow() {
            return isShow;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public float getWidthRatio() {
            return widthRatio;
        }

        public void setWidthRatio(float widthRatio) {
            this.widthRatio = widthRatio;
        }

        public float getHeightRatio() {
            return heightRatio;
        }

        public void setHeightRatio(float heightRatio) {
            this.heightRatio = heightRatio;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }
}
