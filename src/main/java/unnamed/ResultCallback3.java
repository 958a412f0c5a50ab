/*
 * Callback taking an integer result, a code and a message together.
 */
package unnamed;

public interface ResultCallback3 {

    void onResult(int result, int code, String msg);
}
