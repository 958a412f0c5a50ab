package com.mm.michat.home.event;

/**
 * The unread count of chat messages or trends changed; the home screen updates its tab badges.
 */
public class RefreshUnReadEvent {

    public enum UnReadType {
        CHAT_MSG, TRENDS_MSG
    }

    public int count;
    public UnReadType type;

    public RefreshUnReadEvent(int count, UnReadType type) {
        this.count = count;
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public UnReadType getType() {
        return type;
    }

    /**
     * Asks the home screen to clear (unread true, as it reads the flag) or show the dot of the
     * bottom tab at tabIndex.
     */
    public static class Refresh {
        public boolean unread;
        public int tabIndex;

        public Refresh(boolean unread, int tabIndex) {
            this.unread = unread;
            this.tabIndex = tabIndex;
        }

        public boolean isUnread() {
            return unread;
        }

        public int getTabIndex() {
            return tabIndex;
        }
    }

    // The same request under the names the "me" tab variants post it with
    public static class Event extends Refresh {
        public Event(boolean unread, int tabIndex) {
            super(unread, tabIndex);
        }
    }

    public static class TabEvent extends Refresh {
        public TabEvent(boolean unread, int tabIndex) {
            super(unread, tabIndex);
        }
    }

    public static class Payload extends Refresh {
        public Payload(boolean unread, int tabIndex) {
            super(unread, tabIndex);
        }
    }

    public static class UnreadRefresh extends Refresh {
        public UnreadRefresh(boolean unread, int tabIndex) {
            super(unread, tabIndex);
        }
    }

    public static class Request extends Refresh {
        public Request(boolean unread, int tabIndex) {
            super(unread, tabIndex);
        }
    }
}
