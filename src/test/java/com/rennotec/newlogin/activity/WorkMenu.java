package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;

import org.robolectric.shadows.ShadowToast;

/** Steps the tests of the upkeep and inspection screens share: codes typed into the menu's scan dialog, rows, scans and picked results. */
final class WorkMenu {

    /**
     * Static steps only; never instantiated.
     */
    private WorkMenu() {
    }

    /** Taps the entry, types the code into the scan dialog it opens and returns the screen that follows. */
    static Activity code(Activity main, String name, String code) {
        AppFlow.openMenu(main, name);
        Dialog d = AppFlow.dialog();
        ((EditText) d.findViewById(R.id.ed_code)).setText(code);
        AppFlow.click(d.findViewById(R.id.commint_ok));
        return AppFlow.next();
    }

    /** The shown view whose text is exactly that, or null. */
    static TextView text(View root, String text) {
        // A view that is not VISIBLE hides its whole subtree, even children that are visible
        // themselves.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // An exact match on the whole text, not a part of it. The first match in depth-first order
        // wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = text(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Waits until the screen shows that text, and returns its view. */
    static TextView shows(Activity a, String text) {
        try {
            Ui.await(() -> text(a.getWindow().getDecorView(), text) != null);
        } catch (AssertionError e) {
            // On timeout, the screen's texts are added to the failure so the message shows what
            // was there instead.
            throw new AssertionError("no " + text + " on\n" + Ui.texts(a.getWindow().getDecorView()), e);
        }
        // Searched again after the wait, because the await only tells whether a match exists.
        return text(a.getWindow().getDecorView(), text);
    }

    /** Waits for the not-found toast, then sees the screen's not-found view shown and saying so. */
    static void showsNotFound(Activity a) {
        Ui.await(() -> "未找到该居民".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.findViewById(R.id.empty_ui).isShown());
        // Ui.texts ends each text with a newline, so a single text reads "未找到该居民\n".
        assertEquals("未找到该居民\n", Ui.texts(a.findViewById(R.id.empty_ui)));
    }

    /** The list row that holds the view v. */
    static View row(View v) {
        for (View p = v; p != null; p = (View) p.getParent()) {
            // The row is the ancestor whose parent is the list itself. It is found for both
            // RecyclerView and ListView-style lists.
            if (p.getParent() instanceof android.support.v7.widget.RecyclerView || p.getParent() instanceof android.widget.AbsListView) {
                return p;
            }
        }
        // Reached when the walk runs out of parents without meeting a list.
        throw new AssertionError("not in a list row: " + v);
    }

    /** Taps the row of a ListView that holds the view v, as a tap on the item does. */
    static void tapItem(View v) {
        View row = row(v);
        // Only AbsListView rows can be tapped this way; a RecyclerView row fails this cast.
        android.widget.AbsListView list = (android.widget.AbsListView) row.getParent();
        int position = list.getPositionForView(row);
        // Calls the list's item click listener with the row's position and id, as a real tap does.
        // idle then runs the work the listener posted.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        AppFlow.idle();
    }

    /** The view with that id in the list row that holds the view v. */
    static View inRow(View v, int id) {
        return row(v).findViewById(id);
    }

    /** Answers the scanner the screen has just started with that code, as a scan does. */
    static void scan(Activity a, String code) {
        // Consumes the next activity started for result, so each call answers a later scanner
        // start.
        Intent scanner = shadowOf(a).getNextStartedActivityForResult().intent;
        // The code goes back under "codedContent", the key the screen reads the scan result from.
        shadowOf(a).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("codedContent", code));
        AppFlow.idle();
    }


    /** Puts a record of the test's own into a back-end table (tests share the one back end, so each works on its own records). */
    static JsonObject add(String table, String json) {
        // The stored object itself is returned, so later changes the back end makes to it can be
        // polled through the reference.
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        AppFlow.server().store().t(table).add(o);
        return o;
    }
}
