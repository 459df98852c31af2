/*
 * Stand-in for the native game engine, libSmartHeader.so: TMng's natives and the static
 * initializer that loads the library, as a Robolectric shadow. Each call is recorded in Engine;
 * the values returned are neutral.
 */
package host;

import com.quavobex.google.MoJava.TMng;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(TMng.class)
public class ShadowTMng {
    /**
     * With this empty body, Robolectric runs none of TMng's static initializer, so any static
     * field it would set keeps its Java default unless other code sets it.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static void NetNative() {
        Engine.ticks.incrementAndGet();
    }

    @Implementation
    protected static void TouchNative(int nAction, int nX, int nY, int nNum) {
        Engine.record("TouchNative", nAction, nX, nY, nNum);
    }

    @Implementation
    protected static void ResumeNative() {
        Engine.record("ResumeNative");
    }

    @Implementation
    protected static void PauseNative() {
        Engine.record("PauseNative");
    }

    @Implementation
    protected static void FlushNative() {
        Engine.record("FlushNative");
    }

    @Implementation
    protected static int StartNative(byte[] byResHead, int nWidth, int nHeight) {
        Engine.record("StartNative", byResHead, nWidth, nHeight);
        return 0;
    }

    @Implementation
    protected static boolean RunNative(boolean bUpdate) {
        Engine.record("RunNative", bUpdate);
        return false;
    }

    @Implementation
    protected static void SurfaceNative() {
        Engine.record("SurfaceNative");
    }

    @Implementation
    protected static void CloseNative() {
        Engine.record("CloseNative");
    }

    @Implementation
    protected static void TextNative(int nKind, byte[] byText) {
        Engine.record("TextNative", nKind, byText);
    }

    @Implementation
    protected static void CashFinishNative(byte[] byOrder, byte[] byProduct) {
        Engine.record("CashFinishNative", byOrder, byProduct);
    }

    @Implementation
    protected static void CashCancelNative(int nCmd) {
        Engine.record("CashCancelNative", nCmd);
    }

    @Implementation
    protected static void GameCenterNative(int nKind) {
        Engine.record("GameCenterNative", nKind);
    }

    @Implementation
    protected static void ImagePickerNative(int nX, int nY, int nW, byte[] byPath) {
        Engine.record("ImagePickerNative", nX, nY, nW, byPath);
    }

    @Implementation
    protected static void Test(int nValue) {
        Engine.record("Test", nValue);
    }

    @Implementation
    protected static void TnkFinishNative(int nEvent) {
        Engine.record("TnkFinishNative", nEvent);
    }
}
