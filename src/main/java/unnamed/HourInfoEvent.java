package unnamed;

/**
 * The hour ranking's round: seconds left and the rules page.
 */
public class HourInfoEvent {
    public Integer hourId;
    public String webUrl;

    public HourInfoEvent(Integer hourId, String webUrl) {
        this.hourId = hourId;
        this.webUrl = webUrl;
    }
}
