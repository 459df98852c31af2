/*
 * With the expansion file in place, waits until the status reads Validation complete, then checks
 * that the pause button reads OK and that clicking it sends one CloseNative to the engine.
 */
package jobs;

import static org.junit.Assert.*;

import android.widget.Button;
import android.widget.TextView;

import com.quavobex.google.tkew.Main;

import host.Engine;
import host.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VerifyTest {
    @Test
    public void presentFileIsValidatedAndOkCloses() throws Exception {
        Main main = Launch.start(Given.obb());
        TextView status = Launch.field(main, "mStatusText");
        // Each settle takes at least 300 ms, so validation gets up to 50 rounds.
        for (int i = 0; i < 50 && !status.getText().toString().equals("Validation complete"); i++) {
            Launch.settle();
        }
        assertEquals("Validation complete", status.getText().toString());
        Button ok = Launch.field(main, "mPauseButton");
        assertEquals("OK", ok.getText().toString());
        ok.performClick();
        assertEquals(1, Engine.calls("CloseNative").size());
    }
}
