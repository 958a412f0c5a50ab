/*
 * Callback with an int progress report plus start and finish notifications.
 */
package unnamed;

public interface PlaybackListener {

	public void onProgress(int progress);

	public void onStart();

	public void onFinish();
}
