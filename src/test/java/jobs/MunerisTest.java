/*
 * Checks the calls backed by Muneris. Offer credits reach the engine once, together with a toast
 * naming the amount. A purchase-action takeover, a logged event and customer support are recorded
 * by the Muneris stub. A message failure shows a toast with the exception text.
 */
package jobs;

import static org.junit.Assert.*;

import com.quavobex.google.tkew.Main;

import host.Engine;
import host.Launch;

import java.util.Collections;

import muneris.android.core.Muneris;
import muneris.android.core.exception.MunerisException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MunerisTest {
    @Test
    public void offersTakeoverActionsEventsAndSupportGoThroughMuneris() throws Exception {
        Main main = Launch.start(null);
        Muneris.queueCredits(30);
        Engine.call(Main.class, "TnkCall");
        Launch.settle();
        // The 30 credits queued in the stub are passed to the engine as the first argument.
        assertEquals(30, Engine.calls("TnkFinishNative").get(0)[0]);
        assertEquals("You have received30free coins. Enjoy!", ShadowToast.getTextOfLatestToast());
        Engine.call(Main.class, "TnkCall");
        Engine.call(Main.class, "PromoteCall", 0);
        Launch.settle();
        // Once the queued credits are used, neither the second TnkCall nor PromoteCall adds
        // another TnkFinishNative call.
        assertEquals(1, Engine.calls("TnkFinishNative").size());

        Engine.call(Main.class, "PPACall", "ppa.1");
        Engine.call(Main.class, "LogEventCall", "stage", "clear", "3");
        Engine.call(Main.class, "CustomerSupportCall");
        Launch.settle();
        // Four entries are recorded, among them the action id and the event's map from name to
        // value, with Main itself at index 3.
        assertEquals(4, Muneris.sRecorded.size());
        assertTrue(Muneris.sRecorded.contains("ppa.1"));
        assertTrue(Muneris.sRecorded.contains(Collections.singletonMap("clear", "3")));
        assertSame(main, Muneris.sRecorded.get(3));

        main.onMessagesFailed(new MunerisException("offline"));
        assertEquals("Failed to retrieve messages: exception=offline", ShadowToast.getTextOfLatestToast());
    }
}
