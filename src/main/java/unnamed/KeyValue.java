/*
 * Mutable holder that pairs a string key with a string value.
 */
package unnamed;

public final class KeyValue {
    public String key;
    public String value;

    public KeyValue(String k, String v) {
        this.key = k;
        this.value = v;
    }
}
