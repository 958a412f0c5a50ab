/*
 * Holds one set's pages with its icon URI and name; a fresh uuid is made per instance, so two sets
 * with equal content still differ.
 */
package com.mm.michat.chat.ui.keyboard.data;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One set of emoticon pages with its toolbar icon; the uuid ties the set to its toolbar button.
 */
public class PageSetEntity<T> {
    /**
     * Final and random per instance; QqEmoticonsKeyBoard.onPageSetChanged passes it on to select
     * the matching toolbar button.
     */
    public final String uuid = UUID.randomUUID().toString();
    public String iconUri;
    public String setName;
    /**
     * Starts true and nothing in this class changes it.
     */
    public boolean showIndicator = true;
    public List<T> pageEntityList = new ArrayList<>();

    public PageSetEntity(List<T> pageEntityList, String iconUri, String setName) {
        // A null list keeps the empty default, so getPageCount returns 0.
        if (pageEntityList != null) {
            this.pageEntityList = pageEntityList;
        }
        this.iconUri = iconUri;
        this.setName = setName;
    }

    public String getUuid() {
        return uuid;
    }

    public int getPageCount() {
        return pageEntityList.size();
    }

    public List<T> getPageEntityList() {
        return pageEntityList;
    }

    public String getIconUri() {
        return iconUri;
    }

    public String getSetName() {
        return setName;
    }

    public boolean isShowIndicator() {
        return showIndicator;
    }
}
