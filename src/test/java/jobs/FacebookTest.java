/*
 * Checks that each of Main's four Facebook callbacks shows a fixed toast, read back as the latest
 * toast after each call. The user-cancel callback shows onFbCancel rather than its own method
 * name.
 */
package jobs;

import static org.junit.Assert.*;

import com.facebook.android.Facebook;
import com.quavobex.google.tkew.Main;

import host.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
    @Test
    public void facebookCallbacksShowToasts() throws Exception {
        Main main = Launch.start(null);
        // A plain Facebook instance is enough, since only the toasts are checked.
        Facebook facebook = new Facebook();
        main.onFbReady(facebook);
        assertEquals("onFbReady", ShadowToast.getTextOfLatestToast());
        main.onFbUserCancel(facebook);
        assertEquals("onFbCancel", ShadowToast.getTextOfLatestToast());
        main.onFbLogout(facebook);
        assertEquals("onFbLogout", ShadowToast.getTextOfLatestToast());
        main.onFbError(facebook);
        assertEquals("onFbError", ShadowToast.getTextOfLatestToast());
    }
}
