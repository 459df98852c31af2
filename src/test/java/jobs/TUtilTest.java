/*
 * Checks TUtil's static helpers against fixed inputs: little- and big-endian packing, signed and
 * unsigned reads, EUC-KR text, bitmaps from bytes, resources, assets and a file offset, and
 * storage and memory figures under Robolectric's shadows. Before each test, init hands TUtil a
 * freshly built Activity.
 */
package jobs;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.quavobex.google.MoJava.TUtil;
import com.quavobex.google.tkew.Main;
import com.quavobex.google.tkew.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class TUtilTest {
    @Before
    public void init() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        TUtil.Init(activity, activity);
    }

    @Test
    public void byteOrder() {
        byte[] b = new byte[8];
        TUtil.PutInt32(b, 0, 0x12345678);
        TUtil.PutInt32_Big(b, 4, 0x12345678);
        // Little-endian puts the low byte first at 0..3; big-endian puts the high byte first at
        // 4..7.
        assertArrayEquals(new byte[] {0x78, 0x56, 0x34, 0x12, 0x12, 0x34, 0x56, 0x78}, b);
        assertEquals(0x12345678, TUtil.GetInt32(b, 0));
        assertEquals(0x12345678, TUtil.GetInt32_Big(b, 4));
        // After this, b is FF FF 34 12 12 34 56 78, so bytes 0-1 read as -1 or 65535, bytes 2-3
        // read big-endian as 0x3412, and bytes 1-2 as 0xFF34.
        TUtil.PutInt16(b, 0, 0xFFFF);
        assertEquals(-1, TUtil.GetInt16(b, 0));
        assertEquals(65535, TUtil.GetUint16(b, 0));
        assertEquals(0x3412, TUtil.GetInt16_Big(b, 2));
        assertEquals(0xFF34, TUtil.GetUint16_Big(b, 1));
        assertEquals(255, TUtil.GetUnsignedValue((byte) -1));
        assertEquals(65535, TUtil.GetUnsignedValue((short) -1));
        assertEquals(4294967295L, TUtil.GetUnsigned(-1));
    }

    @Test
    public void eucKrText() {
        assertArrayEquals(new byte[] {(byte) 0xB0, (byte) 0xA1}, TUtil.GetBytesFromStr("가"));
        // B0 A1 is the syllable in EUC-KR and 'a' is a byte of its own, so three bytes give two
        // characters.
        assertEquals("가a", TUtil.GetStrFromBytes(new byte[] {(byte) 0xB0, (byte) 0xA1, 'a'}));
        assertNull(TUtil.GetBytesFromStr(null));
    }

    @Test
    public void bitmapsFromBytesResourcesAssetsAndFileOffsets() throws Exception {
        Bitmap png = TUtil.getTexFromBytes(Given.PNG);
        assertEquals(Color.RED, png.getPixel(0, 0));
        assertEquals(Color.BLUE, png.getPixel(1, 0));

        assertEquals(48, TUtil.getTexFromRes(R.drawable.icon).getWidth());
        byte[] rgba = TUtil.getByteTexFromRes(R.drawable.icon);
        // Four bytes a pixel in RGBA order: 48 × 48 × 4 = 9216.
        assertEquals(48 * 48 * 4, rgba.length);
        assertArrayEquals(new byte[] {0x2e, 0x7d, 0x32, (byte) 0xff}, java.util.Arrays.copyOf(rgba, 4));
        assertEquals(48, TUtil.getTextureFromBitmapResource(R.drawable.icon).getHeight());
        assertNull(TUtil.getTexFromAssets("none.png"));

        // The PNG sits after ten zero bytes; with Main.m_APKFileName pointed at the file Given.obb
        // makes from them, reading at offset 10 must decode the same image.
        byte[] start = new byte[10 + Given.PNG.length];
        System.arraycopy(Given.PNG, 0, start, 10, Given.PNG.length);
        Main.m_APKFileName = Given.obb(start.length, start).getPath();
        assertEquals(Color.BLUE, TUtil.getTexFromOffset(10, Given.PNG.length).getPixel(1, 0));
    }

    @Test
    public void storageAndMemoryFigures() {
        assertTrue(TUtil.getMemoryInfo().totalMem >= 0);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertEquals(0, TUtil.getTotalExternalMemorySize());
        assertEquals(0, TUtil.getAvailableExternalMemorySize());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The StatFs shadow gets 50 blocks in all, 30 free and 25 available, so the total is twice
        // the available size whatever the block size.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 50, 30, 25);
        assertEquals(2 * TUtil.getAvailableExternalMemorySize(), TUtil.getTotalExternalMemorySize());
        assertTrue(TUtil.getAvailableExternalMemorySize() > 0);
    }
}
