package unnamed;

/**
 * Reference wrapper for an int value.
 */
public class IntHolder {
	/** Wrapped int value */
	public int value;

	/**
	 * Holds a mutable int so callers can share and update one value.
	 */
	public IntHolder(int value) {
		this.value = value;
	}
}
