/*
 * Robolectric tests of the account-manager request path. DoRequestAsyncTask, given a dialog
 * listener, is run against a port where nothing listens, and the test checks which thread runs
 * onCustomDialogDismiss. SNHttpClientOperate.httpPost is sent to a local HttpServer whose
 * SNRetCode header must come back as a TokenException carrying that code.
 */
package com.ixraren.accountmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixraren.accountmanager.requestobserver.SNCustomDialogListener;
import com.ixraren.accountmanager.tools.SNHttpClientOperate;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A request whose server can't be reached, with the host's own waiting dialog; a token error of the server. */
@RunWith(RobolectricTestRunner.class)
public class DoRequestAsyncTaskTest {

    @Test
    public void theHostsDialogIsDismissedOnTheMainThreadAfterANetworkError() throws Exception {
        int closedPort;
        // Binding port 0 and closing the socket again yields a port that is almost surely free, so
        // the connection is refused at once.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        final AtomicReference<Thread> dismissedOn = new AtomicReference<>();
        DoRequestAsyncTask task = new DoRequestAsyncTask(RuntimeEnvironment.getApplication(), null, 1, null, 2, true, false);
        task.setSNCustomDialogListener(new SNCustomDialogListener() {
            @Override public void onCustomDialogShow() { }
            @Override public void onCustomDialogDismiss() { dismissedOn.set(Thread.currentThread()); }
        });
        task.execute(URI.create("http://127.0.0.1:" + closedPort + "/login"));
        // The task's network work runs on its own thread, so the loop idles the main looper to run
        // posted callbacks and sleeps between checks. It gives up after 20 s, and a dismissal that
        // never came leaves null, which fails assertSame.
        long end = System.currentTimeMillis() + 20000;
        while (dismissedOn.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertSame(Looper.getMainLooper().getThread(), dismissedOn.get());
    }

    @Test
    public void aTokenErrorOfTheServerReachesTheCaller() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            ex.getResponseHeaders().add("SNRetCode", "phoneBack_token_0002_e");
            // A length of -1 sends headers with no body; the error code travels only in the
            // SNRetCode header.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        try {
            SNHttpClientOperate.TokenException e = assertThrows(SNHttpClientOperate.TokenException.class,
                    () -> SNHttpClientOperate.httpPost("http://127.0.0.1:" + server.getAddress().getPort() + "/update", new ArrayList<>()));
            assertEquals("phoneBack_token_0002_e", e.getErrorCode());
        } finally {
            server.stop(0);
        }
    }
}
