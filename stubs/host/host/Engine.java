/*
 * Stand-in for the native game engine, libSmartHeader.so, which is not part of this project.
 * It records each native call and its arguments (NetNative, the 40 ms tick, only as a count) for
 * the launcher to print and tests to read, and calls back into the Java side by name, as JNI does.
 */
package host;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class Engine {
    /** Each native call, oldest first: its name, then its arguments. */
    public static final List<Object[]> calls = new ArrayList<Object[]>();
    public static final AtomicInteger ticks = new AtomicInteger();

    static void record(String name, Object... args) {
        Object[] call = new Object[args.length + 1];
        call[0] = name;
        System.arraycopy(args, 0, call, 1, args.length);
        synchronized (calls) {
            calls.add(call);
        }
    }

    /** The arguments of each call of one native, oldest first. */
    public static List<Object[]> calls(String name) {
        List<Object[]> found = new ArrayList<Object[]>();
        synchronized (calls) {
            for (Object[] call : calls) {
                if (call[0].equals(name)) {
                    found.add(Arrays.copyOfRange(call, 1, call.length));
                }
            }
        }
        return found;
    }

    /** Calls the static Java method of that name, as the engine does through JNI. */
    @SuppressWarnings("unchecked")
    public static <T> T call(Class<?> c, String name, Object... args) throws Exception {
        for (Method m : c.getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return (T) m.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(name);
    }
}
