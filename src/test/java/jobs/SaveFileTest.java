/*
 * Checks the save-file calls on one file. Write replaces the content, and append adds to it but
 * ignores null. Size and read reflect both. After delete, the file reports absent, reads as null
 * and sizes as 0, and a second delete returns false.
 */
package jobs;

import static org.junit.Assert.*;

import com.quavobex.google.MoJava.TMng;

import host.Engine;
import host.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaveFileTest {
    @Test
    public void saveFilesAreWrittenAppendedReadSizedAndDeleted() throws Exception {
        Launch.start(null);
        Engine.call(TMng.class, "WriteFileCall", "save.dat", new byte[] {1, 2, 3});
        assertTrue(Engine.call(TMng.class, "IsFileCall", "save.dat"));
        Engine.call(TMng.class, "WriteAddFileCall", "save.dat", new byte[] {4});
        // Appending null leaves the file unchanged, so the size stays at 4.
        Engine.call(TMng.class, "WriteAddFileCall", "save.dat", (Object) null);
        assertEquals(4, (int) Engine.call(TMng.class, "SizeFileCall", "save.dat"));
        assertArrayEquals(new byte[] {1, 2, 3, 4}, Engine.call(TMng.class, "ReadFileCall", "save.dat"));
        // A plain write after appends replaces the whole content rather than adding to it.
        Engine.call(TMng.class, "WriteFileCall", "save.dat", new byte[] {9});
        assertArrayEquals(new byte[] {9}, Engine.call(TMng.class, "ReadFileCall", "save.dat"));

        assertTrue(Engine.call(TMng.class, "DeleteFileCall", "save.dat"));
        assertFalse(Engine.call(TMng.class, "IsFileCall", "save.dat"));
        assertNull(Engine.call(TMng.class, "ReadFileCall", "save.dat"));
        assertEquals(0, (int) Engine.call(TMng.class, "SizeFileCall", "save.dat"));
        assertFalse(Engine.call(TMng.class, "DeleteFileCall", "save.dat"));
    }
}
