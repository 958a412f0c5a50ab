package unnamed;

/**
 * Stand-in for an SDK set up on a background thread at launch (MiChatApplication
 * initBackgroundTasks). Nothing in the app reads its state, so it only records that it ran.
 */
public class ServiceInitializer {
    public static final ServiceInitializer instance = new ServiceInitializer();
    public volatile boolean initialized;

    public static ServiceInitializer getInstance() {
        return instance;
    }

    public void init() {
        initialized = true;
    }
}
