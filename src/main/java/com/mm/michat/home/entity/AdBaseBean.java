package com.mm.michat.home.entity;

import java.util.List;

/**
 * An ad item of a list: a single banner (url, mode) or a row of banners (content).
 */
public class AdBaseBean {
    public String itemtype;
    public String url;
    public String mode;
    public List<AdContent> content;

    public static class AdContent {
        public String img;
        public String shortlink;
    }
}
