/* Stand-in for the Muneris SDK, which can't be had here: its error. */
package muneris.android.core.exception;

public class MunerisException extends Exception {
    public MunerisException(String message) {
        super(message);
    }
}
