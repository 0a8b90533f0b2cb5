package com.rennotec.loveclassapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import com.rennotec.AppFlow;
import com.rennotec.common.CommonParam;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.EqumentList;
import com.rennotec.newlogin.entity.bean.CateWorkBeanEntity;
import com.rennotec.newlogin.entity.result.result.bean.OpenDoorListBean;
import com.rennotec.newlogin.entity.result.result.bean.UnitList;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every activity the manifest registers opens in Robolectric and shows its layout. The manager
 * logs in first (screens read the saved user and token); each activity then gets the extras its caller
 * puts (only where it needs them), is created, started and resumed, and must show a content view.
 */
@RunWith(RobolectricTestRunner.class)
public class EveryActivityTest {

    /** Activities that can't open here, with the reason. */
    private static final Set<String> SKIP = new HashSet<>(Arrays.asList(
            // reads the tag from the NFC adapter and finishes when the device has none (Robolectric has none)
            "com.rennotec.nfc.NFCActivity",
            // an empty Activity in the first commit: no layout, no caller
            "com.rennotec.manager.modulepublic.face.FaceDetectActivity"));

    /** The extras the callers put, for the activities that need them (seeded records: stubs/server/seed.json). */
    private static final Map<String, Consumer<Intent>> EXTRAS = new HashMap<>();

    static {
        // Package prefix shared by most of the screens below.
        String a = "com.rennotec.newlogin.activity.";
        // One customer for every screen that takes one; the ids of 1 point at seeded records.
        CateWorkBeanEntity customer = new CateWorkBeanEntity();
        customer.id = 1;
        customer.username = "13600000001";
        customer.mobile = "13600000001";
        customer.unitId = 1;
        customer.org_id = 1;
        // Screens opened from the same caller get the same extras through shared consumers.
        Consumer<Intent> printCustomer = i -> i.putExtra("CateWorkBeanEntity", customer).putExtra("type", "1");
        Consumer<Intent> equipment = i -> i.putExtra("equmentList", new EqumentList());
        Consumer<Intent> goods = i -> i.putExtra("list", new OpenDoorListBean());
        EXTRAS.put("com.rennotec.choseimg.ImagePagerActivity", i -> i.putStringArrayListExtra("image_urls",
                new ArrayList<>(Arrays.asList("http://admin.backend.example/crra/files/cast1.png"))));
        EXTRAS.put(a + "BigImageViewActivity", i -> i.putExtra("imageurl",
                new ArrayList<>(Arrays.asList("http://admin.backend.example/crra/files/cast1.png"))));
        EXTRAS.put("com.rennotec.newlogin.PrintTwoActivity", printCustomer);
        EXTRAS.put(a + "PrintUserInfoActivity", printCustomer);
        EXTRAS.put(a + "BindPackageActivity", i -> i.putExtra("CateWorkBeanEntity", customer));
        EXTRAS.put(a + "FaceRegistActivity", i -> {
            Bundle b = new Bundle();
            b.putSerializable("cateWorkBeanEntity", customer);
            i.putExtra("bundle", b).putExtra("org_id", "1").putExtra("camera", 0);
        });
        EXTRAS.put(a + "CustomerInfoDetailActivity", i -> i.putExtra("customerId", 1).putExtra("watch_type", "1"));
        EXTRAS.put(a + "BuHuoActivity", goods);
        EXTRAS.put(a + "XiangQingActivity", goods);
        EXTRAS.put(a + "DeviceManagerListDetailActivity", equipment);
        EXTRAS.put(a + "DeviceWeightEquMentNewDetailActivity", equipment);
        EXTRAS.put(a + "CarSearchActivity", i -> i.putExtra("tag", "选择车辆"));
        EXTRAS.put(a + "PersonSearchActivity", i -> i.putExtra("tag", "选择收运人"));
        EXTRAS.put(a + "QuSearchActivity", i -> i.putExtra("list", new ArrayList<UnitList>()));
        EXTRAS.put(a + "CityCountyScoActivity", i -> i.putExtra("contentId", "C0001"));
        EXTRAS.put(a + "NewScannerXunJianActivity", i -> i.putExtra("content", "MB1001"));
        EXTRAS.put(a + "DeviceOutActivity", i -> i.putExtra("content", "MB2001"));
        EXTRAS.put(a + "SureShouYunActivity", i -> i.putExtra("type", "weight").putExtra("will_weight", 35.5)
                .putExtra("rubbish_first_code", 1).putExtra("rubbish_first_title", "可回收物").putExtra("collectionId", 3)
                .putExtra("orgId", 1).putExtra("unitId", 1).putExtra("carNum", "浙A12345"));
        // the call asks for the camera and the microphone first, and closes when they are refused
        EXTRAS.put(a + "VideoCallingActivity", i -> {
            // The permissions are granted while the intent is built, which is before
            // AppFlow.start, so the call finds them already granted.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            i.putExtra("", "sign").putExtra("room_id", "1").putExtra("user_id", "1").putExtra("mId", "1").putExtra("jumpType", 1);
        });
        // DeviceDebugNewActivity saves the server's print list before it opens the print screen
        EXTRAS.put(a + "DevicePrint2Activity", i -> SharedPrefUtil.getInstance(RuntimeEnvironment.getApplication())
                .saveList(CommonParam.PRINT_LIST, Arrays.asList("http://admin.backend.example/crra/files/code1.png")));
        EXTRAS.put("com.rennotec.shoperlogin.activity.SaleFaceAndFacectivity", i -> i.putExtra("codedContent", "C0001"));
    }

