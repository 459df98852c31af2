/*
 * Feeds hand-built MotionEvents straight to Main.onTouchEvent and checks what reaches the shadowed
 * TouchNative: an action code, the point and a fourth value.
 */
package jobs;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import com.quavobex.google.tkew.Main;

import host.Engine;
import host.Launch;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchTest {
    private Main main;

    /**
     * Every two floats make one pointer, with ids 0, 1, ... in order.
     */
    private void touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        main.onTouchEvent(MotionEvent.obtain(0, 0, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void touchesReachTheEngine() throws Exception {
        main = Launch.start(null);
        touch(MotionEvent.ACTION_DOWN, 10, 20);
        touch(MotionEvent.ACTION_MOVE, 12, 22);
        touch(MotionEvent.ACTION_UP, 12, 22);
        // The same down gives action 3 here, just after the up at (12, 22), but gives 0 at (200,
        // 40).
        touch(MotionEvent.ACTION_DOWN, 30, 40);
        touch(MotionEvent.ACTION_DOWN, 200, 40);
        // Seven events give six calls: this first two-pointer move, with its pointers 50 apart,
        // gives none; the next, with them 100 apart, gives action 4 with the second pointer's
        // point and 50.
        touch(MotionEvent.ACTION_MOVE, 0, 0, 30, 40);
        touch(MotionEvent.ACTION_MOVE, 0, 0, 60, 80);
        List<Object[]> calls = Engine.calls("TouchNative");
        int[][] expected = {{0, 10, 20, 0}, {2, 12, 22, 0}, {1, 12, 22, 0}, {3, 30, 40, 0},
                {0, 200, 40, 0}, {4, 60, 80, 50}};
        assertEquals(expected.length, calls.size());
        for (int i = 0; i < expected.length; i++) {
            for (int j = 0; j < 4; j++) {
                assertEquals(expected[i][j], calls.get(i)[j]);
            }
        }
    }
}
