/*
 * Mutable holder for a single boolean switch that callers read and change.
 */
package unnamed;

public class Flag {
	public boolean enabled;

	public Flag(boolean enabled) {
		this.enabled = enabled;
	}
}
