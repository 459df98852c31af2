/*
 * Checks the expansion-file download screen that Main shows when no file is present. It covers the
 * status text, the pause button that drives the download service, the cellular approval panel, the
 * wifi settings link, the progress fields, and the validation that follows completion. Download
 * states are injected by calling Main's downloader callbacks directly.
 */
package jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.R;
import com.quavobex.google.tkew.Main;

import host.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private Main main;

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void missingFileShowsTheDownloadScreenDrivenByTheService() throws Exception {
        main = Launch.start(null);
        int ids = com.quavobex.google.tkew.R.id.statusText;
        // At start the status shows the unlicensed failure and the button reads Resume.
        assertEquals(main.getString(R.string.state_failed_unlicensed), text(ids));
        int pause = com.quavobex.google.tkew.R.id.pauseButton;
        assertEquals("Resume", text(pause));

        main.onDownloadStateChanged(IDownloaderClient.STATE_DOWNLOADING);
        main.findViewById(pause).performClick();
        // The label flips on the click itself. The status text only changes after settle, once the
        // service has answered the pause or resume request.
        assertEquals("Resume", text(pause));
        Launch.settle();
        assertEquals(main.getString(R.string.state_paused_by_request), text(ids));
        main.findViewById(pause).performClick();
        assertEquals("Pause", text(pause));
        Launch.settle();
        assertEquals(main.getString(R.string.state_failed_unlicensed), text(ids));

        main.onDownloadStateChanged(IDownloaderClient.STATE_PAUSED_NEED_CELLULAR_PERMISSION);
        View cell = main.findViewById(com.quavobex.google.tkew.R.id.approveCellular);
        assertEquals(View.VISIBLE, cell.getVisibility());
        main.findViewById(com.quavobex.google.tkew.R.id.resumeOverCellular).performClick();
        Launch.settle();
        assertEquals(View.GONE, cell.getVisibility());
        // Approving cellular hides the panel and sets the service's cellular download flag.
        assertEquals(IDownloaderService.FLAGS_DOWNLOAD_OVER_CELLULAR, Launch.service.getDownloadFlags());

        main.findViewById(com.quavobex.google.tkew.R.id.wifiSettingsButton).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // Traced: 1048576 of 2097152 bytes gives 50% and 1.00MB / 2.00MB. A speed of 2.048 is
        // shown as 2.00 KB/s, which is 2.048 scaled by 1000/1024. 65000 ms remaining shows as
        // 1:05.
        main.onDownloadProgress(new DownloadProgressInfo(2097152, 1048576, 65000, 2.048f));
        assertEquals("50%", text(com.quavobex.google.tkew.R.id.progressAsPercentage));
        assertEquals("1.00MB / 2.00MB", text(com.quavobex.google.tkew.R.id.progressAsFraction));
        assertEquals("2.00 KB/s", text(com.quavobex.google.tkew.R.id.progressAverageSpeed));
        assertEquals("Time left: 1:05", text(com.quavobex.google.tkew.R.id.progressTimeRemaining));

        main.onDownloadStateChanged(IDownloaderClient.STATE_COMPLETED);
        assertEquals("Verifying download", text(ids));
        // Validation runs in the background, so settle is repeated up to 50 times until the status
        // reads Validation complete; the assert below fails if it never does.
        for (int i = 0; i < 50 && !text(ids).equals("Validation complete"); i++) {
            Launch.settle();
        }
        assertEquals("Validation complete", text(ids));
    }
}
