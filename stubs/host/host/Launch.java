/*
 * The start: Robolectric as the Android host. Does the host's part and no more: puts the given
 * expansion file (-Dobb=path) where Google Play puts it, gives the device an ANDROID_ID, lets the
 * raw sounds open, builds Main (create, start, resume), runs the services that it starts or binds,
 * gives the renderer a surface and a few frames with the GL10 stand-in when the game view shows,
 * and prints the native calls and the screen.
 * Run: mvn -q test -Dtest=Launch [-Dobb=main.20.com.quavobex.google.tkew.obb]
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.vending.expansion.downloader.Helpers;
import com.quavobex.google.MoJava.TRender;
import com.quavobex.google.tkew.ExpansionFileDownloaderService;
import com.quavobex.google.tkew.Main;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Launch {
    public static final String OBB = "main.20.com.quavobex.google.tkew.obb";
    /** The download service, as the host runs it for Main. */
    public static ExpansionFileDownloaderService service;
    public static GL10 gl = GL.create();
    public static ActivityController<Main> controller;

    @Test
    public void launch() throws Exception {
        String obb = System.getProperty("obb", "");
        Main main = start(obb.isEmpty() ? null : new File(obb));
        if (((View) field(main, "m_GLView")).isShown()) {
            surface(main, 3);
        }
        StringBuilder out = new StringBuilder("Native calls:\n");
        synchronized (Engine.calls) {
            for (Object[] call : Engine.calls) {
                out.append("  ").append(call[0]);
                for (int i = 1; i < call.length; i++) {
                    out.append(i == 1 ? "(" : ", ")
                            .append(call[i] instanceof byte[] ? ((byte[]) call[i]).length + " bytes" : call[i]);
                }
                out.append(call.length > 1 ? ")\n" : "\n");
            }
        }
        out.append("  NetNative ticks: ").append(Engine.ticks.get()).append("\nScreen:\n");
        System.out.print(out.append(screen(main)));
    }

    public static Main start(File expansionFile) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (expansionFile != null) {
            File target = new File(Helpers.generateSaveFileName(app, OBB));
            target.getParentFile().mkdirs();
            Files.copy(expansionFile.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a3c91e07d24b6f8");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent intent = new Intent(app, ExpansionFileDownloaderService.class);
        service = Robolectric.buildService(ExpansionFileDownloaderService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, ExpansionFileDownloaderService.class), service.onBind(intent));
        controller = Robolectric.buildActivity(Main.class).create();
        List<Intent> started = shadowOf(app).getAllStartedServices();
        Main main = controller.start().postCreate(null).resume().visible().get();
        for (Intent command : started) {
            service.onStartCommand(command, 0, 1);
        }
        settle();
        return main;
    }

    /** The renderer's first surface and a number of frames. */
    public static TRender surface(Main main, int frames) throws Exception {
        TRender render = field(main, "m_Render");
        render.onSurfaceCreated(gl, null);
        render.onSurfaceChanged(gl, render.m_nWidth, render.m_nHeight);
        for (int i = 0; i < frames; i++) {
            render.onDrawFrame(gl);
        }
        return render;
    }

    /** Lets Main's message thread hand on what the engine asked, and runs the main looper. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            while (!Main.mMsgQueue.isEmpty()) {
                Thread.sleep(10);
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner instanceof Class ? null : owner);
    }

    /** The views that show, a line each, then a dialog and the last toast. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder();
        describe(activity.findViewById(android.R.id.content), out, "  ");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("  Dialog: ").append(shadowOf(dialog).getTitle()).append(" / ")
                    .append(shadowOf(dialog).getMessage()).append('\n');
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            out.append("  Toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return out.toString();
    }

    private static void describe(View view, StringBuilder out, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        if (view instanceof TextView) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out, indent + "  ");
            }
        }
    }
}
