/* Stand-in for the Muneris SDK, which can't be had here: credits earned on the offers wall. */
package muneris.android.core.messages;

public class CreditsMessage extends Message {
    private final int mCredits;

    public CreditsMessage(int credits) {
        super(Type.Credits);
        mCredits = credits;
    }

    public int getCredits() {
        return mCredits;
    }
}
