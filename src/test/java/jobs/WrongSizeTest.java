/*
 * An expansion file that fails the size check counts as absent: the status shows the downloader
 * library's unlicensed-failure text, and Main.m_APKFileName stays null.
 */
package jobs;

import static org.junit.Assert.*;

import android.widget.TextView;

import com.google.android.vending.expansion.downloader.R;
import com.quavobex.google.tkew.Main;

import host.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WrongSizeTest {
    @Test
    public void fileOfTheWrongSizeCountsAsMissing() throws Exception {
        Main main = Launch.start(Given.obb(49351373L, new byte[] {8, 0, 0, 0}));
        TextView status = main.findViewById(com.quavobex.google.tkew.R.id.statusText);
        // This R is the downloader library's, for the message; the view id comes from the game's
        // own R.
        assertEquals(main.getString(R.string.state_failed_unlicensed), status.getText().toString());
        assertNull(Main.m_APKFileName);
    }
}
