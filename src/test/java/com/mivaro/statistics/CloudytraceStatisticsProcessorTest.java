/*
 * Robolectric tests of the statistics SDK driven through AboutUserActivity. Each test starts from
 * cleared SDK singletons and a single foreground process entry, then opens and leaves the screen
 * with open and leave. Results are read from the shared back end's statUploads and statDevices
 * tables and from AppContext's send queues. Uploads are counted from uploadsBefore, so rows left
 * by earlier tests are ignored, and drain waits for the StatisticsService executors before and
 * after every test. Private names in StatisticsService and other classes are reached by
 * reflection. Later tests build single records and streams directly: HttpInformationEntry lines,
 * the wifi signal column, and the exception types of the tracing streams.
 */
package com.mivaro.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.beans.SocketBasicData;
import com.mivaro.statistics.device.DeviceInfo2;
import com.mivaro.statistics.queue.CusQueueTask;
import com.mivaro.statistics.queue.SysRunSender;
import com.mivaro.statistics.tools.AppContext;
import com.mivaro.statistics.tools.StatisticsService;
import com.mivaro.statistics.tools.io.TracingInputStream;
import com.mivaro.statistics.tools.io.TracingOutputStream;
import com.mivaro.statistics.upload.StatisticsUploader;
import com.rennotec.AppFlow;
import com.rennotec.newlogin.activity.AboutUserActivity;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.BackEnd;

