/*
 * Runs a release action at most once under a lock. runAndClose executes it and then closes; close
 * unregisters from the CloserRegistry and drops both references. A later runAndClose throws
 * IllegalStateException.
 */
package unnamed;

import java.io.Closeable;

public class RunOnceCloser implements Closeable {
	public final Object lock = new Object();
	public Runnable releaseAction;
	public CloserRegistry ct;
	public boolean closed;

	public RunOnceCloser(CloserRegistry ct, Runnable releaseAction) {
		this.ct = ct;
		this.releaseAction = releaseAction;
	}

	private void checkNotClosed() {
		if (closed)
			throw new IllegalStateException("Object already closed");
	}

	public void runAndClose() {
		synchronized (lock) {
			checkNotClosed();
			releaseAction.run();
			close();
		}
	}

	@Override
	public void close() {
		synchronized (lock) {
			if (!closed) {
				closed = true;
				ct.unregister(this);
				ct = null;
				releaseAction = null;
			}
		}
	}
}
