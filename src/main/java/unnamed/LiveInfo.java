package unnamed;

/**
 * The answer of UserApi.getLiveConfig and uploadLiveFiles. No screen reads its fields yet.
 */
public class LiveInfo {
}
