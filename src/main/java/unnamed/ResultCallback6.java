/*
 * Receives the outcome of an operation: a response object, an exception, or cancellation.
 */
package unnamed;

public interface ResultCallback6
{
	void onComplete( Object response );
	void onError( Exception e );
	void onCancel();
}
