/*
 * Checks the audio manager. Music played by index loads raw resource b1 or b2 with a loop flag.
 * Replaying the same index reuses the player, a new index releases the old one, and stop pauses
 * the current player. Effects go through the sound pool, and out-of-range indexes are ignored.
 */
package jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.quavobex.google.MoJava.TAudio;
import com.quavobex.google.MoJava.TMng;
import com.quavobex.google.tkew.R;

import host.Engine;
import host.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {
    /**
     * Reads the manager's private music array through reflection; slot 0 holds the current music.
     */
    private static TAudio music() throws Exception {
        return ((TAudio[]) Launch.field(TMng.m_AudioMng, "m_aBgClip"))[0];
    }

    @Test
    public void musicPlaysLoopsReplaysAndIsReplacedEffectsPlay() throws Exception {
        Launch.start(null);
        // The arguments choose music over an effect, then give the index, then say whether to
        // loop.
        Engine.call(TMng.class, "SndPlayCall", true, 1, true);
        MediaPlayer first = music().m_Player;
        assertEquals(R.raw.b1, music().m_nResId);
        assertTrue(music().m_bLoop);
        assertEquals(State.STARTED, shadowOf(first).getState());

        Engine.call(TMng.class, "SndPlayCall", true, 1, false);
        // Replaying the same index keeps the started player and only updates its loop flag.
        assertSame(first, music().m_Player);
        assertFalse(music().m_bLoop);
        assertEquals(State.STARTED, shadowOf(first).getState());

        Engine.call(TMng.class, "SetVolumeCall", 100);
        // A volume of 100 maps to 1.0 on both channels.
        assertEquals(1f, shadowOf(first).getLeftVolume(), 0.001f);
        assertEquals(1f, shadowOf(first).getRightVolume(), 0.001f);

        Engine.call(TMng.class, "SndPlayCall", true, 2, true);
        assertEquals(R.raw.b2, music().m_nResId);
        // Switching to index 2 moves the first player to END, the state MediaPlayer enters after
        // release.
        assertEquals(State.END, shadowOf(first).getState());

        Engine.call(TMng.class, "SndStopCall");
        // Stop pauses the current player rather than releasing it.
        assertEquals(State.PAUSED, shadowOf(music().m_Player).getState());

        Engine.call(TMng.class, "SndPlayCall", false, 13, false);
        // Effect 13 plays R.raw.s13 through the shared SoundPool.
        assertTrue(((ShadowSoundPool) shadowOf((android.media.SoundPool)
                Launch.field(TMng.m_AudioMng, "mSoundPool"))).wasResourcePlayed(R.raw.s13));

        // out of range: nothing plays, nothing fails
        Engine.call(TMng.class, "SndPlayCall", true, 3, true);
        Engine.call(TMng.class, "SndPlayCall", false, 14, false);
        Engine.call(TMng.class, "SndPlayCall", false, -1, false);
        // The music stays on b2, so index 3 did not replace it.
        assertEquals(R.raw.b2, music().m_nResId);
    }
}
