/*
 * Holds a synchronized list of Listener objects in one shared instance; removeListener and
 * notifyListeners both lock on that instance.
 */
package unnamed;

import java.util.ArrayList;

public final class ListenerRegistry {

    public interface Listener {
    }

    public static ListenerRegistry instance = new ListenerRegistry();

    public static ListenerRegistry getInstance() { return instance; }


    public ArrayList<Listener> listeners = new ArrayList<>();


    public final synchronized void removeListener(Listener l) { listeners.remove(l); }

    public final synchronized void notifyListeners() {
        // Listener declares no callbacks, so there is nothing to invoke.
        for (Listener listener : listeners) {
        }
    }

}
