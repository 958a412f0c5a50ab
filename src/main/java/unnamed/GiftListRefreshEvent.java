package unnamed;

/**
 * The gift list changed; gift panels show it again.
 */
public class GiftListRefreshEvent {
}
