package unnamed;

/**
 * The answer of UserApi.getUploadInfo. No screen reads its fields yet.
 */
public class UserUploadInfo {
}
