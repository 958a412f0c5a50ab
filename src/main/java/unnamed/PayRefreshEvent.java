package unnamed;

/**
 * Posted when a payment screen closes, so that balances and prices are loaded again.
 */
public class PayRefreshEvent {
}
