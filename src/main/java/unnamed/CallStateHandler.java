/*
 * Callback that is told of call state changes and reports an int call type.
 */
package unnamed;

public interface CallStateHandler extends BaseCallback {

    void onCallStateChanged(int state);

    int getCallType();
}