    @Test
    public void everyActivityShowsItsLayout() throws Exception {
        // The back end must be running before the manager logs in.
        AppFlow.server();
        AppFlow.loginManager();
        Context app = RuntimeEnvironment.getApplication();
        // GET_ACTIVITIES fills in the manifest's activities; without that flag the activities
        // array would be null.
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // Failures are collected instead of thrown, so one run reports every broken screen.
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : activities) {
            if (SKIP.contains(info.name)) {
                continue;
            }
            Intent intent = new Intent().setClassName(app, info.name);
            // An activity with no entry gets a bare intent.
            EXTRAS.getOrDefault(info.name, i -> { }).accept(intent);
            try {
                Activity a = AppFlow.start(intent);
                settle();
                ViewGroup content = (ViewGroup) a.getWindow().getDecorView().findViewById(android.R.id.content);
                // android.R.id.content holds what setContentView put in; no children means no
                // layout was set.
                if (content == null || content.getChildCount() == 0) {
                    failed.add(info.name + ": no content view");
                } else if (a.isFinishing() && !info.name.endsWith(".WelComeActivity")) {
                    // (the launcher finishes once it has sent the logged-in user on to MainActivity)
                    failed.add(info.name + ": finished at once");
                }
            } catch (Throwable t) {
                // Walks down to the root cause and stops at a cause that points to itself, which
                // would otherwise loop for ever.
                Throwable c = t;
                while (c.getCause() != null && c.getCause() != c) {
                    c = c.getCause();
                }
                StackTraceElement at = null;
                // The first frame of a class starting with "com." is reported, skipping framework
                // frames above it.
                for (StackTraceElement e : c.getStackTrace()) {
                    if (e.getClassName().startsWith("com.")) {
                        at = e;
                        break;
                    }
                }
                failed.add(info.name + ": " + c + (at == null ? "" : " at " + at));
            }
            // Each screen's started activities are dropped so they do not pile up in the queue for
            // later screens.
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // drop what the screen started: each activity is opened on its own
            }
        }
        // Sorting keeps the message the same whatever order the manifest lists the activities in.
        Collections.sort(failed);
        assertTrue(failed.size() + " of " + activities.length + " activities failed:\n" + String.join("\n", failed),
                failed.isEmpty());
    }

    /** Lets the back end's answers to the screen's first requests arrive, so their faults show here. */
    private static void settle() throws InterruptedException {
        // Five rounds of 60 ms real sleep, letting network threads answer, each followed by 500 ms
        // of looper time: about 300 ms real and 2.5 s of looper time in all.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(60);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }
}
