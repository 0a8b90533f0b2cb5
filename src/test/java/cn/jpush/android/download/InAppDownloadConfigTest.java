/*
 * Checks that saving four download entries and loading them back keeps only the three with the
 * highest addTime, newest first, with their fields intact. It also checks that the oldest entry's
 * file is deleted from disk.
 */
package cn.jpush.android.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import cn.jpush.android.local.JPushConstants;
import cn.jpush.android.utils.HashUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InAppDownloadConfigTest {

    @Test
    public void keepsTheThreeNewestEntriesAndDeletesOlderFiles() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JPushConstants.mApplicationContext = context;
        LinkedHashMap<String, DownloadEntry> config = new LinkedHashMap<String, DownloadEntry>();
        List<File> files = new ArrayList<File>();
        // added oldest first: addTime 1..4
        for (int i = 1; i <= 4; i++) {
            DownloadEntry e = DownloadEntry.builder().setDownloadUrl("http://127.0.0.1/f" + i + ".apk").setStatus(7).build();
            e.addTime = i;
            e.totalLength = 100 * i;
            File f = new File(e.getFilePath());
            // createNewFile returns false when the file is left over from an earlier run, so the
            // exists check keeps reruns passing.
            assertTrue(f.createNewFile() || f.exists());
            files.add(f);
            config.put(HashUtils.md5(e.downloadUrl), e);
        }
        InAppDownloadConfig.saveDownloadConfig(context, config);

        LinkedHashMap<String, DownloadEntry> loaded = InAppDownloadConfig.loadDownloadConfig(context);
        List<Long> times = new ArrayList<Long>();
        for (DownloadEntry e : loaded.values()) {
            times.add(e.addTime);
            // Tying totalLength to addTime shows each loaded entry kept its own fields, for
            // example addTime 3 with length 300.
            assertEquals(100 * e.addTime, e.totalLength);
            assertEquals(7, e.status);
        }
        // Entry 1 is dropped and the rest come back in descending addTime.
        assertEquals("[4, 3, 2]", times.toString());
        assertFalse(files.get(0).exists());
        // Indexes 1 and 3 hold the files of addTime 2 and 4, both kept entries.
        assertTrue(files.get(1).exists() && files.get(3).exists());
    }
}
