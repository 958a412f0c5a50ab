package unnamed;

/**
 * Posted when a call screen closes, so that a live screen can check whether to start again.
 */
public class AutoLiveEvent {
}
