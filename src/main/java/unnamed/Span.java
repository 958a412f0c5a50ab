/*
 * Immutable record of two integers plus an offset and a length, with the exclusive end, offset +
 * length, computed once at construction.
 */
package unnamed;

/**
 * Describe a span.
 */
public final class Span {

    public final int first;
    public final int second;
    public final int offset;
    public final int length;
    public final int end;

    /**
     * Arguments come in the order first, offset, length, second. end is derived; for example
     * offset 3 and length 4 give 7.
     */
    public Span(int first, int offset, int length, int second) {
        this.first = first;
        this.second = second;
        this.offset = offset;
        this.length = length;
        this.end = offset + length;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    public int getEnd() {
        return end;
    }


    public int getLength() {
        return length;
    }


    public int getOffset() {
        return offset;
    }

}
