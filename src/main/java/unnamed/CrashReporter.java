/*
 * Keeps an optional shared reporter; the static report forwards errors to it with code 1 and does
 * nothing when none is set.
 */
package unnamed;

public class CrashReporter
{
	public static CrashReporter instance;
	public boolean enabled = true;
	public Thread.UncaughtExceptionHandler uncaughtHandler;
	
	public static void report( Throwable t, String tag, String message )
	{
		// Reading the field once into a local makes the null check and the call use the same
		// instance.
		CrashReporter reporter = instance;
		if( reporter != null )
		{
			reporter.reportError( t, 1, tag, message );
		}
	}
	
	public void start()
	{
	}
	
	public void reportError( Throwable t, int code, String tag, String message )
	{
	}
	
	public void reportMessage( RequestConfig request, String tag, String message )
	{
	}
	
	public void configure( RequestConfig request, boolean enabled )
	{
	}
	
	public CrashReporter()
	{
	}
}
