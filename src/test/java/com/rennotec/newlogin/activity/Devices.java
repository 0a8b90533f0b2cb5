package com.rennotec.newlogin.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.rennotec.AppFlow;
import com.rennotec.loveclassapp.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Steps the device screens' tests share. */
public final class Devices {

    private Devices() {
    }

    /** Lets the screen's delayed work (auto refresh, timers) run. */
    public static void later() {
        // Advances the main looper by 300 ms per call; rows repeats it until the list settles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The texts of the views with that id in the list, once it shows count of them. */
    public static List<String> rows(View list, int textId, int count) {
        List<String> texts = new ArrayList<>();
        AppFlow.waitFor(() -> {
            later();
            // A list lays out its rows only once measured and laid out; 0 is an unspecified
            // measure spec, and 1080 × 20000 px is tall enough for every row.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 20000);
            // Cleared on each try so only the latest pass counts.
            texts.clear();
            collect(list, textId, texts);
            // Must match count exactly; fewer or more rows keep it waiting.
            return texts.size() == count;
        });
        return texts;
    }

    /** The row of the list whose view with that id shows the text. */
    public static View row(View list, int textId, String text) {
        // Only direct children count as rows; the text may sit anywhere inside a row. Call rows
        // first so the list is laid out, or no row is found.
        ViewGroup g = (ViewGroup) list;
        for (int i = 0; i < g.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(g.getChildAt(i), textId, texts);
            if (texts.contains(text)) {
                return g.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static void collect(View v, int id, List<String> texts) {
        // A view with the id that is not a TextView is searched through if it is a group.
        if (v.getId() == id && v instanceof TextView) {
            texts.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, texts);
            }
        }
    }

    /** In a scan dialog (the bottom dialog's input row): types the code and confirms it. */
    public static void typeCode(String code) {
        // The latest dialog must be the scan dialog holding ed_code and commint_ok.
        Dialog d = AppFlow.dialog();
        ((EditText) d.findViewById(R.id.ed_code)).setText(code);
        AppFlow.click(d.findViewById(R.id.commint_ok));
    }

    /** The view under root that shows exactly this text (e.g. a button of a dialog without ids). */
    public static View withText(View root, String text) {
        // Depth-first; returns the first match, or null when none.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The button with this text of the dialog on screen (any dialog). */
    public static View dialogButton(String text) {
        View b = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (b == null) {
            throw new AssertionError("no " + text + " in the dialog");
        }
        return b;
    }

    /** In the option picker on screen: sets the second column to that position and confirms. */
    public static void pickSecond(int position) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> columns = new ArrayList<>();
        pickers(d.getWindow().getDecorView(), columns);
        // Index 1 is the second column; position must lie within that picker's range.
        columns.get(1).setValue(position);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles after confirming so the picked option is applied before the caller reads it.
        AppFlow.idle();
    }

    private static void pickers(View v, List<NumberPicker> found) {
        if (v instanceof NumberPicker) {
            found.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                pickers(((ViewGroup) v).getChildAt(i), found);
            }
        }
    }

    /** Taps the field that opens a time picker, and sets that time in the picker. */
    public static void pickTime(View field, int hour, int minute) {
        AppFlow.click(field);
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The hour is 0–23.
        d.updateTime(hour, minute);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlow.idle();
    }

    /** The code a QR dialog (MessageQRDialog) shows. */
    public static String qr() {
        Dialog d = ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(R.id.tv_qr)).getText().toString();
    }

    /** After a manager login, starts a screen no menu opens, with the title its siblings get. */
    public static Activity startAfterLogin(Class<? extends Activity> screen, String title) {
        Activity main = AppFlow.loginManager();
        return AppFlow.start(new Intent(main, screen).putExtra("title", title));
    }

    /** Answers the scanner the screen has just started (camera, terminal scanner) with the code. */
    public static void scanned(Activity a, String code) {
        // Waits for the scanner to have been started, then answers it with the code under
        // codedContent.
        AppFlow.waitFor(AppFlow::started);
        Intent scanner = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(a).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("codedContent", code));
        AppFlow.idle();
    }

    /** Lets the camera scanner start without asking (the permission stand-in answers from the grant). */
    public static void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Gives the phone a GPS position, and the app the location permissions. */
    public static void locatedAt(double lat, double lng) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // The fix is stamped with the current time.
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(l);
    }

    /** Hands the result a screen finished with (started for a result by caller) back to the caller. */
    public static void returnResult(Activity caller, Activity callee) {
        // The result comes back under the callee's own start intent, with its result code and
        // data.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        AppFlow.idle();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
