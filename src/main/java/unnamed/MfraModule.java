/*
 * A FullBox whose constructor passes the fixed "mfra" key to its parent.
 */
package unnamed;

public class MfraModule extends FullBox {
    public static final String MFRA_KEY = "mfra";

    public MfraModule() {
        super(MFRA_KEY);
    }
}
