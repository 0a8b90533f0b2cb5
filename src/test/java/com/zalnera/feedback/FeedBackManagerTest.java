/*
 * Runs the feedback upload against one local HttpServer that is set as the JVM's HTTP proxy. Each
 * request that passes through the proxy is recorded in `requests` as "METHOD path body" and
 * answered according to its path. startServers saves the old proxy properties and points them at
 * the server; restoreProxy stops the server, puts the properties back and clears
 * BipHelper.playerLogDir. The test waits until the listener has been called and the log file no
 * longer exists. It then checks the number taken from the redirect and that each of the three
 * expected requests was seen.
 */
package com.zalnera.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rennotec.AppFlow;
import com.sun.net.httpserver.HttpServer;
import com.zalnera.sdk.BipHelper;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * A user's feedback goes to the feedback server, which answers with the feedback's number in a
 * redirect, and the player's log files go to the log server (asked first where to put them).
 * Neither server is the app's back end: a local one stands in, as the http proxy for this test.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackManagerTest {

    /**
     * The list is synchronized because the handler adds entries on the server's thread while has()
     * reads them on the test thread.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;
    /**
     * These hold the proxy properties as they were before the test; null means the property was
     * unset.
     */
    private String proxyHost;
    private String proxyPort;

    @Before
    public void startServers() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        // The chosen port is read back when the proxy port is set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // The body is read in full, so a GET is recorded with an empty body and its entry ends
            // in a space, such as "GET /up.do ".
            requests.add(ex.getRequestMethod() + " " + path + " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Only /up.do gets a JSON body. Its upurl has the path /upload, and going through the
            // same proxy it shows up here as "POST /upload".
            byte[] body = path.equals("/up.do")
                    ? "{\"result\":true,\"updump\":true,\"uptype\":2,\"upurl\":\"http://log.client.example/upload\"}".getBytes() : new byte[0];
            if (path.equals("/api/api/errorLog")) {
                // The test expects the listener to receive 42, the value of stat in this redirect.
                ex.getResponseHeaders().add("Location", "http://www.ixraren.com?stat=42");
            }
            // A length of -1 tells HttpServer there is no body. Passing 0 would mean a chunked
            // body instead.
            ex.sendResponseHeaders(path.equals("/api/api/errorLog") ? 302 : 200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        proxyHost = System.getProperty("http.proxyHost");
        proxyPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void restoreProxy() {
        server.stop(0);
        restore("http.proxyHost", proxyHost);
        restore("http.proxyPort", proxyPort);
        BipHelper.playerLogDir = null;
    }

    @Test
    public void feedbackAndThePlayerLogsReachTheirServers() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric's connectivity shadow is made to report a connected Wi-Fi network to any
        // code that checks it.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        File logs = new File(app.getFilesDir(), "playerlogs");
        logs.mkdirs();
        File log = new File(logs, "play.log");
        Files.write(log.toPath(), "crash=1\n".getBytes());
        BipHelper.playerLogDir = logs.getPath();
        // A one-element array lets the anonymous listener write the result. 0 means the listener
        // has not been called yet, and -2 marks onFail, which then fails the assertEquals(42).
        final int[] number = {0};
        FeedBackManager.getInstance(app).uploadFeedBack("sports_aphone", null, "user", false, true,
                "err", "no picture", "code", new FeedBackListener() {
                    public void onSuccess(int n) { number[0] = n; }
                    public void onFail(String msg) { number[0] = -2; }
                });
        // The wait needs both conditions: the listener has run, and the log file has been removed.
        AppFlow.waitFor(() -> number[0] != 0 && !log.exists());

        assertEquals(42, number[0]);
        assertTrue(has("POST /api/api/errorLog ", "message=no+picture"));
        assertTrue(has("GET /up.do ", ""));
        assertTrue(has("POST /upload ", "filename=\"play.log\""));
    }

    /**
     * A request matches when its recorded text starts with the method-and-path prefix and contains
     * the content anywhere. An empty content therefore matches any request with that prefix.
     */
    private boolean has(String request, String content) {
        synchronized (requests) {
            for (String r : requests) {
                if (r.startsWith(request) && r.contains(content)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void restore(String key, String value) {
        // System.setProperty throws on a null value, so an unset property is cleared instead of
        // set.
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }
}
