/*
 * Tests the download manager service. It binds DownloadManagerService, adds a download task and
 * records the listener's callbacks until success or failure, then checks the saved file against
 * the bytes served. A second task for the same address must be saved to a separate file. The
 * shadows give the service a connected Wi-Fi network and registered free space in the download
 * folder.
 */
package com.zalnera.download.extend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rennotec.AppFlow;
import com.zalnera.download.provider.DownloadHelper;
import com.zalnera.download.provider.DownloadInfo;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/** The player SDK's download manager fetches a file from the stand-in server and reports its progress. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerServiceTest {

    @Test
    public void downloadsAFileAndReportsProgressAndCompletion() throws Exception {
        // Called only for its effects, before the service is bound; the returned server is not
        // kept.
        AppFlow.server();
        Context app = RuntimeEnvironment.getApplication();
        // Reports a connected Wi-Fi network to the service.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        File dir = new File(DownloadHelper.getDownloadPath(app));
        dir.mkdirs();
        // Registers block counts for the download folder, so space queries on it report room for
        // the file.
        ShadowStatFs.registerStats(dir, 100000, 100000, 100000);
        // onBind returns the service's binder, used through IDownloadInterface.
        IDownloadInterface downloads = (IDownloadInterface) Robolectric.setupService(DownloadManagerService.class).onBind(null);
        final List<String> events = new ArrayList<>();
        DownloadInfo info = new DownloadInfo();
        info.mUri = "http://files.backend.example/crra/files/loveclass-1.0.apk";
        info.mTitle = "loveclass";
        info.mMimeType = "dynamic/download";   // a plug-in package
        downloads.addTask(info, new IDownloadListener() {
            public void onTaskAdd(Object i) { events.add("add"); }
            public void onStart(int id) { events.add("start"); }
            public void onProgress(int id, float speed, float progress) { events.add("progress " + progress); }
            public void onPause(int id) { events.add("pause"); }
            public void onSuccess(int id) { events.add("success"); }
            public void onFailure(int id, int code) { events.add("failure " + code); }
            public void onDelete(int id) { events.add("delete"); }
        }, false);
        // Failure ends the wait too, so a failed download fails the checks below instead of
        // waiting on.
        AppFlow.waitFor(() -> events.contains("success") || events.toString().contains("failure"));

        assertTrue(events.subList(0, 2).containsAll(Arrays.asList("add", "start")));   // in either order
        // After add and start come exactly one progress event at 1.0 and success.
        assertEquals("[progress 1.0, success]", events.subList(2, events.size()).toString());
        try (InputStream served = new URL(info.mUri).openStream()) {
            // mFileName is filled in by the service; the saved bytes must equal what the address
            // serves.
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(new File(info.mFileName).toPath()));
        }

        // the same file again is saved beside the first, not over it
        final List<String> again = new ArrayList<>();
        DownloadInfo second = new DownloadInfo();
        second.mUri = info.mUri;
        second.mTitle = info.mTitle;
        second.mMimeType = info.mMimeType;
        downloads.addTask(second, new IDownloadListener() {
            public void onTaskAdd(Object i) {}
            public void onStart(int id) {}
            public void onProgress(int id, float speed, float progress) {}
            public void onPause(int id) {}
            public void onSuccess(int id) { again.add("success"); }
            public void onFailure(int id, int code) { again.add("failure " + code); }
            public void onDelete(int id) {}
        }, false);
        // Waits for the second task's first success or failure.
        AppFlow.waitFor(() -> !again.isEmpty());

        assertEquals("[success]", again.toString());
        // Both files remain on disk under different names.
        assertNotEquals(info.mFileName, second.mFileName);
        assertTrue(new File(info.mFileName).exists() && new File(second.mFileName).exists());
    }
}
