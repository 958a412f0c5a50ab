/*
 * Integer constants for loading progress: none, loading, done.
 */
package unnamed;

public interface LoadState {
  int STATE_NONE = 0;
  int STATE_LOADING = 1;
  int STATE_DONE = 2;
}
