package unnamed;

/**
 * Posted when the message settings changed, so that the home screens reload the config.
 */
public class ConfigUpdateEvent {
}
