/*
 * Stand-in for android.util.FloatMath, which Android removed in API level 23 and so is missing
 * from the SDK that this project builds against.
 */
package android.util;

public final class FloatMath {
    public static float sqrt(float value) {
        return (float) Math.sqrt(value);
    }
}
