/*
 * Checks that the engine can add package names to the detection list and that the check runs on
 * resume. A match shows the warning dialog, stops frames from running the engine, and closes the
 * engine after a delay.
 */
package jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.quavobex.google.MoJava.TRender;
import com.quavobex.google.tkew.Main;

import host.Engine;
import host.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MemoryHackTest {
    @Test
    public void appsOnTheEnginesListStopTheGameOnResume() throws Exception {
        TRender render = Launch.surface(Launch.start(null), 0);
        // The last name has no "/" after it; "*" marks a prefix, not a part found anywhere.
        Engine.call(Main.class, "BrowserCall", 2, "com.other.app/com.cheat*");
        // Neither app should match: the first only extends an exact name, and the second contains
        // com.cheat in the middle rather than at the start.
        Given.app("com.other.app.pro");
        Given.app("kr.fans.com.cheatsheet");
        Launch.settle();
        Launch.controller.pause().resume();
        assertFalse(Main.m_bMemoryHackDialog);

        // This name starts with com.cheat, so the next resume finds it.
        Given.app("com.cheat.tool");
        long shown = System.nanoTime();
        Launch.controller.pause().resume();
        assertTrue(Main.m_bMemoryHackDialog);
        assertEquals("Memory Hack Application Detected",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        render.onDrawFrame(Launch.gl);
        // While the dialog is showing, a frame is drawn without running the engine.
        assertTrue(Engine.calls("RunNative").isEmpty());
        while (Engine.calls("CloseNative").isEmpty() && System.nanoTime() - shown < 10_000_000_000L) {
            Thread.sleep(50);
        }
        // The close arrives more than 2.5 s after the dialog, so it is delayed rather than
        // immediate.
        assertTrue(System.nanoTime() - shown > 2_500_000_000L);
        assertEquals(1, Engine.calls("CloseNative").size());
        assertFalse(Main.m_bMemoryHackDialog);
    }
}
