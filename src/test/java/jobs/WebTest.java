/*
 * Checks that both browser kinds the engine can ask for, 0 and 1, end in an ACTION_VIEW intent for
 * the given address.
 */
package jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quavobex.google.tkew.Main;

import host.Engine;
import host.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebTest {
    @Test
    public void bothBrowserKindsOpenThePage() throws Exception {
        Main main = Launch.start(null);
        for (int kind = 0; kind < 2; kind++) {
            Engine.call(Main.class, "BrowserCall", kind, "http://example.org/" + kind);
            Launch.settle();
            // getNextStartedActivity takes the intent off the shadow's queue, so each round sees
            // the one that its own call started.
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("http://example.org/" + kind, opened.getDataString());
        }
    }
}
