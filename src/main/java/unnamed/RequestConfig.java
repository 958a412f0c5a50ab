package unnamed;

/**
 * The request settings CrashReporter's report calls take (that reporter sends nothing).
 */
public class RequestConfig {
}
