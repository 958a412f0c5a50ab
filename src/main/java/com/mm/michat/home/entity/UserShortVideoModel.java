package com.mm.michat.home.entity;

import com.mm.michat.shortvideo.entity.ShortVideoModel;

import java.util.List;

/**
 * My short videos: the upload limits, the example, the counts and the videos by type.
 */
public class UserShortVideoModel {
    public int maxSize;
    public int maxTime;
    public int compressLevel;
    public String shortVideoRequest;
    public String shortVideoExampleUrl;
    public String shortVideoExampleImgurl;
    public String videoCount;
    public String videoHeat;
    public List<ShortVideoModel> shortVideoModelList;
    public List<ShortVideoListBean> shortVideoListBeans;

    public static class ShortVideoListBean {
        public String type;
        public String name;
        public String count;
    }
}
