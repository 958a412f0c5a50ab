package unnamed;

import java.util.List;

/**
 * Events telling my profile screens to reload. A subclass is delivered to the subscribers of its
 * superclass too, so the names the screens post with reach the names they subscribe to.
 */
public class ProfileEvents {

    public static class ProfileUpdatedEvent {
    }

    public static class ProfileChangedEvent {
    }

    public static class UpdateEvent {
    }

    public static class RefreshEvent {
    }

    /**
     * These photos were deleted.
     */
    public static class ProfileRefreshEvent extends ProfileUpdatedEvent {
        public List<String> photoIds;

        public ProfileRefreshEvent(List<String> photoIds) {
            this.photoIds = photoIds;
        }
    }

    /**
     * This photo was made (cover "1") or unmade ("0") a cover.
     */
    public static class CoverChangedEvent extends ProfileChangedEvent {
        public String mediaId;
        public String cover;

        public CoverChangedEvent(String mediaId, String cover) {
            this.mediaId = mediaId;
            this.cover = cover;
        }
    }
}
