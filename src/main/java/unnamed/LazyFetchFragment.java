package unnamed;

/**
 * Pages that load their data only once they are first shown.
 */
public class LazyFetchFragment {

    /** Loads the page's data the first time it becomes visible. */
    public interface LazyFetchListener {
        void lazyLoad();

        /** The media volume changed while the page is shown. */
        void onVolumeChanged(int volume);
    }
}
