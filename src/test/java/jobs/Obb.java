package jobs;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Base64;

/** Test data: expansion files and a 2x1 PNG (a red pixel, then a blue one). */
public class Obb {
    public static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAABCAYAAAD0In+KAAAADklEQVR42mP4z8AAQv8BD/kD/Zh51wAAAAAASUVORK5CYII=");

    /** A file of the given size that starts with the given bytes. */
    public static File make(long size, byte[] start) throws Exception {
        File file = File.createTempFile("obb", null);
        file.deleteOnExit();
        try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
            f.write(start);
            f.setLength(size);
        }
        return file;
    }

    /** The right size, with an 8-byte header. */
    public static File good() throws Exception {
        return make(49351374L, new byte[] {8, 0, 0, 0, 'H', 'E', 'A', 'D', 'E', 'R', '0', '1'});
    }
}
