/*
 * Checks pause and resume. Pausing hides the text dialog, stops the music and tells the engine.
 * Resuming while the keyguard restricts input resumes the engine once, then again when the
 * user-present broadcast arrives, after which the unlock receiver is dropped.
 */
package jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import com.quavobex.google.MoJava.TAudio;
import com.quavobex.google.MoJava.TMng;
import com.quavobex.google.tkew.Main;

import host.Engine;
import host.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PauseResumeTest {
    @Test
    public void pauseStopsAndResumeWaitsForUnlock() throws Exception {
        Main main = Launch.start(null);
        Engine.call(TMng.class, "SndPlayCall", true, 0, true);
        // Music and a text dialog are started first so the pause can be seen to stop both.
        Engine.call(Main.class, "TextCall", 1, 0, 20);
        Launch.settle();
        Launch.controller.pause();
        assertFalse(Main.dlg.isShowing());
        assertFalse(((TAudio[]) Launch.field(TMng.m_AudioMng, "m_aBgClip"))[0].m_bPlaying);
        assertEquals(1, Engine.calls("PauseNative").size());

        // Restricted input mode makes the device read as locked, so the resume has to wait for
        // unlock.
        shadowOf((KeyguardManager) main.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        Launch.controller.resume();
        assertEquals(1, Engine.calls("ResumeNative").size());
        main.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        Launch.settle();
        assertEquals(2, Engine.calls("ResumeNative").size());
        // The receiver is cleared after its broadcast, so a later unlock adds no further resume.
        assertNull(Main.m_unlockReceiver);
    }
}
