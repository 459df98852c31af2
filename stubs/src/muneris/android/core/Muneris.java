/*
 * Stand-in for the Muneris SDK (offers wall, takeover ads, events, customer support), which
 * can't be had here. Lifecycle calls do nothing; showOffers hands the listener the credit
 * messages that a test's own call queued; no takeover ad is ever there to load; actionComplete,
 * logEvent and showCustomerSupport record what they were given.
 */
package muneris.android.core;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import muneris.android.core.messages.CreditsMessage;
import muneris.android.core.messages.Message;
import muneris.android.core.plugin.Listeners.OffersListener;
import muneris.android.core.plugin.Listeners.TakeoverListener;

public class Muneris {
    private static final List<Message> sQueued = new ArrayList<Message>();
    /** What actionComplete, logEvent and showCustomerSupport were given, in order. */
    public static final List<Object> sRecorded = new ArrayList<Object>();

    public static void onCreate(Activity a) {}
    public static void onStart(Activity a) {}
    public static void onRestart(Activity a) {}
    public static void onResume(Activity a) {}
    public static void onPause(Activity a) {}
    public static void onStop(Activity a) {}
    public static void onDestroy(Activity a) {}
    public static void onActivityResult(Activity a, int requestCode, int resultCode, Intent data) {}

    /** Queues credits for the next showOffers. */
    public static void queueCredits(int credits) {
        sQueued.add(new CreditsMessage(credits));
    }

    public static void showOffers(Activity a, OffersListener listener) {
        List<Message> messages = new ArrayList<Message>(sQueued);
        sQueued.clear();
        listener.onMessagesReceived(messages);
    }

    public static void loadTakeover(String zone, Activity a, TakeoverListener listener) {
        listener.didFailedToLoadTakeover();
    }

    public static void actionComplete(String action) {
        sRecorded.add(action);
    }

    public static void logEvent(String event, Map<String, String> params) {
        sRecorded.add(event);
        sRecorded.add(params);
    }

    public static void showCustomerSupport(Activity a) {
        sRecorded.add(a);
    }
}
