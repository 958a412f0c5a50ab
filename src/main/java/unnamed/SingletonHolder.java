package unnamed;

/**
 * Holds one lazily created instance: create runs on the first get and its result is kept.
 */
public abstract class SingletonHolder<T> {
    private volatile T instance;

    public abstract T create();

    public T get() {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = create();
                }
            }
        }
        return instance;
    }
}
