package unnamed;

/**
 * Told when the link overlay starts and ends clearing its views off the screen.
 */
public interface LinkOverlayClearListener {
    void onClearStart();

    void onClearEnd();
}
