/*
 * Abstract base giving empty bodies for callbacks of ResultCallback4, StateListener2 and
 * EventListener, so subclasses override just what they use.
 */
package unnamed;

public abstract class BaseStateListener
    implements ResultCallback4, StateListener2, EventListener {
  public void onPositionChanged(int position) {

  }

  @Override public void onResult(Config result) {

  }

  @Override public void onItemRemoved(Config config) {

  }

  @Override public void onItemUpdated(Config config) {

  }
}
