/*
 * Opens the text dialog with a limit of 4, types more than fits, and checks that the text is cut
 * at the limit and that closing with type 0 sends nothing to the engine.
 */
package jobs;

import static org.junit.Assert.*;

import android.widget.TextView;

import com.quavobex.google.tkew.Main;

import host.Engine;
import host.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextLimitTest {
    @Test
    public void textOverTheByteLimitIsCutAndTypeZeroCloses() throws Exception {
        Launch.start(null);
        Engine.call(Main.class, "TextCall", 1, 3, 4);
        Launch.settle();
        TextView input = Main.editInput;
        // Each syllable takes 2 bytes in EUC-KR: 가나 fills 4, so 다 (which would make 6) and a (5)
        // are refused.
        for (String c : new String[] {"가", "나", "다", "a"}) {
            input.append(c);
        }
        assertEquals("가나", input.getText().toString());

        Engine.call(Main.class, "TextCall", 0, 3, 4);
        Launch.settle();
        assertFalse(Main.dlg.isShowing());
        assertTrue(Engine.calls("TextNative").isEmpty());
    }
}
