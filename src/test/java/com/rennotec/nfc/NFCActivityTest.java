/*
 * Covers two ways the NFC reader screen is used. Started from user registration, it sends a tag's
 * id back, and that id is shown as the card number. Started on a device without NFC, it only shows
 * a toast and closes.
 */
package com.rennotec.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.widget.TextView;

import com.rennotec.AppFlow;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.activity.UserRegistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Reading a resident card by NFC, from the user registration screen (工作 → 用户注册). */
@RunWith(RobolectricTestRunner.class)
public class NFCActivityTest {

    @Test
    public void cardIdFillsTheCardNumber() {
        AppFlow.loginManager();
        // The feature, the adapter and the permission are all set so NFCActivity finds NFC present
        // and enabled.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.NFC);
        Activity page = AppFlow.start(new Intent(RuntimeEnvironment.getApplication(), UserRegistActivity.class)
                .putExtra(CommonParam.TITLE, CommonParam.USER_REGIST));
        AppFlow.click(page.findViewById(R.id.scanner_bt));
        AppFlow.click(AppFlow.dialog().findViewById(R.id.ll_nfc));
        // Robolectric records the start instead of launching it, so the intent is taken here and
        // NFCActivity is built from it below.
        Intent read = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(NFCActivity.class.getName(), read.getComponent().getClassName());

        ActivityController<NFCActivity> nfc = Robolectric.buildActivity(NFCActivity.class, read).setup();
        // While the screen is up, it holds the adapter's foreground dispatch.
        assertSame(nfc.get(), shadowOf(NfcAdapter.getDefaultAdapter(nfc.get())).getEnabledActivity());
        // A discovered tag carrying a four-byte id in EXTRA_ID.
        nfc.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_ID, new byte[]{0x04, (byte) 0xA1, 0x3C, (byte) 0xF0}));
        assertTrue(nfc.get().isFinishing());
        // The result NFCActivity set is handed back to the registration screen by hand.
        shadowOf(page).receiveResult(read, shadowOf(nfc.get()).getResultCode(), shadowOf(nfc.get()).getResultIntent());
        // The id bytes come back as upper-case hex, two digits each: 04, A1, 3C, F0.
        assertEquals("04A13CF0", ((TextView) page.findViewById(R.id.user_car_num)).getText().toString());
    }

    @Test
    public void deviceWithoutNfcIsTold() {
        AppFlow.loginManager();
        // The NFC feature is never turned on in this test, so the device lacks it.
        NFCActivity nfc = Robolectric.buildActivity(NFCActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NFCActivity.class).putExtra("type", 1)).setup().get();
        assertEquals("该设备不支持NFC", ShadowToast.getTextOfLatestToast());
        // Besides the toast, the screen closes at once.
        assertTrue(nfc.isFinishing());
    }
}
