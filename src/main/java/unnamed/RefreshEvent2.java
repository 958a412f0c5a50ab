package unnamed;

/**
 * Posted when the app returns from a payment app, so that the pay screens check the order.
 */
public class RefreshEvent2 {
}
