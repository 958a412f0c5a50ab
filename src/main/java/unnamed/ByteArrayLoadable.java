package unnamed;

import java.io.IOException;
import java.util.Arrays;

/** Loads data at a given {@link DataSpec} as a byte array. */
public abstract class ByteArrayLoadable extends AbstractLoadTask
{

	/** The initial size of the allocation used to hold the data, and the step by which it grows. */
	public static final int BUFFER_SIZE = 16 * 1024;

	public volatile boolean isCanceled;

	public int bytesLoaded;

	public byte[] data;

	public ByteArrayLoadable(
			DataSource3 dataSource,
			DataSpec dataSpec,
			int type,
			int trigger,
			BaseJsonRequest startTime,
			int endTime,
			byte[] data)
	{
		super(dataSource, dataSpec, type, trigger, startTime, endTime);
		this.data = data;
	}

	/** Returns the loaded data. */
	public byte[] getData()
	{
		return data;
	}

	@Override
	public final void cancelLoad()
	{
		isCanceled = true;
	}

	@Override
	public final boolean isCanceled()
	{
		return isCanceled;
	}

	@Override
	public final void load() throws IOException, InterruptedException
	{
		try
		{
			super.dataSource.open(dataSpec);
			// Each load starts again at offset 0, overwriting whatever the array already held.
			bytesLoaded = 0;
			int result = 0;
			while (result != -1 && !isCanceled)
			{
				ensureBufferCapacity();
				// ensureBufferCapacity leaves at least BUFFER_SIZE free bytes; e.g. after 10,000
				// bytes in a 16,384-byte array it grows to 32,768 first.
				result = super.dataSource.read(data, bytesLoaded, BUFFER_SIZE);
				if (result != -1)
				{
					bytesLoaded += result;
				}
			}
			// A canceled load skips consume; the source is closed in every case.
			if (!isCanceled)
			{
				consume(data, bytesLoaded);
			}
		}
		finally
		{
			super.dataSource.close();
		}
	}

	/**
	 * Called when the load completes without being canceled.
	 *
	 * @param data An array containing the data.
	 * @param size The size of the data.
	 */
	public abstract void consume(byte[] data, int size) throws IOException;

	/** Ensures {@link #data} has room for {@link #BUFFER_SIZE} more bytes. */
	private void ensureBufferCapacity()
	{
		if (data == null)
		{
			data = new byte[BUFFER_SIZE];
		}
		else if (data.length < bytesLoaded + BUFFER_SIZE)
		{
			// Grows by one BUFFER_SIZE step, keeping the bytes loaded so far.
			data = Arrays.copyOf(data, data.length + BUFFER_SIZE);
		}
	}
	@Override
	public long getLoadedBytes()
	{
		return bytesLoaded;
	}
}
