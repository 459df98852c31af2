package jobs;

import static org.junit.Assert.*;

import com.quavobex.google.tkew.Main;

import host.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class KnownCheatTest {
    @Test
    public void knownCheatAppIsFoundAtStart() throws Exception {
        Given.app("cn.maocai.gamekiller");
        Launch.start(null);
        assertTrue(Main.m_bMemoryHackDialog);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
