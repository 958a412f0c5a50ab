/*
 * Runs a unit of background work on a thread pool and delivers its progress and result to the main
 * thread, in the style of the platform AsyncTask. A task wraps doInBackground2 in a WorkerCallable
 * inside a FutureTask; executeOnExecutor moves status from PENDING to RUNNING, calls onPreExecute
 * on the calling thread and submits the future. When the work returns, postResult sends the result
 * to a shared Handler on the main looper, whose handleMessage calls finish, which picks
 * onPostExecute or onCancelled from the cancelled flag and marks the task FINISHED. All tasks
 * share one static pool, handler and default executor; SerialExecutor adds a cap on concurrent
 * tasks with a bounded backlog.
 */
package com.mm.framework.asynctask;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.TaskQueue;

public abstract class CustomAsyncTask<Params, Progress, Result> {
	public static final String LOG_TAG = "CustomAsyncTask";

	public static final int CORE_POOL_SIZE;
	public static final int MAX_POOL_SIZE = Integer.MAX_VALUE;
	public static int CPU_COUNT = Runtime.getRuntime().availableProcessors();
	public static final int KEEP_ALIVE_SECONDS = 4;

	public static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
		public final AtomicInteger threadNumber = new AtomicInteger(1);
		public Thread newThread(Runnable r) {
			// Threads are named AsyncTask #1, AsyncTask #2 and so on, counting across every task
			// that uses this pool.
			return new Thread(r, "AsyncTask #" + threadNumber.getAndIncrement());
		}
	};

	/**
	 * With a SynchronousQueue nothing waits inside the pool: a task goes to an idle thread or a
	 * new thread is started, and with an unbounded maximum the thread count grows with demand;
	 * threads above the core count end after 4 idle seconds.
	 */
	public static final BlockingQueue<Runnable> POOL_WORK_QUEUE =
			new SynchronousQueue<>();

	public static int getCpuCount() {
		return CPU_COUNT;
	}

	public static final ThreadPoolExecutor THREAD_POOL_EXECUTOR;

	public static final int MESSAGE_POST_RESULT = 0x1;
	public static final int MESSAGE_POST_PROGRESS = 0x2;

	public static InternalHandler handler;

	public static volatile Executor sDefaultExecutor;

	public final WorkerCallable<Params, Result> worker;
	public final FutureTask<Result> future;

	public volatile Status status = Status.PENDING;

	public final AtomicBoolean cancelled = new AtomicBoolean();
	public final AtomicBoolean taskInvoked = new AtomicBoolean();
	public ResultCallback callback;

	public enum Status {
		PENDING,
		RUNNING,
		FINISHED,
	}

	/** Used to force static handler to be created. */
	public static void init(String s) {
		handler.getLooper();
	}

	public static void setDefaultExecutor(Executor exec) {
		sDefaultExecutor = exec;
	}

	static {
		Log.i(LOG_TAG, "CPU ： " + CPU_COUNT);
		// The core pool is as large as the CPU count
		CORE_POOL_SIZE = CPU_COUNT;
		THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
				POOL_WORK_QUEUE, THREAD_FACTORY);
		// Both branches bind the handler to the main looper: off the main thread the looper is
		// passed explicitly, and on it the no-argument constructor takes the current looper, which
		// is the main one.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			handler = new InternalHandler(Looper.getMainLooper());
		} else {
			handler = new InternalHandler();
		}

		sDefaultExecutor = THREAD_POOL_EXECUTOR;
	}

	/**
	 * A {@link Callable} that calls {@link #doInBackground2}.
	 */
	public static abstract class WorkerCallable<Params, Result>
			implements Callable<Result> {
		public Params[] params;
	}

	/**
	 * Creates a new asynchronous task.
	 */
	public CustomAsyncTask() {
		worker = new WorkerCallable<Params, Result>() {
			@Override
			public Result call() throws Exception {
				// Set before the work starts so that done() can tell the result has already been
				// posted through this path.
				taskInvoked.set(true);

				android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
				// noinspection unchecked
				return postResult(doInBackground2(params));
			}
		};
		future = new FutureTask<Result>(worker) {
			@Override
			public void done() {
				try {
					// get() does not block here because done runs after completion. If call ran,
					// taskInvoked is true and deliverResult posts nothing, since postResult
					// already did; a task cancelled before it started throws CancellationException
					// instead, so null is posted and finish reports it as cancelled.
					deliverResult(get());
				} catch (InterruptedException e) {
					Log.w(LOG_TAG, e);
				} catch (ExecutionException e) {
					// A throw from doInBackground2 is rethrown as a RuntimeException on the pool
					// thread, and no result message is posted for it.
					throw new RuntimeException("An error occured while executing doInBackground()",
							e.getCause());
				} catch (CancellationException e) {
					deliverResult(null);
				}
			}
		};
	}

	/**
	 * Runs on a background thread.
	 *
	 * @param params params
	 */
	public abstract Result doInBackground2(Params... params);

	/**
	 * Do in main thread
	 */
	public void onPreExecute() {

	}

	/**
	 * do in main thread
	 *
	 * @param result ressult value
	 */
	public void onPostExecute(Result result) {
	}

	/**
	 * run in main thread
	 *
	 * @param values progress value
	 */
	public void onProgressUpdate(Progress... values) {
	}

	/**
	 * do in main thread
	 */
	public void onCancelled() {

	}

	/**
	 * do in main thread
	 */
	public void onCancelled(Result result) {
		onCancelled();
	}

	public final boolean isCancelled() {
		return cancelled.get();
	}

	/**
	 * The flag is set first and apart from the future, so finish reports cancellation even when
	 * the work had already returned but its result message had not yet been handled.
	 */
	public final boolean cancel(boolean mayInterruptIfRunning) {
		cancelled.set(true);
		return future.cancel(mayInterruptIfRunning);
	}

	public final Result get2() throws InterruptedException, ExecutionException {
		return future.get();
	}

	public final Result get3(long timeout, TimeUnit unit) throws InterruptedException,
			ExecutionException, TimeoutException {
		return future.get(timeout, unit);
	}

	public final CustomAsyncTask execute2(Params... params) {
		return executeOnExecutor(sDefaultExecutor, params);
	}

	public final CustomAsyncTask executeOnExecutor(Executor exec, Params... params) {
		// A task runs at most once: RUNNING or FINISHED throws, and only PENDING proceeds.
		if (status != Status.PENDING) {
			switch (status) {
				case RUNNING:
					throw new IllegalStateException("Cannot execute task:"
							+ " the task is already running.");
				case FINISHED:
					throw new IllegalStateException("Cannot execute task:"
							+ " the task has already been executed "
							+ "(a task can be executed only once)");
				default:
					break;
			}
		}

		status = Status.RUNNING;

		onPreExecute();

		// Params are stored on the worker before submission so call can read them on the pool
		// thread.
		worker.params = params;
		exec.execute(future);

		return this;
	}

	public final void publishProgress(Progress... values) {
		// Progress published after cancel is dropped instead of being sent to the main thread.
		if (!isCancelled()) {
			handler.obtainMessage(MESSAGE_POST_PROGRESS,
					new TaskPayload<Progress>(this, values)).sendToTarget();
		}
	}

	private void finish(Result result) {
		if (isCancelled()) {
			onCancelled(result);
			if (callback != null) {
				callback.onCancel();
			}
		} else {
			onPostExecute(result);
			if (callback != null) {
				callback.onSuccess();
			}
		}
		// Status turns FINISHED only after the callbacks have returned.
		status = Status.FINISHED;
	}

	private Result postResult(Result result) {
		@SuppressWarnings("unchecked")
		Message message = handler.obtainMessage(MESSAGE_POST_RESULT,
				new TaskPayload<Result>(this, result));
		message.sendToTarget();
		// Returned so the FutureTask keeps the same value for get2 and get3.
		return result;
	}

	private void deliverResult(Result result) {
		if (!taskInvoked.get()) {
			postResult(result);
		}
	}

	public static void runOnSerialExecutor(Runnable runnable) {
		SERIAL_EXECUTOR.execute(runnable);
	}

	public static void executeOnDefaultExecutor(Runnable r) {
		sDefaultExecutor.execute(r);
	}

	public final Status getStatus() {
		return status;
	}

	public static class SerialExecutor implements Executor {

		/**
		 * Static, so every SerialExecutor shares them and the most recently constructed one sets
		 * their values.
		 */
		public static int MAX_ACTIVE;
		public static int queueLimit;

		public TaskQueue<Runnable> tasks = new TaskQueue<>(queueLimit);
		public int poolSize;
		public QueueOrder order = QueueOrder.LIFO;

		public SerialExecutor(){
			poolSize = getCpuCount();
			setPoolSize(getCpuCount());
		}

		private void setPoolSize(int poolSize) {
			this.poolSize = poolSize;
			MAX_ACTIVE = this.poolSize;
			// For example, with 4 CPUs MAX_ACTIVE is 4 and queueLimit is (4 + 3) * 16 = 112.
			queueLimit = (MAX_ACTIVE + 3) * 16;
		}


		public enum QueueOrder {LIFO, FIFO}


		/**
		 * Runs the task on the pool while a slot is free, otherwise queues it.
		 */
		@Override
		public synchronized void execute(final Runnable command) {
			// Each command is wrapped so that, once it finishes, scheduleNext moves one queued
			// wrapper to the pool; since queued entries are wrappers too, the backlog drains one
			// entry per completion.
			Runnable e = (new Runnable() {
				@Override
				public void run() {
					command.run();
					SerialExecutor.this.scheduleNext();
				}
			});
			if (THREAD_POOL_EXECUTOR.getActiveCount() <  MAX_ACTIVE) {
				THREAD_POOL_EXECUTOR.execute(e);
			} else {
				// Once the backlog has reached queueLimit, an entry is taken off with pollLast
				// before the new wrapper is appended.
				if (tasks.size() >= queueLimit) {
					tasks.pollLast();
				}
				tasks.addLast(e);
			}
		}

		public void scheduleNext() {
			Runnable runnable;
			synchronized (this) {
				switch (order) {
					case LIFO:
						runnable = tasks.pollFirst();
						break;
					case FIFO:
						runnable = tasks.pollLast();
						break;
					default:
						runnable = tasks.pollFirst();
						break;
				}
				if (runnable != null) {
					THREAD_POOL_EXECUTOR.execute(runnable);
				}
			}
		}
	}

	public static final Executor SERIAL_EXECUTOR = new SerialExecutor();

	public final CustomAsyncTask executeSerially(Params... params) {
		return executeOnExecutor(SERIAL_EXECUTOR, params);
	}

	public static class InternalHandler extends Handler {
		public InternalHandler() {
			super();
		}

		public InternalHandler(Looper looper) {
			super(looper);
		}

		@SuppressWarnings({"unchecked", "RawUseOfParameterizedType"})
		@Override
		public void handleMessage(Message msg) {
			TaskPayload result = (TaskPayload) msg.obj;
			switch (msg.what) {
				case MESSAGE_POST_RESULT:
					// The result was wrapped as a one-element varargs array, so index 0 is the
					// task's value, possibly null.
					result.task.finish(result.data[0]);
					break;
				case MESSAGE_POST_PROGRESS:
					result.task.onProgressUpdate(result.data);
					break;
			}
		}
	}

	public static class TaskPayload<Data> {
		public final CustomAsyncTask task;
		public final Data[] data;
		public TaskPayload(CustomAsyncTask task, Data... data) {
			this.task = task;
			this.data = data;
		}
	}

	public interface ResultCallback {

		/**
		 * success
		 */
		void onSuccess();

		/**
		 * cancel
		 */
		void onCancel();
	}

	public ResultCallback getCallback() {
		return callback;
	}

	public void setCallback(ResultCallback callback) {
		this.callback = callback;
	}

}
