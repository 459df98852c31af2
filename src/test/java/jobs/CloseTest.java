/*
 * Checks that the engine's destroy call releases both audio clips at once, and that after pending
 * work settles the activity is finishing and its process has been killed.
 */
package jobs;

import static org.junit.Assert.*;

import com.quavobex.google.MoJava.TMng;
import com.quavobex.google.tkew.Main;

import host.Engine;
import host.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class CloseTest {
    @Test
    public void engineCloseReleasesAudioAndEndsTheProcess() throws Exception {
        Main main = Launch.start(null);
        // Music is started first so that destroy has a clip to release.
        Engine.call(TMng.class, "SndPlayCall", true, 0, true);
        Engine.call(TMng.class, "DestroyCall", 0);
        assertNull(Launch.field(TMng.m_AudioMng, "m_aBgClip"));
        assertNull(Launch.field(TMng.m_AudioMng, "m_pBaseClip"));
        Launch.settle();
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
