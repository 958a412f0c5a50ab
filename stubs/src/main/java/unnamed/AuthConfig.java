package unnamed;

/**
 * Stand-in for the one-key sign-in SDK's page configuration (see OneKeyAuthSdk): it only keeps
 * which page the app asked for, since no sign-in page is drawn here.
 */
public class AuthConfig {
    public final String scene;
    public final String pageSource;

    public AuthConfig(String scene, String pageSource) {
        this.scene = scene;
        this.pageSource = pageSource;
    }
}
