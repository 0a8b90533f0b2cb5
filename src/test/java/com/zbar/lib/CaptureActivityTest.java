/*
 * Drives the bag test screen through AppFlow against the server store's "goodsWays" and "bags"
 * lists. It then runs CaptureActivity on Robolectric's shadow camera, feeding it preview frames
 * that frame() builds. The fields snapshot both lists when the test object is built, and
 * restoreGoodsWays refills the same list objects after each test. The steps go in this order: log
 * in, grant the camera, open the screen, pick the phone scanner in the dialog, build
 * CaptureActivity from the started intent, raise the preview with startPreview, feed frames, and
 * hand the result back to the page before pressing clear.
 */
package com.zbar.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.MultiFormatWriter;
import com.rennotec.AppFlow;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.activity.TestPackageActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The phone-camera scanner, from the bag test screen (设备参数 → 测试袋子): scan a mainboard code, then clear it. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    private final List<JsonObject> ways = AppFlow.server().store().t("goodsWays");
    private final List<JsonObject> seededWays = new ArrayList<>();
    private final List<JsonObject> bags = AppFlow.server().store().t("bags");
    /**
     * Only the list's membership is copied here, so a bag JsonObject changed in place stays
     * changed after the restore.
     */
    private final List<JsonObject> seededBags = new ArrayList<>(bags);

    {
        // The ways are deep-copied because their fields, such as goodswayResidue, can change in
        // place; a plain copy would restore the already-changed objects.
        for (JsonObject way : ways) {
            seededWays.add(way.deepCopy());
        }
    }

    @After
    public void restoreGoodsWays() {
        // The same list objects are cleared and refilled rather than replaced, so anything holding
        // these lists sees the restored data.
        ways.clear();
        ways.addAll(seededWays);
        bags.clear();
        bags.addAll(seededBags);
    }

    @Test
    public void scannedMainboardComesBackAndIsCleared() throws Exception {
        AppFlow.loginManager();
        // The camera permission is granted up front so the scanner can open the camera without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity page = AppFlow.start(new Intent(RuntimeEnvironment.getApplication(), TestPackageActivity.class)
                .putExtra("title", "测试袋子"));
        AppFlow.click(page.findViewById(R.id.saoma_zhuban_old));
        AppFlow.click(AppFlow.dialog().findViewById(R.id.dialog_phone_scanner));
        // The dialog's scanner option started CaptureActivity for a result; that recorded intent
        // is reused both to build the activity and to match the result later.
        Intent scan = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        // setup() takes the activity through create, start and resume with the scan intent's
        // extras.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        Camera camera = startPreview(capture);
        // With a null format and text the frame is plain white, so no code can be found and the
        // activity must stay open.
        shadowOf(camera).invokePreviewCallback(frame(camera, null, null));
        assertFalse("a frame without a code keeps the camera scanning", capture.isFinishing());
        shadowOf(camera).invokePreviewCallback(frame(camera, BarcodeFormat.CODE_128, "MB1002"));
        assertTrue(capture.isFinishing());
        // receiveResult matches the scan intent to its request and delivers the capture's result
        // code and data to the page's onActivityResult.
        shadowOf(page).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals("MB1002", ((TextView) page.findViewById(R.id.saoma_zhuban_old)).getText().toString());

        AppFlow.click(page.findViewById(R.id.btn_zhuce));
        // The clear action finishes asynchronously, so the test waits for the success toast before
        // checking the store.
        AppFlow.waitFor(() -> "清空成功".equals(ShadowToast.getTextOfLatestToast()));
        for (JsonObject way : ways) {
            // Only ways with vendingId 2 are checked; each of them must end with a residue of 0.
            if (way.get("vendingId").getAsInt() == 2) {
                assertEquals(0, way.get("goodswayResidue").getAsInt());
            }
        }
    }

    /** The preview surface comes up as on a phone: the scanner opens the camera on it. */
    static Camera startPreview(CaptureActivity capture) {
        // Robolectric's SurfaceView has a fake holder, so each registered callback is given
        // surfaceCreated by hand, as a real surface would do. The camera is then read from the
        // activity's private mCamera field.
        SurfaceView preview = capture.findViewById(R.id.capture_preview);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        return ReflectionHelpers.getField(capture, "mCamera");
    }

    /**
     * An NV21 preview frame as the camera gives it: white, with a code of the text (if any) held level
     * before the phone in portrait. The preview shows the frame turned 90° clockwise, so the shown
     * point (x, y) is the frame's (y, height - 1 - x).
     */
    static byte[] frame(Camera camera, BarcodeFormat format, String text) throws Exception {
        // The frame size follows the camera's preview size parameters, so it matches what the
        // activity expects to decode.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 holds width*height luma bytes followed by half as many interleaved chroma bytes.
        // For a 640×480 preview that is 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(nv21, (byte) 255);
        if (text != null) {
            // The code is encoded as a height×height square because the frame's height becomes the
            // width of the portrait view.
            BitMatrix code = new MultiFormatWriter().encode(text, format, size.height, size.height);
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    if (code.get(x, y)) {
                        // Only luma bytes are written. With height no larger than width, the
                        // largest index, (height-1)*width + height-1, stays below width*height. In
                        // a 640×480 frame the code's point (0, 0) lands at row 479, column 0,
                        // which is index 306560.
                        nv21[(size.height - 1 - x) * size.width + y] = 0;
                    }
                }
            }
        }
        return nv21;
    }
}
