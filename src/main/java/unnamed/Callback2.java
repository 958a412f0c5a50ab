/*
 * Callback interface that hands back one int and two object values.
 */
package unnamed;

public interface Callback2 {

	public void onResult(int start, Object end, Object originalText);

}
