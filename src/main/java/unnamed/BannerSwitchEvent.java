package unnamed;

/**
 * Something is shown over the home banner (show true) or taken away again (false); the banner
 * pauses its carousel meanwhile.
 */
public class BannerSwitchEvent {
    private boolean show;

    public BannerSwitchEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
