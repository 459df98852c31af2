/*
 * Stand-in for the native game engine, libSmartHeader.so: Main's native entry point, as a
 * Robolectric shadow that records the call in Engine.
 */
package host;

import com.quavobex.google.tkew.Main;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(Main.class)
public class ShadowMain extends ShadowActivity {
    @Implementation
    protected static int MainNative() {
        Engine.record("MainNative");
        return 0;
    }
}
