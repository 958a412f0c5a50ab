/*
 * Handler on the given looper whose every dispatched message, whatever its content, only calls
 * pump.pumpMessages().
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MessageDispatcher
    extends Handler
{

	public final MessagePump pump;

	public MessageDispatcher(final MessagePump pump, final Looper looper)
	{
		super(looper);
		this.pump = pump;
	}

	@Override
	public final void dispatchMessage(final Message msg)
	{
		this.pump.pumpMessages();
	}
}
