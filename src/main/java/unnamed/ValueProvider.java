/*
 * Wraps a Config from Config.create in a Provider whose get returns the held instance;
 * createWithListener passes true for withCallback, and createEmpty passes false with null recorder
 * config and file.
 */
package unnamed;

public class ValueProvider implements Provider<Config> {

    public Config value;

    public ValueProvider(Config value) {
        this.value = value;
    }

    public static Provider<Config> create(boolean withCallback, RecorderConfig recorderConfig, String photeFile) {
        return new ValueProvider(Config.create(withCallback, recorderConfig, photeFile));
    }

    public static Provider<Config> createWithListener(RecorderConfig recorderConfig, String photeFile) {
        return create(true, recorderConfig, photeFile);
    }

    public static Provider<Config> createEmpty() {
        return create(false, null, null);
    }

    @Override
    public Config get() {
        return value;
    }
}
