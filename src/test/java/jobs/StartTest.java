/*
 * Starts the game with an expansion file in place and checks what start-up must leave behind: the
 * game view on screen, the renderer, the audio manager's base clip, a running engine tick, the
 * purchase observer, the push sender id and the keep-screen-on window flag.
 */
package jobs;

import static org.junit.Assert.*;

import android.opengl.GLSurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.gcm.GCMRegistrar;
import com.quavobex.google.MoJava.TMng;
import com.quavobex.google.MoJava.TRender;
import com.quavobex.google.tkew.Main;
import com.quavobex.google.tkew.ResponseHandler;

import host.Engine;
import host.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startShowsTheGameViewAndStartsItsParts() throws Exception {
        Main main = Launch.start(Given.obb());
        ViewGroup content = main.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof GLSurfaceView);
        assertTrue(Launch.field(main, "m_Render") instanceof TRender);
        assertNotNull(Launch.field(TMng.m_AudioMng, "m_pBaseClip"));
        // Polls for at most 100 × 50 ms, about 5 s, and stops as soon as the count that the
        // shadowed NetNative bumps has moved.
        int ticks = Engine.ticks.get();
        for (int i = 0; i < 100 && Engine.ticks.get() == ticks; i++) {
            Thread.sleep(50);
        }
        assertTrue(Engine.ticks.get() > ticks);
        assertNotNull(Launch.field(ResponseHandler.class, "sPurchaseObserver"));
        assertArrayEquals(new String[] {"YOUR_GCM_SENDER_ID"}, GCMRegistrar.sSenderIds);
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }
}
