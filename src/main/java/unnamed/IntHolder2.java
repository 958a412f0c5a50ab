/*
 * Mutable int box; its public value field is the same state the getter and setter use.
 */
package unnamed;

public class IntHolder2 {

	public int value;

	public IntHolder2(int initialValue) {
		this.value = initialValue;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
