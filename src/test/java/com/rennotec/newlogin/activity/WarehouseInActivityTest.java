/*
 * Covers warehouse intake and outbound against the shared back end. Intake adds two collection
 * rows for truck 浙A12345, shows warehouse 1's name and keeper, and refuses a submit with no truck
 * scanned. It then sums the truck's unstored weights and books 29.5 into stock. Outbound refuses a
 * submit with no type, shows the current stock and takes 20 out. Four tables are kept with Ui.keep
 * and restored after each test.
 */
package com.rennotec.newlogin.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 入库 and 出库: a truck's collected waste goes into the warehouse's stock, and stock goes out again. */
@RunWith(RobolectricTestRunner.class)
public class WarehouseInActivityTest {

    /**
     * All four tables either test writes are restored after each test, so both tests start from
     * the same seeded stock.
     */
    private final Runnable[] restore = {Ui.keep("collections"), Ui.keep("stocks"), Ui.keep("storages"), Ui.keep("outbounds")};

    @After
    public void restoreStore() {
        for (Runnable r : restore) {
            r.run();
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the weight of the first stocks row with warehouseId 1 and that code; get() throws if
     * there is none.
     */
    private static double stock(String code) {
        return AppFlow.server().store().t("stocks").stream()
                .filter(s -> s.get("warehouseId").getAsInt() == 1 && s.get("code").getAsString().equals(code))
                .findFirst().get().get("weight").getAsDouble();
    }

    @Test
    public void putsATrucksWasteIntoStock() {
        List<JsonObject> collected = AppFlow.server().store().t("collections");
        // Sums reviewWeight of the truck's code-1 collections that have no storageTime yet, so the
        // expected total follows whatever the seed holds.
        double before = collected.stream().filter(c -> !c.has("storageTime") && c.get("code").getAsString().equals("1")
                && c.get("carNumber").getAsString().equals("浙A12345")).mapToDouble(c -> c.get("reviewWeight").getAsDouble()).sum();
        // Adds 18 and 12, so the screen should show the earlier sum plus 30.
        for (double w : new double[]{18, 12}) {
            JsonObject c = new JsonObject();
            c.addProperty("code", "1");
            c.addProperty("carNumber", "浙A12345");
            c.addProperty("reviewWeight", w);
            collected.add(c);
        }
        Activity a = Ui.menu(AppFlow.loginManager(), "入库");
        Ui.await(() -> text(a, R.id.ware_name).equals("阳光中转仓"));
        assertEquals("王仓", text(a, R.id.ware_in_person));
        AppFlow.clickAndWait(a.findViewById(R.id.sure_btn));
        assertEquals("请扫描车辆名称", ShadowToast.getTextOfLatestToast());

        Ui.typeCode((TextView) a.findViewById(R.id.car_info), "浙A12345");
        assertEquals("张强", text(a, R.id.shouyun));
        AppFlow.click(a.findViewById(R.id.rubblish_chose));
        // The picker's default choice is expected to be code 1, the code the summed rows and the
        // stock check use.
        Ui.confirmPicker();
        Ui.await(() -> text(a, R.id.weight).length() > 0);
        // The weight is compared as a double with a 0.001 tolerance because the screen shows it as
        // decimal text.
        assertEquals(before + 30, Double.parseDouble(text(a, R.id.weight)), 0.001);
        ((EditText) a.findViewById(R.id.in_weight)).setText("29.5");
        AppFlow.click(a.findViewById(R.id.sure_btn));
        AppFlow.clickAndWait(AppFlow.dialog().findViewById(R.id.yes));
        assertEquals("入库成功", ShadowToast.getTextOfLatestToast());
        // Stock of code 1 goes from 120.5 to 150 when 29.5 is booked: it is the typed in_weight
        // that is added, not the collected sum.
        assertEquals(150.0, stock("1"), 0.001);
    }

    @Test
    public void takesStockOut() {
        Activity a = Ui.menu(AppFlow.loginManager(), "出库");
        Ui.await(() -> text(a, R.id.getScanner).equals("阳光中转仓"));
        AppFlow.clickAndWait(a.findViewById(R.id.sure_btn));
        // Submitting before a type is picked is refused, because the stock weight comes from the
        // picked type.
        assertEquals("请选择垃圾类型，获取收运重量", ShadowToast.getTextOfLatestToast());
        AppFlow.click(a.findViewById(R.id.rubblish_chose));
        Ui.confirmPicker();
        Ui.await(() -> text(a, R.id.kuncun_weight).length() > 0);
        // 120.5 is the stock of code 1 in warehouse 1 before anything is taken out.
        assertEquals("120.5", text(a, R.id.kuncun_weight));
        ((EditText) a.findViewById(R.id.in_weight)).setText("20");
        AppFlow.click(a.findViewById(R.id.sure_btn));
        AppFlow.clickAndWait(AppFlow.dialog().findViewById(R.id.yes));
        assertEquals("出库成功", ShadowToast.getTextOfLatestToast());
        // 120.5 minus the 20 taken out leaves 100.5.
        assertEquals(100.5, stock("1"), 0.001);
    }
}
