/*
 * Holds one page of a live list: a carousel block, the LiveListInfo entries, a lasttime marker, a
 * page number and an empty flag. The static nested classes describe the carousel: CarouselInfo has
 * a height and a list of CarouselContent items, each made of four strings.
 */
package com.mm.michat.liveroom.model;

import java.util.List;

public class LiveListReqParam {
    public CarouselInfo carousel_info;
    public List<LiveListInfo> alldataList;
    public long lasttime;
    /**
     * pagenum starts at 0 and lasttime at 0; nothing in this class changes either one.
     */
    public int pagenum = 0;
    public int is_empty;    //0有数据   1无数据

    public static class CarouselInfo {
        /**
         * Stays 0 unless set; the content list stays null until assigned.
         */
        public int height = 0;
        public List<CarouselContent> content;

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public List<CarouselContent> getContent() {
            return content;
        }

        public void setContent(List<CarouselContent> content) {
            this.content = content;
        }
    }

    public static class CarouselContent {
        /**
         * The four String fields are declared in one statement, each with its own plain getter and
         * setter, and all are null until set.
         */
        public String title, jump_url, img_url, slideimg_url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getSlideimg_url() {
            return slideimg_url;
        }

        public void setSlideimg_url(String slideimg_url) {
            this.slideimg_url = slideimg_url;
        }
    }

    public CarouselInfo getCarousel_info() {
        return carousel_info;
    }

    public void setCarousel_info(CarouselInfo carousel_info) {
        this.carousel_info = carousel_info;
    }
}
