/*
 * Throws IllegalArgumentException with a String.format message, so illegalArgument never returns
 * normally.
 */
package unnamed;

public class Preconditions
{
	public static void illegalArgument( String format, Object... args )
	{
		throw new IllegalArgumentException( String.format( format, args ) );
	}
}
