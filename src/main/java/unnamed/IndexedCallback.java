/*
 * Callback that receives an int index and an untyped event object.
 */
package unnamed;

public interface IndexedCallback {
  void onEvent(int index, Object event);
}
