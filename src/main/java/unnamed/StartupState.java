package unnamed;

/**
 * Startup flag: ready turns true delayMs after the application started (set by
 * MiChatApplication.resetStartupFlagDelayed).
 */
public class StartupState {
    public static volatile boolean ready = false;
    public static long delayMs = 3000;
}
