/*
 * Checks the renderer's lifecycle. The first surface starts the engine once with the file's header
 * and the surface size, and each frame runs the engine. A second surface creation only notifies
 * the engine. A close request is passed on once while frames keep running.
 */
package jobs;

import static org.junit.Assert.*;

import com.quavobex.google.MoJava.TMng;
import com.quavobex.google.MoJava.TRender;

import host.Engine;
import host.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RenderTest {
    @Test
    public void firstSurfaceStartsTheEngineOnceThenFramesRun() throws Exception {
        // StartNative receives the header bytes that follow Given.obb's leading length of 8.
        TRender render = Launch.surface(Launch.start(Given.obb()), 2);
        Object[] start = Engine.calls("StartNative").get(0);
        assertEquals("HEADER01", new String((byte[]) start[0]));
        assertEquals(render.m_nWidth, start[1]);
        assertEquals(render.m_nHeight, start[2]);
        assertEquals(1, Engine.calls("MainNative").size());
        assertEquals(2, Engine.calls("RunNative").size());

        render.onSurfaceCreated(Launch.gl, null);
        assertEquals(1, Engine.calls("StartNative").size());
        // Creating the surface again sends SurfaceNative but does not restart the engine.
        assertEquals(1, Engine.calls("SurfaceNative").size());

        TMng.m_bCloseNative = true;
        render.onDrawFrame(Launch.gl);
        render.onDrawFrame(Launch.gl);
        assertEquals(1, Engine.calls("CloseNative").size());
        // Both frames still run the engine, making four runs with the two from setup, yet close is
        // sent only once.
        assertEquals(4, Engine.calls("RunNative").size());
    }
}
