/*
 * Checks that each device fact the engine asks for through TMng is read from Android services:
 * telephony and build properties, memory, storage, clock, network state and vibration. Each part
 * sets a Robolectric shadow's value and then compares the engine call's result with it.
 */
package jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import com.quavobex.google.MoJava.TMng;
import com.quavobex.google.tkew.Main;

import host.Engine;
import host.Launch;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    /**
     * PropCall returns bytes. As the asserts below map them, kind 0 is the device id, 1 the
     * release, 2 the model, 3 the operator name, 4 the line number, 5 the build id, and 6 gives an
     * empty string.
     */
    private static String prop(int kind) throws Exception {
        return new String((byte[]) Engine.call(TMng.class, "PropCall", kind));
    }

    @Test
    public void deviceFactsReachTheEngine() throws Exception {
        Main main = Launch.start(null);
        TelephonyManager phone = (TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setLine1Number("01012345678");
        shadowOf(phone).setSimOperatorName("SKT");
        shadowOf(phone).setDeviceId("350000");
        assertEquals("01012345678", prop(4));
        assertEquals("350000", prop(0));
        assertEquals("SKT", prop(3));
        assertEquals(Build.VERSION.RELEASE, prop(1));
        assertEquals(Build.MODEL, prop(2));
        assertEquals(Build.ID, prop(5));
        assertEquals("", prop(6));

        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 1234;
        memory.lowMemory = true;
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // Free memory and the low-memory flag come from the shadowed MemoryInfo. Total memory is
        // instead the Java heap limit from Runtime.maxMemory.
        assertEquals(1234L, (long) Engine.call(TMng.class, "GetFreeMemCall"));
        assertTrue(Engine.call(TMng.class, "IsLowMemCall"));
        assertEquals(Runtime.getRuntime().maxMemory(), (long) Engine.call(TMng.class, "GetTotalMemCall"));

        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 20, 10);
        long total = Engine.call(TMng.class, "GetTotalSpaceCall");
        // The stats register 100 blocks, with 20 free and 10 available. Free space equal to total
        // divided by ten therefore follows the available count (10 of 100), not the free count.
        assertEquals(total / 10, (long) Engine.call(TMng.class, "GetFreeSpaceCall"));
        assertTrue(total > 0);

        long now = Engine.call(TMng.class, "CurTimeCall");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        // Advancing the shadow clock by 5 s must raise CurTimeCall by exactly 5000, so the time is
        // in milliseconds.
        assertEquals(now + 5000, (long) Engine.call(TMng.class, "CurTimeCall"));

        ConnectivityManager net = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(net).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(net).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, false,
                NetworkInfo.State.DISCONNECTED));
        shadowOf(net).setActiveNetworkInfo(wifi);
        // With wifi connected and active and mobile disconnected, kinds 0 to 5 should return 1, 1,
        // 0, 0, the wifi type constant and -1.
        int[] expected = {1, 1, 0, 0, ConnectivityManager.TYPE_WIFI, -1};
        for (int kind = 0; kind < expected.length; kind++) {
            assertEquals(expected[kind], TMng.GetNetStateCall(kind));
        }

        TMng.VibratorCall(50);
        // The shadow records the requested duration, so 50 shows the value reaches the vibrator
        // unchanged, in milliseconds.
        assertEquals(50, shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }
}
