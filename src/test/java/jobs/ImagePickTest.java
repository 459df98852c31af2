/*
 * Checks the image pick flow. The engine's picker call opens a gallery pick, the chosen picture's
 * Uri is sent on to a crop activity, and the cropped bitmap reaches the engine as PNG bytes scaled
 * to 64 by 64. Each activity result is fed back through the shadow activity's receiveResult.
 */
package jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.quavobex.google.tkew.Main;

import java.io.File;

import host.Engine;
import host.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImagePickTest {
    @Test
    public void pickedPictureIsCroppedAndHandedOnAs64x64Png() throws Exception {
        Main main = Launch.start(null);
        Engine.call(Main.class, "ImgPickerCall", 0);
        Launch.settle();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.CONTENT_TYPE, pick.getType());
        File original = File.createTempFile("photo", ".jpg");
        Uri picked = Uri.fromFile(original);
        // The picked Uri points at a real temp file, so the last check can confirm the flow leaves
        // that file in place.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picked, crop.getData());
        // The returned bitmap is 100 by 100, so a decoded width of 64 shows the image was
        // rescaled.
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        Object[] call = Engine.calls("ImagePickerNative").get(0);
        assertEquals(64, call[0]);
        assertEquals(64, call[1]);
        byte[] png = (byte[]) call[3];
        // The call's third argument is the byte count of the PNG passed as the fourth.
        assertEquals(png.length, call[2]);
        assertEquals(64, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
        assertTrue(original.exists());
    }
}
