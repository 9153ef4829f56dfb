/*
 * Serves a small PNG from a local JDK HttpServer and checks that both image-cache download helpers
 * save the served bytes to a file. It also checks that a request answered with 404 gives null.
 */
package com.belvelor.moyin.pictureSelector;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheUtilsTest {
    // a 1 x 1 PNG
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");

    @Test
    public void downloadsTheImageToACacheFileOrGivesNull() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to build the URLs.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/img", exchange -> {
            boolean found = exchange.getRequestURI().getPath().endsWith(".png");
            // Paths ending in .png get the image; other paths get 404, and the length -1 tells the
            // server to send no body.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? PNG.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) out.write(PNG);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/img/";
        Context context = RuntimeEnvironment.getApplication();
        File[] got = new File[3];
        // both calls block, so they run off the main thread as the app must
        Thread worker = new Thread(() -> {
            got[0] = ImageCacheUtils.getCacheFileTo4x(context, base + "a.png");
            got[1] = ImageCacheUtils.getCacheFileTo3x(context, base + "b.png");
            got[2] = ImageCacheUtils.getCacheFileTo4x(context, base + "missing");
        });
        worker.start();
        long end = System.currentTimeMillis() + 30000;
        // Idling the main looper while the worker runs lets any work the helpers post there run.
        // The loop ends when the worker finishes or after 30 s.
        while (worker.isAlive() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // stop(0) closes the server at once, before the results are checked.
        server.stop(0);
        // A null result for a found image fails here, on toPath.
        assertArrayEquals(PNG, Files.readAllBytes(got[0].toPath()));
        assertArrayEquals(PNG, Files.readAllBytes(got[1].toPath()));
        assertNull(got[2]);
    }
}
