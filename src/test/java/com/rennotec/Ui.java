package com.rennotec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.rennotec.loveclassapp.R;

import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Helpers of the screens' tests beside AppFlow: the work menu, the texts a view shows, time passing. */
public final class Ui {

    private Ui() {
    }

    /** Taps the named entry of the work menu and returns the screen it starts. */
    public static Activity menu(Activity main, String name) {
        AppFlow.openMenu(main, name);
        return AppFlow.next();
    }

    /** Lets that much time pass on the main looper (the app posts refreshes with a delay). */
    public static void pass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits, letting time pass, until the condition holds. */
    public static void await(BooleanSupplier condition) {
        AppFlow.waitFor(() -> {
            pass(200);
            return condition.getAsBoolean();
        });
    }

    /** Every text the view and its children show, one a line. */
    public static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView && v.isShown()) {
            b.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    /** The item of a list (RecyclerView, ListView) that shows this text. */
    public static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text + " in\n" + texts(list));
    }

    /** Picks an item of a spinner as a user does, telling its listener. */
    public static void choose(AdapterView<?> spinner, int position) {
        spinner.setSelection(position);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
        AppFlow.idle();
    }

    /** Copies a table of the back end's store now and puts the copy back when run (for @After). */
    public static Runnable keep(String table) {
        List<JsonObject> rows = AppFlow.server().store().t(table);
        List<JsonObject> saved = new ArrayList<>();
        for (JsonObject o : rows) {
            saved.add(o.deepCopy());
        }
        return () -> {
            rows.clear();
            rows.addAll(saved);
        };
    }

    /** Points plain http at a closed port, so only https requests reach the back end, until the returned step runs. */
    public static Runnable closePlainHttp() throws IOException {
        String port = System.getProperty("http.proxyPort");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        return () -> System.setProperty("http.proxyPort", port);
    }

    /** Taps a field that opens the app's scan dialog, types a code in its input row, confirms it and waits
     *  until the field shows the answer (or a toast says why not). */
    public static void typeCode(TextView field, String code) {
        AppFlow.click(field);
        View d = AppFlow.dialog().findViewById(R.id.ed_code).getRootView();
        ((EditText) d.findViewById(R.id.ed_code)).setText(code);
        String before = field.getText().toString();
        int toasts = ShadowToast.shownToastCount();
        AppFlow.click(d.findViewById(R.id.commint_ok));
        await(() -> !field.getText().toString().equals(before) || ShadowToast.shownToastCount() > toasts);
    }

    /** Turns the wheels of the picker dialog on screen to these positions (the first ones by default) and
     *  confirms it (the picker stand-ins are framework alert dialogs of NumberPickers). */
    public static void confirmPicker(int... values) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = all(d.getWindow().getDecorView(), NumberPicker.class);
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlow.idle();
    }

    /** Hands the result the finished screen set back to the screen that started it for a result. */
    public static void returnResult(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppFlow.idle();
    }

    /** Answers the camera the screen started for a result as a camera does: a 1600x1200 JPEG in the file it asked for. */
    public static void takePhoto(Activity a) throws IOException {
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
        AppFlow.idle();
    }

    /** The width of the picture the address serves. */
    public static int imageWidth(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in).getWidth();
        }
    }

    /** The views of that class in v's tree, in order. */
    public static <T extends View> List<T> all(View v, Class<T> cls) {
        List<T> out = new ArrayList<>();
        if (cls.isInstance(v)) {
            out.add(cls.cast(v));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) v).getChildAt(i), cls));
            }
        }
        return out;
    }
}
