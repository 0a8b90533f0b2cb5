/*
 * Adds one exchanged order dated the 1st of last month, then opens 积分统计 and checks that the day,
 * week and month pages each report it once a picker has chosen that period. Each picker is started
 * for a result. picker() builds it from the intent that was asked for, and answer() hands its
 * result back to the report screen, so every picker() call has to be followed by an answer() for
 * the same picker. The dates are worked out from today's calendar, so the expected strings change
 * with the day the test runs.
 */
package com.rennotec.shoperlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.datepicker.MonthDateView;
import com.rennotec.loveclassapp.R;
import com.rennotec.shoperlogin.ShopUi;
import com.rennotec.shoperlogin.data.DayChoseActivity;
import com.rennotec.shoperlogin.myfragment.MyMainFragment;
import com.rennotec.shoperlogin.score_statistics.DataScoreFragment;
import com.rennotec.shoperlogin.score_statistics.MothScoreFragment;
import com.rennotec.shoperlogin.score_statistics.WeekScoreFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 积分统计: the day, week and month reports of the shop's exchanged orders, each for the day, week or month picked. */
@RunWith(RobolectricTestRunner.class)
public class ScoreTotalActivityTest {

    /**
     * The test appends an order to exchanges, and restoreOrders() runs this Runnable after it.
     */
    private final Runnable restore = Ui.keep("exchanges");

    @After
    public void restoreOrders() {
        restore.run();
    }

    /** Taps the view of the page, builds the picker it starts for a result and returns it. */
    private static <T extends Activity> T picker(Activity total, View view, Class<T> cls) {
        AppFlow.click(view);
        // Only peeked here, so the request is still queued for answer() to take with its result.
        Intent i = shadowOf(total).peekNextStartedActivityForResult().intent;
        // The same start is also queued on the application, and it is taken off there so it isn't
        // left behind.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup() takes the picker through create, start and resume with the requested intent,
        // since Robolectric won't start it by itself.
        T a = Robolectric.buildActivity(cls, i).setup().get();
        AppFlow.idle();
        return a;
    }

    private static void answer(Activity total, Activity picker) {
        // The picker must already have finished after its choice, or there would be no result to
        // deliver.
        assertTrue(picker.isFinishing());
        // The queued request is consumed here and paired with the picker's result code and data,
        // which is how the report page gets the chosen period.
        shadowOf(total).receiveResult(shadowOf(total).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppFlow.idle();
    }

    private static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    /** Taps the cell of the grid (in a list row showing that text) that shows the other text. */
    private static void cell(ViewGroup list, String row, String text) {
        // Rows are found by a text such as a month or year header, and each row holds its own grid
        // of cells.
        AdapterView<?> grid = (AdapterView<?>) Ui.row(list, row).findViewById(R.id.my_gridview);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (Ui.texts(grid.getChildAt(i)).contains(text)) {
                Ui.pass(1000);
                // Cell i is clicked with position and id both i, as the loop's index is the only
                // id at hand.
                grid.performItemClick(grid.getChildAt(i), i, i);
                AppFlow.idle();
                return;
            }
        }
        // When no cell matches, the error lists the grid's texts to show what was on offer.
        throw new AssertionError("no " + text + " in\n" + Ui.texts(grid));
    }

