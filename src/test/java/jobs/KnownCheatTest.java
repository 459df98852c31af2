/*
 * Checks that an installed app from the known list is caught at launch. The warning dialog shows
 * at once, the engine's close call follows within ten seconds, and the dialog flag is cleared
 * afterwards.
 */
package jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.quavobex.google.tkew.Main;

import host.Engine;
import host.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class KnownCheatTest {
    @Test
    public void knownCheatAppIsFoundAtStart() throws Exception {
        Given.app("cn.maocai.gamekiller");
        Launch.start(null);
        // The 3 s close timer may already have fired on a slow machine; the dialog stays either way.
        assertEquals("Memory Hack Application Detected",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        long shown = System.nanoTime();
        // Polls every 50 ms for up to ten seconds of wall time, because the close comes from a
        // timer that runs in real time.
        while (Engine.calls("CloseNative").isEmpty() && System.nanoTime() - shown < 10_000_000_000L) {
            Thread.sleep(50);
        }
        assertEquals(1, Engine.calls("CloseNative").size());
        assertFalse(Main.m_bMemoryHackDialog);
    }
}
