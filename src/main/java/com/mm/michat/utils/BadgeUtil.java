/*
 * Keeps the last unread count in a static field and pushes it to the launcher icon.
 */
package com.mm.michat.utils;

import com.mm.michat.app.MiChatApplication;

import unnamed.LauncherBadge;

/**
 * The unread count shown on the launcher icon.
 */
public class BadgeUtil {
    public static int count;

    /**
     * The count is stored before it is applied, so count reflects the request even if the launcher
     * ignores it.
     */
    public static void setCount(int count) {
        BadgeUtil.count = count;
        LauncherBadge.applyCount(MiChatApplication.getInstance(), count);
    }

    public static void setBadgeCount(int count) {
        setCount(count);
    }
}
