/*
 * Interface for objects that supply a ContentFormat through getFormat.
 */
package unnamed;

public interface FormatProvider {

	ContentFormat getFormat();

}
