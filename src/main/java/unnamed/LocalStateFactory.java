/*
 * Supplies per-thread control-flow state: a stack tracker and a counter. Each is a ThreadLocal
 * subclass whose initialValue creates a fresh Stack or Count on a thread's first access. clear and
 * reset call remove, so the next access on that thread starts again from an empty stack or a zero
 * count.
 */
package unnamed;

import java.util.Stack;

/**
 * Thread local-based implementation of the stack-related state.
 *
 */
public class LocalStateFactory implements CflowStackImpl {


	@Override
	public SampleReader createStackTracker() {
		return new StackLocal();
	}

	@Override
	public CflowCounter createCounter() {
		return new CounterLocal();
	}

	public static class StackLocal extends ThreadLocal implements SampleReader {
		@Override
		public Stack getStack() {
            return (Stack) get();
        }

		@Override
		public Object initialValue() {
			return new Stack();
		}

		@Override
		public void clear() {
			remove();
		}
	}

	public static class CounterLocal extends ThreadLocal implements CflowCounter {
		public Count getCounter() {
            return (Count) get();
        }

		@Override
		public void reset() {
			remove();
		}

		@Override
		public void decrement() {
			// Changes the calling thread's own Count in place; other threads keep their own
			// values.
			getCounter().count--;
		}

		@Override
		public Object initialValue() {
			return new Count();
		}

		@Override
		public void increment() {
			getCounter().count++;
		}

		@Override
		public boolean isActive() {
			// Any non-zero count, including a negative one, counts as active.
			return getCounter().count != 0;
		}

		public static class Count {
			public int count = 0;   // not active
		}
	}

}
