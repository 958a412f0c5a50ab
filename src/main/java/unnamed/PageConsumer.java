package unnamed;

/** Consumes data units. */
public interface PageConsumer<T> {
    /**
     * Receives one data unit with a scratch size and a flag for the last unit.
     */
    void consume(T data, int scratchSize, boolean endOfQueue);
}
