/*
 * Checks that the engine reads byte ranges of the expansion file and turns records into bound
 * textures. A 300-byte start is written into a file padded to the expected size. The test then
 * checks resources, texture records, record backs, and textures made from a file, from memory and
 * from raw PNG bytes. Texture ids grow by one with each bind.
 */
package jobs;

import static org.junit.Assert.*;

import com.quavobex.google.MoJava.TMng;
import com.quavobex.google.MoJava.TUtil;

import host.Engine;
import host.Launch;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameDataTest {
    /** A record: its 12-byte header (size, 8 body bytes), then the PNG. */
    private static final byte[] RECORD = ByteBuffer.allocate(12 + Given.PNG.length)
            .order(ByteOrder.LITTLE_ENDIAN).putInt(12).put("BODYBODY".getBytes()).put(Given.PNG).array();

    /**
     * Each texture call returns a header: its first 8 bytes are the record body, and the int at
     * offset 8 is the texture id.
     */
    private static int id(byte[] header) {
        assertEquals("BODYBODY", new String(header, 0, 8));
        return TUtil.GetInt32(header, 8);
    }

    @Test
    public void recordsComeFromTheExpansionFileWithTexturesBound() throws Exception {
        byte[] start = new byte[300];
        // The leading little-endian 8 mirrors the header length that Given.obb writes.
        System.arraycopy(new byte[] {8, 0, 0, 0}, 0, start, 0, 4);
        System.arraycopy("abcdef".getBytes(), 0, start, 100, 6);
        // The record sits at offset 200, so the texture calls below pass 200 as the offset and
        // RECORD.length as the length.
        System.arraycopy(RECORD, 0, start, 200, RECORD.length);
        Launch.surface(Launch.start(Given.obb(49351374L, start)), 0);

        assertEquals("abcdef", new String((byte[]) Engine.call(TMng.class, "GetResourceCall", 100, 6)));
        assertEquals(1, id(Engine.call(TMng.class, "GetTexCall", 200, RECORD.length)));

        byte[] back = Engine.call(TMng.class, "GetBackCall", 200, RECORD.length);
        // The back is 20 bytes long: the body at offset 0, and an int equal to 8 at offset 16.
        assertEquals(8 + 8 + 4, back.length);
        assertEquals("BODYBODY", new String(back, 0, 8));
        assertEquals(8, TUtil.GetInt32(back, 16));

        TUtil.WriteFile("tex.dat", RECORD);
        assertEquals(2, id(Engine.call(TMng.class, "GetTexFromFileCall", "tex.dat")));
        assertEquals(3, id(Engine.call(TMng.class, "GetTexFromMemCall", RECORD)));
        assertEquals(4, (int) Engine.call(TMng.class, "BindTexCall", Given.PNG));
        // A null PNG binds nothing and returns 0. The bind before it returned 4 because ids 1 to 3
        // went to the three record calls.
        assertEquals(0, (int) Engine.call(TMng.class, "BindTexCall", (Object) null));
    }
}
