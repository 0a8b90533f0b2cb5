package com.ixraren.accountmanager;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixraren.accountmanager.requestobserver.SNCustomDialogListener;

import java.net.ServerSocket;
import java.net.URI;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A request whose server can't be reached, with the host's own waiting dialog. */
@RunWith(RobolectricTestRunner.class)
public class DoRequestAsyncTaskTest {

    @Test
    public void theHostsDialogIsDismissedOnTheMainThreadAfterANetworkError() throws Exception {
        int closedPort;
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
        long end = System.currentTimeMillis() + 20000;
        while (dismissedOn.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertSame(Looper.getMainLooper().getThread(), dismissedOn.get());
    }
}
