/*
 * Checked exception that holds only a message, passed straight to Exception.
 */
package print.io;

public class PIOException extends Exception {

	public PIOException(String message) {
		super(message);
	}
}