    @Test
    public void reportsThePickedDayWeekAndMonth() {
        // For example, if today is in March, first becomes the 1st of February.
        Calendar first = Calendar.getInstance();
        first.add(Calendar.MONTH, -1);
        first.set(Calendar.DAY_OF_MONTH, 1);
        String day = new SimpleDateFormat("yyyy-MM-dd").format(first.getTime());
        // A copy of exchange row 2 with id 90, 120 points and a time on that day gives each report
        // exactly one order worth 120 to find.
        JsonObject order = ShopUi.row("exchanges", 2).deepCopy();
        order.addProperty("id", 90);
        order.addProperty("score", 120);
        order.addProperty("exchangeTime", day + " 10:00:00");
        AppFlow.server().store().t("exchanges").add(order);

        Activity main = AppFlow.loginShop();
        AppFlow.tab(main, 2);
        AppFlow.click(AppFlow.fragment((ShoperMainTabActivity) main, MyMainFragment.class).getView().findViewById(R.id.score_total));
        ScoreTotalActivity total = (ScoreTotalActivity) AppFlow.next();

        // day: the 1st of last month, tapped on the calendar
        Fragment dayPage = AppFlow.fragment(total, DataScoreFragment.class);
        // Today's report has no orders and shows 0积分. It is awaited before the picker opens so the
        // later 120积分 comes from the picked day.
        Ui.await(() -> text(dayPage, R.id.score).equals("0积分"));
        firstOfLastMonth(total, picker(total, dayPage.getView().findViewById(R.id.tv_time), DayChoseActivity.class));
        // The picked day comes back to the page in yyyy/MM/dd form, while the order's time was
        // written in yyyy-MM-dd form.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(first.getTime()), text(dayPage, R.id.tv_time));
        Ui.await(() -> text(dayPage, R.id.score).equals("120积分"));
        assertEquals("1单", text(dayPage, R.id.order_id));

        // week: the week of that day, from the week list
        ((TabLayout) total.findViewById(R.id.tablayout)).getTabAt(1).select();
        Fragment weekPage = AppFlow.fragment(total, WeekScoreFragment.class);
        WeekListActivity weeks = picker(total, weekPage.getView().findViewById(R.id.time), WeekListActivity.class);
        ViewGroup weekRows = (ViewGroup) weeks.findViewById(R.id.general_rv);
        Ui.await(() -> Ui.texts(weekRows).length() > 0);
        Calendar monday = (Calendar) first.clone();
        // (DAY_OF_WEEK + 5) % 7 is the count of days since Monday: Monday (2) gives 0, Sunday (1)
        // gives 6, and a Thursday (5) gives 3. That moves the 1st back to the Monday of its week,
        // which may fall in the month before.
        monday.add(Calendar.DAY_OF_MONTH, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        String from = new SimpleDateFormat("MM-dd").format(monday.getTime());
        // The week is picked under the year and month of its Monday, by the cell that starts with
        // that Monday's MM-dd followed by "-".
        cell(weekRows, new SimpleDateFormat("yyyy年MM月").format(monday.getTime()), from + "-");
        answer(total, weeks);
        Ui.await(() -> text(weekPage, R.id.score).equals("120积分"));
        // The week page shows the range starting with the Monday, followed by "/".
        assertTrue(text(weekPage, R.id.tv_time).startsWith(from + "/"));

        // month: last month, from the month list
        ((TabLayout) total.findViewById(R.id.tablayout)).getTabAt(2).select();
        Fragment monthPage = AppFlow.fragment(total, MothScoreFragment.class);
        MonthListActivity months = picker(total, monthPage.getView().findViewById(R.id.tv_time), MonthListActivity.class);
        ViewGroup monthRows = (ViewGroup) months.findViewById(R.id.general_rv);
        Ui.await(() -> Ui.texts(monthRows).length() > 0);
        // The month list is grouped by year, and the cell is found by yyyy-MM, for example 2024-02
        // from day's first seven characters.
        cell(monthRows, first.get(Calendar.YEAR) + "年", day.substring(0, 7));
        answer(total, months);
        Ui.await(() -> text(monthPage, R.id.score).equals("120积分"));
        assertEquals(day.substring(0, 7), text(monthPage, R.id.tv_time));
    }

    /** On the day picker: goes one month back on the calendar and taps its 1st. */
    private static void firstOfLastMonth(Activity total, Activity chose) {
        AppFlow.click(chose.findViewById(R.id.iv_left));
        MonthDateView cal = (MonthDateView) chose.findViewById(R.id.monthDateView);
        // The calendar is drawn once into an offscreen bitmap before it is touched.
        cal.draw(new Canvas(Bitmap.createBitmap(cal.getWidth(), cal.getHeight(), Bitmap.Config.ARGB_8888)));
        Calendar c = Calendar.getInstance();
        c.set(cal.getmSelYear(), cal.getmSelMonth(), 1);
        // This assumes Sunday-first columns and the 1st in the top row. If the 1st is a Tuesday
        // (3), the tap falls in column 2, at width × 2/7 + 5. y = 5 keeps it near the top edge.
        float x = cal.getWidth() / 7f * (c.get(Calendar.DAY_OF_WEEK) - 1) + 5;
        long t = SystemClock.uptimeMillis();
        // A down and an up event 50 ms apart at the same point make up the tap on the 1st.
        cal.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        cal.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 5, 0));
        answer(total, chose);
    }
}
