/*
 * Tests 商品管理, whose outer tabs hold passed, waiting and refused goods, with four sort pages inside
 * the passed tab. The tests cover deleting a passed item, editing a waiting one, checking the
 * three sort orders, keeping the pager's pages after a tab switch, searching by name, and adding
 * an item with a photo taken through the camera flow. list() finds the RecyclerView of any page by
 * its tab arguments, and each test that changes shopGoods relies on restoreGoods() afterwards.
 */
package com.rennotec.shoperlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.rennotec.AppFlow;
import com.rennotec.Ui;
import com.rennotec.loveclassapp.R;
import com.rennotec.shoperlogin.ShopUi;
import com.rennotec.shoperlogin.homefragment.ShopManagerListFragment;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 商品管理: the shop's goods by audit state, deleting, editing and searching them. */
@RunWith(RobolectricTestRunner.class)
public class ShopManagerMainActivityTest {

    /**
     * Deleting, editing and adding all change shopGoods, so this Runnable from Ui.keep runs after
     * each test.
     */
    private final Runnable restore = Ui.keep("shopGoods");

    @After
    public void restoreGoods() {
        restore.run();
    }

    /** The goods list of a page: outer tab 0 (passed, with inner sort pages), 1 (waiting) or 2 (refused). */
    static ViewGroup list(Activity a, int tab, int sort) {
        // Any other activity searches an empty fragment list, which falls through to the
        // AssertionError.
        for (Fragment f : a instanceof ShopManagerMainActivity ? ((ShopManagerMainActivity) a).getSupportFragmentManager().getFragments()
                : new ArrayList<Fragment>()) {
            List<Fragment> l = new ArrayList<>(Arrays.asList(f));
            // Child fragments are read only from fragments that are added, which is where the
            // passed tab keeps its sort pages.
            if (f.isAdded()) {
                l.addAll(f.getChildFragmentManager().getFragments());
            }
            for (Fragment g : l) {
                // A page counts only once its view exists. father_tab selects the outer tab and
                // childer_tab the sort page, for example (0, 2) for the second sort button's page.
                if (g instanceof ShopManagerListFragment && g.getView() != null && g.getArguments().getInt("father_tab") == tab
                        && g.getArguments().getInt("childer_tab") == sort) {
                    return (ViewGroup) g.getView().findViewById(R.id.general_rv);
                }
            }
        }
        // The error names the tab and sort that were asked for.
        throw new AssertionError("no goods list " + tab + "/" + sort);
    }

