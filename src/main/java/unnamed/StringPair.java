/*
 * Holds two mutable strings; the one-argument constructor leaves second null.
 */
package unnamed;

public class StringPair {

    public String first;

    public String second;

    public StringPair(String first) {
        this.first = first;
    }

    /**
     * Arguments come in the order second, then first, the reverse of the field order.
     */
    public StringPair(String second, String first) {
        this.second = second;
        this.first = first;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setSecond(String second) {
        this.second = second;
    }
}
