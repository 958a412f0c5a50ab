/*
 * Growable array of primitive longs: values holds the data, and only the first size slots are
 * valid.
 */
package unnamed;

import java.util.Arrays;

public final class LongList {
	
	public static final int DEFAULT_CAPACITY = 32;

	public long values[];
	public int size;
	
	public LongList() {
		this(DEFAULT_CAPACITY);
	}
	
	public LongList(int capacity) {
		values = new long[capacity];
	}
	
	public void add(long value) {
		// Doubles the capacity when full; Math.max lets a zero-capacity list grow to 1 instead of
		// staying at 0.
		if (size == values.length)
			values = Arrays.copyOf(values, Math.max(size * 2, 1));
		values[size++] = value;
	}
	
	public long get(int index) {
		if (index < 0 || index >= size)
			throw new IndexOutOfBoundsException("Invalid size " + index + ", size is " + size);
		return values[index];
    }
	
	public int size() { return size; }
	
	public long[] toArray() { return Arrays.copyOf(values, size); }
}
