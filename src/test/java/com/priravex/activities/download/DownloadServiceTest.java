/*
 * Runs DownloadService against a local HTTP server. It checks the success broadcast and the saved
 * file, the retry sequence for a missing file, and when the service stops itself. The fetch
 * happens off the main thread, so waitFor polls while idling the main looper. Each test must call
 * url once, so that stopServer has a server to stop.
 */
package com.priravex.activities.download;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    private static final byte[] BODY = "picture bytes".getBytes(StandardCharsets.UTF_8);

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Counts the requests the server receives; JUnit makes a new instance for each test, so every
     * test starts at zero.
     */
    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer server;

    /** A loopback server: /files/pic.bin is there, anything else is 404. */
    private String url(String name) throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/", exchange -> {
            requests.incrementAndGet();
            boolean found = exchange.getRequestURI().getPath().equals("/files/pic.bin");
            // A length of -1 sends no response body, which is used for the 404.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? BODY.length : -1);
            if (found) {
                exchange.getResponseBody().write(BODY);
            }
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + name;
    }

    @After
    public void stopServer() {
        // stop(0) shuts the server down at once, without waiting for open exchanges.
        server.stop(0);
    }

    private DownloadService start(String url) {
        // The id comes back in the status broadcast as dld.id.
        Intent intent = new Intent(context, DownloadService.class).putExtra("url", url).putExtra("id", "7");
        return Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1).get();
    }

    private List<Intent> broadcasts() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    }

    /** Lets the worker threads run while the main looper handles what they post. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 1000 times at 10 ms each, about ten seconds, before the final assert fails.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Idling runs whatever the download side has posted to the main thread since the last
            // round.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aStartedUrlIsFetchedIntoThePartDirThenTheServiceStops() throws Exception {
        DownloadService service = start(url("pic.bin"));
        waitFor(() -> broadcasts().size() == 1);
        Intent status = broadcasts().get(0);
        assertEquals("cn.bighead", status.getAction());
        assertEquals("succ", status.getStringExtra("dld.status"));
        assertEquals("7", status.getStringExtra("dld.id"));
        // The file lands under getPartDir, named after the last segment of the URL's path.
        assertArrayEquals(BODY, Files.readAllBytes(new File(DownloadService.getPartDir(context), "pic.bin").toPath()));
        assertFalse(shadowOf(service).isStoppedBySelf());
        // The self-stop is not immediate; it comes after two seconds of looper time.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aMissingFileIsRetriedWithGrowingDelaysUntilItsLastFailure() throws Exception {
        DownloadService service = start(url("gone.bin"));
        // Four failed attempts: after each one the looper advances 6, 9, 12 and then 15 seconds,
        // so every failure is followed by a longer wait.
        for (int attempt = 1; attempt <= 4; attempt++) {
            // failures is a final copy of attempt, made so the lambda can use it.
            int failures = attempt;
            waitFor(() -> broadcasts().size() == failures);
            assertEquals("fail", broadcasts().get(attempt - 1).getStringExtra("dld.status"));
            assertFalse(shadowOf(service).isStoppedBySelf());
            ShadowLooper.idleMainLooper((attempt + 1) * 3, TimeUnit.SECONDS);
        }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Exactly four requests shows that no fifth attempt followed the last advance.
        assertEquals(4, requests.get());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
