package unnamed;

/**
 * The custom gifts changed: gift lists reload.
 */
public class GiftRefreshEvent {
}
