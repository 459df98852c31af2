/*
 * Checks that back asks before closing: the negative button leaves the engine running, and the
 * positive button closes it exactly once.
 */
package jobs;

import static org.junit.Assert.*;

import android.content.DialogInterface;

import com.quavobex.google.tkew.Main;

import host.Engine;
import host.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BackTest {
    @Test
    public void backAsksBeforeClosing() throws Exception {
        Main main = Launch.start(null);
        main.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Launch.settle();
        assertTrue(Engine.calls("CloseNative").isEmpty());
        // The second back press opens a new dialog; a count of exactly one shows that the
        // cancelled first dialog added no close.
        main.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launch.settle();
        assertEquals(1, Engine.calls("CloseNative").size());
    }
}
