/*
 * Plain holders for trend events: each constructor stores its arguments and the getters return
 * them, and several pairs of getters read the same field under two names. Nothing is checked, so
 * null ids and lists pass through as given.
 */
package unnamed;

import java.util.List;

/**
 * Events of the trends (moments): follow, like and comment counts, refresh, publish and the
 * photos left after one was removed from a new trend.
 */
public class TrendEvents {

    /**
     * Pairs a user id with a single follow flag, which both isFollow and isFollowed return.
     */
    public static class TrendsFollowEvent {
        private String userId;
        private boolean follow;

        public TrendsFollowEvent(String userId, boolean follow) {
            this.userId = userId;
            this.follow = follow;
        }

        public String getUserId() {
            return userId;
        }

        public boolean isFollow() {
            return follow;
        }

        public boolean isFollowed() {
            return follow;
        }
    }

    /**
     * action "update_like" carries the like state, "update_discuss" the comment count.
     */
    public static class TrendsActionEvent {
        private String trendId;
        private String action;
        private boolean like;
        private int count;

        /**
         * This constructor leaves count at 0, so getCount on such an event reads 0.
         */
        public TrendsActionEvent(String trendId, String action, boolean like) {
            this.trendId = trendId;
            this.action = action;
            this.like = like;
        }

        /**
         * This constructor leaves like false, so isLike on such an event reads false.
         */
        public TrendsActionEvent(String trendId, String action, int count) {
            this.trendId = trendId;
            this.action = action;
            this.count = count;
        }

        public String getTrendId() {
            return trendId;
        }

        public String getAction() {
            return action;
        }

        public String getType() {
            return action;
        }

        public boolean isLike() {
            return like;
        }

        public boolean isLiked() {
            return like;
        }

        public int getCount() {
            return count;
        }

        public int getCommentCount() {
            return count;
        }
    }

    /**
     * Carries a trend id and a user id; either may be null, since nothing here checks them.
     */
    public static class RefreshTrendsEvent {
        private String trendId;
        private String userId;

        public RefreshTrendsEvent(String trendId, String userId) {
            this.trendId = trendId;
            this.userId = userId;
        }

        public String getTrendId() {
            return trendId;
        }

        public String getUserId() {
            return userId;
        }
    }

    public static class AddTrendsEvent {
        private boolean added;

        public AddTrendsEvent(boolean added) {
            this.added = added;
        }

        public boolean isAdded() {
            return added;
        }
    }

    /**
     * The list is stored by reference, so changes the sender makes to it later show through
     * getPhotos and getSelectedItems, which return that same list.
     */
    public static class PhotoRemovedEvent {
        private List<PhotoItem> photos;

        public PhotoRemovedEvent(List<PhotoItem> photos) {
            this.photos = photos;
        }

        public List<PhotoItem> getPhotos() {
            return photos;
        }

        public List<PhotoItem> getSelectedItems() {
            return photos;
        }
    }
}
