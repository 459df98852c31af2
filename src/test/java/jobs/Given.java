package jobs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Base64;

import org.robolectric.RuntimeEnvironment;

/** What a test starts from: expansion files, a 2x1 PNG (red, then blue), installed apps. */
public class Given {
    public static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAABCAYAAAD0In+KAAAADklEQVR42mP4z8AAQv8BD/kD/Zh51wAAAAAASUVORK5CYII=");

    /** A file of the given size that starts with the given bytes. */
    public static File obb(long size, byte[] start) throws Exception {
        File file = File.createTempFile("obb", null);
        file.deleteOnExit();
        try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
            f.write(start);
            f.setLength(size);
        }
        return file;
    }

    /** The right size, with an 8-byte header. */
    public static File obb() throws Exception {
        return obb(49351374L, new byte[] {8, 0, 0, 0, 'H', 'E', 'A', 'D', 'E', 'R', '0', '1'});
    }

    /** An app with a launcher activity. */
    public static void app(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
    }
}
