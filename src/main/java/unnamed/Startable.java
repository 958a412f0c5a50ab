package unnamed;

/**
 * Callbacks for the start and the completion of a piece of work.
 */
public interface Startable {

    void start();

    void complete();
}
