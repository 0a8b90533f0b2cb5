/*
 * Robolectric tests of DownloadTask against a local HttpServer that serves a fixed 50,000-byte
 * random file. The server honors Range headers, fails with a chosen status, or holds each answer
 * on a latch. Handler messages are recorded by their what codes and each request's Range header is
 * logged, so tests can wait on either list. They then check the entry's status, percent and
 * length, the request sequence, the saved download config and the file's MD5. Main-looper messages
 * arrive only when the test idles the shadow looper, which await does on every poll.
 */
package cn.jpush.android.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import cn.jpush.android.local.JPushConstants;
import cn.jpush.android.utils.HashUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadTaskTest {

    /**
     * Refilled from Random(1) in every setUp, so each test serves the same 50,000 bytes.
     */
    private final byte[] file = new byte[50000];
    /** The Range header of each request ("" for none). */
    private final List<String> ranges = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Filled only by the handler, which runs when the test idles the main looper on its own
     * thread.
     */
    private final List<Integer> messages = new ArrayList<Integer>();
    private HttpServer server;
    /**
     * Any other value makes the server answer with that code and no body.
     */
    private int status = 200;
    /** When set, each answer waits for it to be released before it starts. */
    private volatile CountDownLatch hold;
    private Context context;
    private Handler handler;

    @Before
    public void setUp() throws IOException {
        new Random(1).nextBytes(file);
        context = RuntimeEnvironment.getApplication();
        JPushConstants.mApplicationContext = context;
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        };
        // Port 0 lets the system pick a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String range = ex.getRequestHeaders().getFirst("Range");
                // A missing Range is recorded as an empty string, which is why a probe shows as a
                // blank entry in ranges.toString().
                ranges.add(range == null ? "" : range);
                ex.getResponseHeaders().add("Accept-Ranges", "bytes");
                try {
                    if (hold != null) {
                        // Blocks the server thread until the test or tearDown counts the latch
                        // down.
                        hold.await();
                    }
                    if (status != 200) {
                        ex.sendResponseHeaders(status, -1);
                    } else if (range != null) {
                        // bytes=FROM-TO, both ends included, TO clamped to the file
                        String[] fromTo = range.substring("bytes=".length()).split("-");
                        int from = Integer.parseInt(fromTo[0]);
                        // "bytes=0-50000" gives from 0 and to min(50000, 49999) = 49999, so 50,000
                        // bytes go out with Content-Range bytes 0-49999/50000; "bytes=20000-50000"
                        // sends 30,000.
                        int to = Math.min(Integer.parseInt(fromTo[1]), file.length - 1);
                        ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
                        ex.sendResponseHeaders(206, to - from + 1);
                        ex.getResponseBody().write(file, from, to - from + 1);
                    } else {
                        ex.sendResponseHeaders(200, file.length);
                        ex.getResponseBody().write(file);
                    }
                } catch (IOException | InterruptedException ignored) {
                    // the length probe hangs up without reading the body
                }
                // Closed on every path, including after a broken write.
                ex.close();
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        // Releases any answer still held so its server thread can end before stop.
        if (hold != null) {
            hold.countDown();
        }
        server.stop(0);
    }

    private String url() {
        // The path carries an .apk extension, unlike the URL in
        // aUrlWithoutAnExtensionIsSavedUnderItsHash.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
    }

    private void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            // Messages posted to the main looper are delivered only here, so the condition is
            // rechecked after each idle.
            ShadowLooper.idleMainLooper();
            if (System.currentTimeMillis() > end) {
                fail("timed out; messages " + messages + ", requests " + ranges);
            }
            Thread.sleep(20);
        }
        // One more idle delivers messages posted just as the condition became true.
        ShadowLooper.idleMainLooper();
    }

    private void awaitMessage(final int what) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return messages.contains(what);
            }
        });
    }

    private void awaitRequests(final int count) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exact count, so a test waiting for one request moves on as soon as the first
                // arrives.
                return ranges.size() == count;
            }
        });
    }

    private static byte[] md5(byte[] data) throws Exception {
        return MessageDigest.getInstance("MD5").digest(data);
    }

    private static byte[] read(String path) throws IOException {
        RandomAccessFile f = new RandomAccessFile(path, "r");
        try {
            byte[] b = new byte[(int) f.length()];
            f.readFully(b);
            return b;
        } finally {
            f.close();
        }
    }

    @Test
    public void fetchesTheFileInRangeChunksAndChecksIt() throws Exception {
        // No totalLength is set, so the task must first learn the length before its range request.
        final DownloadEntry entry = DownloadEntry.builder().setMessageId("m1").setDownloadUrl(url()).setUseRange(true).build();
        new DownloadTask(context, entry, handler).start();
        // Waits for the download config to gain an entry keyed by the URL's MD5, which this test
        // takes as the end of the run.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return InAppDownloadConfig.loadDownloadConfig(context).containsKey(HashUtils.md5(url()));
            }
        });

        assertEquals(7, entry.status);
        assertEquals(100, entry.percent);
        assertTrue(messages.toString(), messages.contains(4));
        // a length probe, then one range request for the whole file
        assertEquals("[, bytes=0-50000]", ranges.toString());
        assertArrayEquals(md5(file), md5(read(entry.getFilePath())));
    }

    @Test
    public void resumesAPartFileFromItsCurrentLength() throws Exception {
        // totalLength, range support and currentLength are preset and 20,000 bytes are on disk, so
        // no probe is sent.
        DownloadEntry entry = DownloadEntry.builder().setDownloadUrl(url()).setUseRange(true).build();
        entry.totalLength = file.length;
        entry.isSupportRange = true;
        entry.currentLength = 20000;
        FileOutputStream part = new FileOutputStream(entry.getFilePath());
        part.write(file, 0, 20000);
        part.close();

        new DownloadTask(context, entry, handler).start();
        awaitMessage(4);

        // The single request starts at the part's length; the server returns the remaining 30,000
        // bytes, and the matching MD5 shows they were appended.
        assertEquals("[bytes=20000-50000]", ranges.toString());
        assertEquals(file.length, entry.currentLength);
        assertArrayEquals(md5(file), md5(read(entry.getFilePath())));
    }

    @Test
    public void aPausedRangeDownloadGoesOnWhenResumed() throws Exception {
        // The latch holds the first answer so the pause lands while the request is open.
        hold = new CountDownLatch(1);
        DownloadEntry entry = DownloadEntry.builder().setDownloadUrl(url()).setUseRange(true).build();
        entry.totalLength = file.length;
        entry.isSupportRange = true;
        DownloadTask task = new DownloadTask(context, entry, handler);
        task.start();
        awaitRequests(1);
        // The pause goes in while the server is still held; only then is the held answer released.
        task.pause();
        hold.countDown();
        awaitMessage(3);
        assertEquals(4, entry.status);

        task.resume();
        awaitMessage(4);
        // Nothing was written before the pause, so the resumed task asks for bytes 0-50000 again.
        assertEquals("[bytes=0-50000, bytes=0-50000]", ranges.toString());
        assertEquals(7, entry.status);
        assertArrayEquals(md5(file), md5(read(entry.getFilePath())));
    }

    @Test
    public void pausingDuringTheLengthProbeStopsTheTask() throws Exception {
        // Without a totalLength the first request is the probe, which the latch keeps open.
        hold = new CountDownLatch(1);
        DownloadEntry entry = DownloadEntry.builder().setDownloadUrl(url()).build();
        DownloadTask task = new DownloadTask(context, entry, handler);
        task.start();
        awaitRequests(1);
        task.pause();
        awaitMessage(7);
        // Released only after message 7, so the probe cannot finish before the pause takes effect.
        hold.countDown();

        assertEquals(4, entry.status);
        // No download request follows the interrupted probe.
        assertEquals(1, ranges.size());
    }

    @Test
    public void aUrlWithoutAnExtensionIsSavedUnderItsHash() throws Exception {
        // The path has no file extension, only a query string.
        String plain = "http://127.0.0.1:" + server.getAddress().getPort() + "/download?v=2";
        DownloadEntry entry = DownloadEntry.builder().setDownloadUrl(plain).build();
        entry.totalLength = file.length;

        new DownloadTask(context, entry, handler).start();
        awaitMessage(4);

        // The saved file is named by the MD5 of the whole URL.
        assertEquals(HashUtils.md5(plain), new File(entry.getFilePath()).getName());
        assertArrayEquals(md5(file), md5(read(entry.getFilePath())));
    }

    @Test
    public void aFileOfAnotherLengthFailsAndResetsTheProgress() throws Exception {
        DownloadEntry entry = DownloadEntry.builder().setDownloadUrl(url()).build();
        // Ten bytes more than the server sends; since a length is preset, no probe is made.
        entry.totalLength = file.length + 10;

        new DownloadTask(context, entry, handler).start();
        awaitMessage(5);

        // One request only: no probe, and no retry after the length disagreement.
        assertEquals(1, ranges.size());
        assertEquals(8, entry.status);
        // Progress goes back to zero and nothing is saved to the download config.
        assertEquals(0, entry.currentLength);
        assertEquals(0, entry.percent);
        assertTrue(InAppDownloadConfig.loadDownloadConfig(context).isEmpty());
    }

    @Test
    public void serverErrorsOnProbeOrDownloadFailTheTask() throws Exception {
        // The 404 hits the probe, since this entry has no length.
        status = 404;
        DownloadEntry probed = DownloadEntry.builder().setDownloadUrl(url()).build();
        new DownloadTask(context, probed, handler).start();
        awaitMessage(5);
        assertEquals(8, probed.status);

        // Cleared so the next wait sees only the second task's message 5.
        messages.clear();
        status = 500;
        DownloadEntry sized = DownloadEntry.builder().setDownloadUrl(url()).build();
        // With a length preset, this task skips the probe and its download request gets the 500.
        sized.totalLength = file.length;
        new DownloadTask(context, sized, handler).start();
        awaitMessage(5);
        assertEquals(8, sized.status);
        // one probe and one download request, no retries after a server error
        assertEquals(2, ranges.size());
    }

    @Test
    public void aFileAlreadyDownloadedFromTheSameUrlIsNotFetchedAgain() throws Exception {
        DownloadEntry done = DownloadEntry.builder().setDownloadUrl(url()).build();
        done.totalLength = file.length;
        FileOutputStream out = new FileOutputStream(done.getFilePath());
        out.write(file);
        out.close();
        // Seeds the config with a finished entry under the URL's MD5, matching the file already
        // written to its path.
        LinkedHashMap<String, DownloadEntry> config = new LinkedHashMap<String, DownloadEntry>();
        config.put(HashUtils.md5(url()), done);
        InAppDownloadConfig.saveDownloadConfig(context, config);

        DownloadEntry again = DownloadEntry.builder().setDownloadUrl(url()).build();
        again.totalLength = file.length;
        new DownloadTask(context, again, handler).start();
        // The checks follow a single idle with no polling, so message 9 must already be posted by
        // then.
        ShadowLooper.idleMainLooper();

        assertEquals("[9]", messages.toString());
        assertEquals(7, again.status);
        // The server was never contacted.
        assertTrue(ranges.isEmpty());
    }
}
