package unnamed;

/**
 * Callback interface that delivers a Config object through onResult.
 */
public interface ResultCallback4 {
    void onResult(Config config);
}
