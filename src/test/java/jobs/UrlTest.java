/*
 * Has the engine's WriteUrlToFileCall download from a local HTTP server into a file that
 * TUtil.ReadFile reads back, then checks that it returns false when nothing listens on the port.
 */
package jobs;

import static org.junit.Assert.*;

import com.quavobex.google.MoJava.TMng;
import com.quavobex.google.MoJava.TUtil;
import com.sun.net.httpserver.HttpServer;

import host.Engine;
import host.Launch;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlTest {
    @Test
    public void urlIsDownloadedIntoAPrivateFileOrFailsOnARefusedPort() throws Exception {
        Launch.start(null);
        byte[] body = new byte[3000];
        // A nonzero last byte makes a download cut short differ from the body.
        body[2999] = 7;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/face.png";
            assertTrue(Engine.call(TMng.class, "WriteUrlToFileCall", url, "face.png"));
            assertArrayEquals(body, TUtil.ReadFile("face.png"));
        } finally {
            server.stop(0);
        }

        int refused;
        // Binding port 0 takes a free port; the socket closes at the end of the try and leaves
        // that port with no listener, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            refused = socket.getLocalPort();
        }
        assertFalse(Engine.call(TMng.class, "WriteUrlToFileCall", "http://127.0.0.1:" + refused + "/x", "x.png"));
    }
}
