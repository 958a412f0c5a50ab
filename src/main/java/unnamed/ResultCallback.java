/*
 * Receives an operation's outcome as an integer code plus a string payload.
 */
package unnamed;

public interface ResultCallback {
    public void onResult(int returnCode, String data);
}
