package unnamed;

// Size and release both use the value that the wrapped item hands out through a_4()
public class ReleasableSizeTask extends m70<d70>
{
	public final h40 releaser;
	
	public ReleasableSizeTask(d70 res, h40 bitmapPool)
	{
		super(res);
		releaser = bitmapPool;
	}
	
	/**
	 * Size is derived by db0 from the wrapped value.
	 */
	@Override
	public int a_4()
	{
		return db0.a(super.a.a_4());
	}
	
	@Override
	public void a()
	{
		releaser.a(super.a.a_4());
	}
}
