/*
 * Callback pair that is told when loading starts and stops.
 */
package unnamed;

public interface LoadStateListener
{
    public abstract void onStart();

    public abstract void onStop();
}