/**
 * The statistics SDK as the app's screens use it (BaseActivity calls CloudytraceStatisticsProcessor):
 * a screen's visit is recorded and, when the app goes to the background, uploaded to the stand-in's
 * cloudytrace/upload.do; what can't be sent waits in the send queue for the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudytraceStatisticsProcessorTest {

    private Context app;
    private BackEnd server;
    /**
     * The only process the shadow ActivityManager reports; open and leave switch its importance
     * between foreground and cached.
     */
    private ActivityManager.RunningAppProcessInfo process;
    /**
     * Size of statUploads when the test began; uploads() skips that many rows.
     */
    private int uploadsBefore;

    @Before
    public void freshProcess() throws Exception {
        server = AppFlow.server();
        // Drain runs before the singletons are cleared, so no send thread of the previous test is
        // still using the old service.
        drain();
        // the SDK's singletons outlive Robolectric's Application between tests: start as a new process does
        set(CloudytraceStatisticsProcessor.class, "initialized", false);
        set(StatisticsService.class, "instance", null);
        set(AppContext.class, "instance", null);
        set(LocalBroadcastManager.class, "sInstance", null);
        app = RuntimeEnvironment.getApplication();
        process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        // Robolectric reports no running processes by default, so one entry for this package and
        // pid is installed.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        uploadsBefore = uploads().size();
    }

    /** Lets the SDK's send threads finish, so no test's uploads reach another one's store. */
    @After
    public void drain() throws Exception {
        // instance is null when no service has been created since the reset; both executors are
        // then skipped.
        Object service = field("instance").get(null);
        for (String executor : new String[]{"sendExecutor", "singleExecutor"}) {
            ExecutorService e = service == null ? null : (ExecutorService) field(executor).get(service);
            if (e != null) {
                // shutdown lets queued sends finish but accepts no new ones, and each executor
                // gets up to 30 s. The service is not reused afterwards, because setup clears
                // instance.
                e.shutdown();
                e.awaitTermination(30, TimeUnit.SECONDS);
            }
        }
    }

    @Test
    public void aScreenVisitReachesTheUploadAction() {
        // Device rows before the visit; setting.do adds one once the SDK has sent the device info.
        int devices = server.store().t("statDevices").size();
        ActivityController<AboutUserActivity> screen = open();
        String[] trace = StatisticsService.getInstance().getPageTrace();
        // The failure message shows the whole trace entry, which must end with @ and the screen's
        // canonical class name.
        assertTrue(trace[1], trace[1].endsWith("@" + AboutUserActivity.class.getCanonicalName()));
        AppFlow.waitFor(() -> server.store().t("statDevices").size() > devices);   // device info: setting.do

        leave(screen);
        // sysUploads keeps only sys rows whose time_data is not empty, so this waits for the visit
        // record itself.
        AppFlow.waitFor(() -> !sysUploads().isEmpty());
        JsonObject visit = sysUploads().get(0);
        // time_data is two 17-digit stamps joined by |, one for entering the visit and one for
        // leaving it.
        assertTrue(visit.get("time_data").getAsString().matches("\\d{17}\\|\\d{17}"));   // in|out of the visit
        assertTrue(visit.get("sys_data").getAsString().contains(app.getPackageName()));
    }

    @Test
    public void aFailedUploadIsQueuedAndResentOnTheNextStart() throws Exception {
        AppContext queue = AppContext.getInstance(app);
        ActivityController<AboutUserActivity> screen = open();
        String port = System.getProperty("http.proxyPort");
        try (ServerSocket closed = new ServerSocket(0)) {   // the collection server can't be reached
            // Plain-http traffic is pointed at a port that was just closed, so the upload fails
            // and the record stays in sendQueuesys.
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            leave(screen);
            AppFlow.waitFor(() -> queue.hasData("sendQueuesys"));
        } finally {
            // Put back in finally, so later tests reach the back end even if the wait times out.
            System.setProperty("http.proxyPort", port);
        }
        assertTrue(sysUploads().isEmpty());

        // Opening the screen again counts as a new start: the queue has to empty and the sys
        // record has to reach the server.
        screen = open();
        AppFlow.waitFor(() -> !queue.hasData("sendQueuesys") && !sysUploads().isEmpty());
        leave(screen);
    }

    @Test
    public void withoutNetworkRecordsAreQueuedAndMalformedRowsAreDropped() {
        AppContext queue = AppContext.getInstance(app);
        ActivityController<AboutUserActivity> screen = open();
        // Waits for the settings fetched from the back end to report collection strategy 1 before
        // making a custom record.
        AppFlow.waitFor(() -> StatisticsService.getInstance().getSettings().getCollectionStrategy() == 1);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, both the sys record from leaving and the custom record go to
        // their queues instead of being uploaded.
        shadowOf(cm).setActiveNetworkInfo(null);
        CloudytraceStatisticsProcessor.setCustomData("info", "recycle", "done", true, false);
        leave(screen);
        AppFlow.waitFor(() -> queue.hasData("sendQueuesys") && queue.hasData("sendQueuecus"));
        assertTrue(uploads().isEmpty());

        shadowOf(cm).setActiveNetworkInfo(network);
        // Two rows that cannot be parsed: one with no separator, and a sys row with only two
        // !@!-separated parts. The send tasks must drop both rather than send or keep them.
        queue.insert("sendQueuecus", "no separator");
        queue.insert("sendQueuesys", "sys_data:x!@!run_data:only two parts");
        StatisticsUploader uploader = StatisticsUploader.getInstance(app);
        // The send tasks run directly on this thread, so their uploads are finished when run
        // returns and the checks need no waiting.
        new CusQueueTask(queue, "", uploader).run();
        new SysRunSender(queue, "", uploader).run();
        assertFalse(queue.hasData("sendQueuecus") || queue.hasData("sendQueuesys"));
        List<JsonObject> sent = uploads();
        // Exactly 2 uploads: first the custom record, whose data contains |info|recycle|done, then
        // the sys record, in the order the tasks ran.
        assertEquals(2, sent.size());   // the queued custom and sys records, not the malformed rows
        assertTrue(sent.get(0).get("data").getAsString().contains("|info|recycle|done"));
        assertEquals("sys", sent.get(1).get("type").getAsString());
    }

    @Test
    public void aRecordMadeWhileCustomDataIsUploadingWaitsForTheNextSend() throws Exception {
        ActivityController<AboutUserActivity> screen = open();
        AppFlow.waitFor(() -> StatisticsService.getInstance().getSettings().getCollectionStrategy() == 1);
        CloudytraceStatisticsProcessor.setCustomData("info", "first", "done", true, false);
        // While this block holds the store's monitor the server cannot finish answering an upload,
        // so the first record's upload is still open when the second record is made.
        synchronized (server.store()) {   // the server answers no upload until the second record is made
            leave(screen);
            // customDataCache becomes empty once the first record has been taken for sending.
            AppFlow.waitFor(() -> "".equals(customDataCache()));   // the first record is taken for its upload
            CloudytraceStatisticsProcessor.setCustomData("info", "second", "done", true, false);
        }
        drain();   // the first record's upload ends
        // The second record, made during the upload, must still be in the cache afterwards,
        // neither lost nor sent with the first.
        assertTrue(customDataCache().contains("|info|second|"));
    }

    @Test
    public void anOkhttpResponseHeadKeepsTheHttpRecordOnOneLine() {
        HttpInformationEntry okhttp = new HttpInformationEntry();
        okhttp.setResponseHead("[Content-Type: text/html\nServer: nginx\n]");   // okhttp's Headers.toString()
        String record = okhttp.toString();
        assertFalse(record, record.contains("\n"));   // a record is one line of | columns
    }

    @Test
    public void anHttpRecordMadeOnWifiCarriesTheWifiSignal() {
        // With connectType WIFI, column 2 must hold the wifi strength (-55), not the mobile one
        // (17). Both statics are shared, so finally clears them.
        StatisticsService.getInstance().connectType = DeviceInfo2.NetworkType.WIFI;
        StatisticsService.wifiSignalStrength = "-55";   // WifiInfo.getRssi(), as the CPU sampler reads it
        StatisticsService.mobileSignalStrength = "17";  // the phone's GSM strength
        try {
            assertEquals("-55", new HttpInformationEntry().toString().split("\\|")[2]);   // time|url|signal|...
        } finally {
            StatisticsService.wifiSignalStrength = "";
            StatisticsService.mobileSignalStrength = "";
        }
    }

    @Test
    public void aFailedSocketReadOrWriteKeepsItsExceptionType() throws Exception {
        try (ServerSocket quiet = new ServerSocket(0);   // accepts and sends nothing
             Socket socket = new Socket("127.0.0.1", quiet.getLocalPort())) {
            // The server accepts but never writes, so with a 100 ms timeout the read must end in
            // SocketTimeoutException passed through unwrapped.
            socket.setSoTimeout(100);
            try {
                new TracingInputStream(socket.getInputStream(), new SocketBasicData(), "key").read(new byte[16]);
                fail("read returned");
            } catch (SocketTimeoutException expected) {
                // okhttp and retry handlers tell a timeout by its type
            }
            TracingOutputStream out = new TracingOutputStream(socket.getOutputStream(), new SocketBasicData(), "key");
            // After output is shut down the next write fails, and TracingOutputStream must rethrow
            // it as a SocketException.
            socket.shutdownOutput();
            try {
                out.write(new byte[16]);
                fail("write returned");
            } catch (SocketException expected) {
            }
        }
    }

    /** Opens the app's "about us" screen (a BaseActivity) as the app comes to the foreground. */
    private ActivityController<AboutUserActivity> open() {
        // Set to foreground before the activity is built, so the SDK sees the app coming to the
        // front.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        ActivityController<AboutUserActivity> c = Robolectric.buildActivity(AboutUserActivity.class).setup();
        AppFlow.idle();
        return c;
    }

    /** Leaves the screen and the app (to the background), and lets the SDK's delayed pause work run. */
    private void leave(ActivityController<AboutUserActivity> screen) {
        // Set to cached before pause and stop; the 2 seconds of looper time let the SDK's delayed
        // pause work run.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppFlow.idle();
    }

    /** What reached cloudytrace/upload.do since the test began. */
    private List<JsonObject> uploads() {
        // Copying under the store's lock keeps rows that upload threads are adding from changing
        // the list mid-copy. Math.min covers a table that has shrunk: with uploadsBefore 5 and 3
        // rows, the result is empty.
        synchronized (server.store()) {
            List<JsonObject> all = server.store().t("statUploads");
            return new ArrayList<>(all.subList(Math.min(uploadsBefore, all.size()), all.size()));
        }
    }

    private List<JsonObject> sysUploads() {
        List<JsonObject> sys = new ArrayList<>();
        for (JsonObject o : uploads()) {
            // Sys rows with empty time_data are left out.
            if ("sys".equals(o.get("type").getAsString()) && !o.get("time_data").getAsString().isEmpty()) {
                sys.add(o);
            }
        }
        return sys;
    }

    private static String customDataCache() {
        try {
            return (String) field("customDataCache").get(StatisticsService.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(String name) throws ReflectiveOperationException {
        // Only fields declared on StatisticsService itself are found, not inherited ones.
        Field f = StatisticsService.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static void set(Class<?> cls, String field, Object value) throws ReflectiveOperationException {
        Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        // The null target means only static fields can be set this way.
        f.set(null, value);
    }
}
