/*
 * Generic codec contract: callers dequeue an empty input buffer, queue it back once filled, and
 * dequeue finished output buffers.
 */
package unnamed;

public interface BufferedCodec<I, O, E extends Exception> {

    I dequeueInputBuffer() throws E;

    void queueInputBuffer(I inputBuffer) throws E;

    O dequeueOutputBuffer() throws E;

    void flush();

    void release();

}
