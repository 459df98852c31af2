/*
 * Stand-in for the GL10 that a GLSurfaceView's surface gives its renderer; Robolectric has no
 * surface. It hands out texture names 1, 2, 3... and does nothing for every other call.
 */
package host;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public class GL {
    public static GL10 create() {
        final int[] lastName = {0};
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("glGenTextures")) {
                        int[] names = (int[]) args[1];
                        for (int i = 0; i < (Integer) args[0]; i++) {
                            names[(Integer) args[2] + i] = ++lastName[0];
                        }
                    }
                    return method.getReturnType() == int.class ? Integer.valueOf(0)
                            : method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
    }
}
