/*
 * Holds data to share: a primary URI, an optional secondary URI and a list of labelled items, each
 * with an id, label, URI and description. A null item list is replaced by an empty one, so
 * getItems never returns null. Callers receive a read-only view of the stored list.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

public class ShareData {

    public Uri primaryUri;

    public List<ShareItem> items;

    public Uri secondaryUri;

    public ShareData(Uri primaryUri, List<ShareItem> items, Uri secondaryUri) {
        this.primaryUri = primaryUri;
        // Swapping null for the empty list lets callers iterate without a null check.
        this.items = items == null ? Collections.<ShareItem>emptyList() : items;
        this.secondaryUri = secondaryUri;
    }

    public Uri getPrimaryUri() {
        return primaryUri;
    }

    public Uri getSecondaryUri(){
        return secondaryUri;
    }

    public List<ShareItem> getItems() {
        // The view is read-only for callers, but changes made through the list reference passed to
        // the constructor still show through it.
        return Collections.unmodifiableList(items);
    }

    public static class ShareItem {
        public final String id;
        public final String label;
        public final Uri uri;
        public final String description;

        public ShareItem(String id, String label, Uri uri, String description) {
            this.id = id;
            this.label = label;
            this.uri = uri;
            this.description = description;
        }

        public Uri getUri() {
            return uri;
        }

        public String getLabel() {
            return label;
        }

        public String getId() {
            return id;
        }

        public String getDescription() {
            return description;
        }
    }

}
