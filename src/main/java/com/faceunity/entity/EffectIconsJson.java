package com.faceunity.entity;

import java.util.List;

/**
 * Answer of the sticker icon list: the icons' urls, the list's edition, and forceUpdate "1" (drop
 * the cached icons) or "2" (drop icons and bundles).
 */
public class EffectIconsJson {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> url;
        private String edition;
        private String forceUpdate;

        public List<String> getUrl() {
            return url;
        }

        public String getEdition() {
            return edition;
        }

        public String getForceUpdate() {
            return forceUpdate;
        }
    }
}
