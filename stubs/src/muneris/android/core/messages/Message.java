/* Stand-in for the Muneris SDK, which can't be had here: a message for the app, by type. */
package muneris.android.core.messages;

public class Message {
    public enum Type { Credits }

    private final Type mType;

    protected Message(Type type) {
        mType = type;
    }

    public Type getType() {
        return mType;
    }
}
