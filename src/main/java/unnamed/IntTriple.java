/*
 * Holds three mutable ints as a value type whose equality and hash depend on all three fields.
 */
package unnamed;

public class IntTriple {
    public int first;
    public int second;
    public int third;

    public IntTriple(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public int getSecond() {
        return second;
    }

    public int getFirst() {
        return first;
    }

    public int getThird() {
        return third;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // The class must match exactly, so an instance of a subclass is never equal to a plain
        // IntTriple, even with the same three values.
        if (IntTriple.class == obj.getClass()) {
            IntTriple o =
                    (IntTriple) obj;
            if (first != o.first)
                return false;
            if (second != o.second)
                return false;
            if (third != o.third)
                return false;
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the fields in order with multiplier 31: for (1, 2, 3) the result is 31*(31*1+2)+3
        // = 1026. Changing a field through a setter changes this value, so a triple must not be
        // mutated while it is a key in a hash collection.
        final int prime = 31;
        int result = first;
        result = prime * result + second;
        result = prime * result + third;
        return result;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public void setThird(int third) {
        this.third = third;
    }
}
