/* Stand-in for the Muneris SDK, which can't be had here: what it tells the app. */
package muneris.android.core.plugin;

import java.util.List;

import muneris.android.core.exception.MunerisException;
import muneris.android.core.messages.Message;

public class Listeners {
    public interface OffersListener {
        void onMessagesReceived(List<Message> messages);

        void onMessagesFailed(MunerisException e);
    }

    public interface TakeoverListener {
        boolean shouldShowTakeover();

        void didFinishedLoadingTakeover();

        void didFailedToLoadTakeover();

        void onDismissTakeover();
    }
}
