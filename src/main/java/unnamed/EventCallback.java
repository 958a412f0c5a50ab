/*
 * Callback that receives an integer play state and an untyped argument.
 */
package unnamed;

public interface EventCallback {
    void onEvent(int currentPlayState, Object arg);
}
