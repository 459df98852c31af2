/*
 * Drives the engine's text dialog for three kinds and checks each field's id, hint and input type.
 * It checks that Done closes the dialog and hands the engine the kind and the EUC-KR bytes of the
 * text, and that a recreated Main still takes the calls.
 */
package jobs;

import static org.junit.Assert.*;

import android.text.InputType;
import android.widget.TextView;

import com.quavobex.google.tkew.Main;
import com.quavobex.google.tkew.R;

import host.Engine;
import host.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextTest {
    /** The engine asks for text by index; the player types it and presses Done. */
    private static TextView ask(int index, String typed) throws Exception {
        // 1 opens the dialog for that kind; settle lets Main's message thread and the main looper
        // show it before the field is read.
        Engine.call(Main.class, "TextCall", 1, index, 20);
        Launch.settle();
        TextView input = Main.editInput;
        assertTrue(Main.dlg.isShowing());
        input.setText(typed);
        input.onEditorAction(6);
        assertFalse(Main.dlg.isShowing());
        return input;
    }

    @Test
    public void textDialogsHandTheEngineEucKrBytes() throws Exception {
        Launch.start(null);
        TextView input = ask(0, "a@b.kr");
        assertEquals("e-mail", input.getHint().toString());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, input.getInputType());
        input = ask(3, "홍길동");
        assertEquals(R.id.motext, input.getId());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME, input.getInputType());
        input = ask(2, "pw12");
        assertEquals(R.id.motext_pw, input.getId());
        assertEquals("password", input.getHint().toString());

        String[] texts = {"a@b.kr", "홍길동", "pw12"};
        int[] indexes = {0, 3, 2};
        for (int i = 0; i < 3; i++) {
            // TextNative calls come in the order the dialogs were confirmed: kinds 0, 3, 2.
            Object[] call = Engine.calls("TextNative").get(i);
            assertEquals(indexes[i], call[0]);
            assertArrayEquals(texts[i].getBytes("EUC-KR"), (byte[]) call[1]);
        }
        // a recreated Main takes the engine's later calls
        Main again = Launch.controller.recreate().get();
        assertSame(again, ask(0, "x").getContext());
    }
}