    @Test
    public void listsDeletesAndEditsGoods() {
        Activity main = AppFlow.loginShop();
        ShopUi.home(main, "商品管理");
        Activity goods = AppFlow.next();
        Ui.await(() -> Ui.texts(list(goods, 0, 0)).contains("牙膏"));
        String passed = Ui.texts(list(goods, 0, 0));
        // 大米 is waiting for audit, so it must not show among the passed goods.
        assertTrue(passed.contains("食用油") && passed.contains("抽纸") && !passed.contains("大米"));

        AppFlow.click(Ui.row(list(goods, 0, 0), "牙膏").findViewById(R.id.delete));
        AppFlow.clickAndWait(AppFlow.dialog().findViewById(R.id.yes));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        Ui.await(() -> !Ui.texts(list(goods, 0, 0)).contains("牙膏"));
        // The item must be gone from the store itself, as well as from the list.
        for (JsonObject g : AppFlow.server().store().t("shopGoods")) {
            assertFalse("牙膏".equals(g.get("goodsName").getAsString()));
        }

        ((TabLayout) goods.findViewById(R.id.tablayout)).getTabAt(1).select();
        // Tab 1 holds waiting goods, with 大米 and without the passed 食用油.
        Ui.await(() -> Ui.texts(list(goods, 1, 0)).contains("大米"));
        assertFalse(Ui.texts(list(goods, 1, 0)).contains("食用油"));
        AppFlow.click(Ui.row(list(goods, 1, 0), "大米").findViewById(R.id.edit));
        Activity edit = AppFlow.next();
        assertEquals("编辑商品", Ui.texts(edit.findViewById(com.mivaro.R.id.title)).trim());
        ((EditText) edit.findViewById(R.id.pro_name)).setText("");
        AppFlow.click(edit.findViewById(R.id.sure));
        assertEquals("请编辑商品名称", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.pro_name)).setText("东北大米");
        ((EditText) edit.findViewById(R.id.pro_price)).setText("550");
        AppFlow.clickAndWait(edit.findViewById(R.id.sure));
        assertEquals("修改成功,等待审核", ShadowToast.getTextOfLatestToast());
        JsonObject rice = ShopUi.row("shopGoods", 4);
        assertEquals("东北大米", rice.get("goodsName").getAsString());
        assertEquals(550, rice.get("score").getAsInt());
        // Only the name and points were typed, so the stock of 5 stays as it was.
        assertEquals(5, rice.get("surplus").getAsInt());
        // After saving, the goods screen is started again.
        Activity back = AppFlow.next();
        assertEquals(ShopManagerMainActivity.class, back.getClass());
    }

    @Test
    public void sortsPassedGoodsBySalesStockAndPoints() {
        ShopUi.home(AppFlow.loginShop(), "商品管理");
        Activity goods = AppFlow.next();
        // 销量最高 by goods sold, 库存最多 by goods left, 积分最高 by points
        int[] tabs = {R.id.max_shoper, R.id.max_num, R.id.max_price};
        // (?s) lets .* cross the line breaks between rows, so each pattern only checks that the
        // three names come in that order, with anything between them.
        String[] sorted = {"牙膏.*抽纸.*食用油", "抽纸.*食用油.*牙膏", "食用油.*牙膏.*抽纸"};
        for (int n = 0; n < 3; n++) {
            AppFlow.click(goods.findViewById(tabs[n]));
            // Button n opens sort page n + 1, since page 0 is the default order used in the other
            // tests.
            int sort = n + 1;
            Ui.await(() -> Ui.texts(list(goods, 0, sort)).contains("牙膏"));
            String rows = Ui.texts(list(goods, 0, sort));
            assertTrue(rows, rows.matches("(?s).*" + sorted[n] + ".*"));
        }
    }

    @Test
    public void passedGoodsKeepTheirFourSortPagesAfterVisitingTheLastTab() {
        ShopUi.home(AppFlow.loginShop(), "商品管理");
        Activity goods = AppFlow.next();
        TabLayout tabs = (TabLayout) goods.findViewById(R.id.tablayout);
        tabs.getTabAt(2).select();
        AppFlow.idle();
        tabs.getTabAt(0).select();
        AppFlow.idle();
        // The passed tab holds the default page plus the three sorted ones.
        assertEquals(4, ((ViewPager) goods.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void searchesGoodsByName() {
        Activity main = AppFlow.loginShop();
        ShopUi.home(main, "商品管理");
        Activity goods = AppFlow.next();
        AppFlow.click(goods.findViewById(R.id.scanner));
        Activity search = AppFlow.next();
        assertEquals(SearchShopManagerActivity.class, search.getClass());
        AppFlow.click(search.findViewById(R.id.button_search));
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.ed_input)).setText("米");
        AppFlow.click(search.findViewById(R.id.button_search));
        ViewGroup rows = (ViewGroup) search.findViewById(R.id.general_rv);
        // The name search matches by part of the name: 米 finds 大米 but not 食用油.
        Ui.await(() -> Ui.texts(rows).contains("大米"));
        assertFalse(Ui.texts(rows).contains("食用油"));

        ((EditText) search.findViewById(R.id.ed_input)).setText("洗衣机");
        AppFlow.click(search.findViewById(R.id.button_search));
        // A name that matches nothing leaves 暂无数据 in the pull-to-refresh view.
        Ui.await(() -> Ui.texts(search.findViewById(R.id.pull_lo)).contains("暂无数据"));
        assertFalse(Ui.texts(search.findViewById(R.id.pull_lo)).contains("大米"));
    }

    @Test
    public void addsGoodsWithAPhoto() throws Exception {
        ShopUi.home(AppFlow.loginShop(), "商品管理");
        Activity goods = AppFlow.next();
        AppFlow.click(goods.findViewById(R.id.search));
        Activity add = AppFlow.next();
        assertEquals("添加商品", Ui.texts(add.findViewById(com.mivaro.R.id.title)).trim());
        ((EditText) add.findViewById(R.id.pro_name)).setText("洗衣液");
        ((EditText) add.findViewById(R.id.pro_price)).setText("120");
        ((EditText) add.findViewById(R.id.pro_num)).setText("8");
        AppFlow.click(add.findViewById(R.id.sure));
        assertEquals("请上传商品图片", ShadowToast.getTextOfLatestToast());

        // External storage is set as mounted before the photo tap.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppFlow.click(((ViewGroup) add.findViewById(R.id.recycleview_show)).getChildAt(0).findViewById(R.id.photo_image));
        Ui.pass(1000);
        // Item 0 of the chooser dialog is picked. The activity it starts first is dropped, and the
        // next one after the permission is granted is taken as the camera intent.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AppFlow.grant(add, shadowOf(add).getLastRequestedPermission());
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A 64×64 JPEG is written to the camera intent's EXTRA_OUTPUT Uri, standing in for the
        // photo the camera would save, before RESULT_OK is delivered.
        try (OutputStream out = add.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, new Intent());
        AppFlow.clickAndWait(add.findViewById(R.id.sure));
        assertEquals("添加成功,等待审核", ShadowToast.getTextOfLatestToast());
        List<JsonObject> all = AppFlow.server().store().t("shopGoods");
        JsonObject added = all.get(all.size() - 1);
        assertEquals("洗衣液", added.get("goodsName").getAsString());
        assertEquals(120, added.get("score").getAsInt());
        assertEquals(8, added.get("surplus").getAsInt());
        // A new item waits for audit, with state 0.
        assertEquals(0, added.get("auditStatus").getAsInt());
        assertTrue(added.get("imgUrl").getAsString().contains("/crra/files/"));
        // The screen started after adding is asked for tab 1, the waiting goods, where the new
        // item belongs.
        assertEquals(1, AppFlow.next().getIntent().getIntExtra("tab", -1));
    }
}
