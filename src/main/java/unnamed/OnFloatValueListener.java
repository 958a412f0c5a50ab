/*
 * Callback that receives one float value each time a producer reports it.
 */
package unnamed;

public interface OnFloatValueListener {
	void onFloatValue(float value);
}
