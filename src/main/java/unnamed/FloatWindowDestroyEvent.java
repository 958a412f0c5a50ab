package unnamed;

/**
 * Posted after a floating call window has been removed.
 */
public class FloatWindowDestroyEvent {
}
