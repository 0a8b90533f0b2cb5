/*
 * Builds one- and two-column option pickers from lists, shows them, and on confirmation writes the
 * chosen label into a TextView and passes the choice on through callback interfaces held in public
 * fields. Those interfaces are set through the setters or by direct field assignment. Each
 * picker's callback dereferences its own interface, so the matching one must be set before the
 * user confirms a choice. Each picker method fills its label columns in the same order as the
 * source list, so the selected index can be used directly against that list. The remaining methods
 * build time-slot label lists, read a network interface's hardware address as a colon-separated
 * hex string, and join list values into comma-separated strings.
 */
package com.rennotec.common;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.newlogin.entity.bean.DeviceCheckInfoBeanEntity;
import com.rennotec.newlogin.entity.bean.ListWeightByPd;
import com.rennotec.newlogin.entity.result.result.bean.DeviceTypeEntity;
import com.rennotec.newlogin.entity.result.result.bean.DeviceTypeLevelList;
import com.rennotec.newlogin.entity.result.result.bean.GoodsWayBean;
import com.rennotec.newlogin.entity.result.result.bean.OrgListBean;
import com.rennotec.newlogin.entity.result.result.bean.UnitList;
import com.rennotec.newlogin.entity.test.ClearAndMoveList;
import com.rennotec.newlogin.inter.DeviceCount;
import com.rennotec.newlogin.inter.IProType;
import com.rennotec.newlogin.inter.IRubbishType;
import com.rennotec.shoperlogin.inter.IProgressType;
import com.rennotec.shoperlogin.inter.IShopType;
import com.rennotec.shoperlogin.result.bean.ProType;
import com.rennotec.shoperlogin.result.bean.ShoperType;
import com.rennotec.utils.DBLoginInfoObj;

import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class CommMothod {
    /**
     * Receives the device, organization, unit and community choices from initDevPicker,
     * initOrgPicker and initAre, so it must be non-null before any of those pickers is confirmed.
     */
    public DeviceCount deviceCount;
    /**
     * Called by initProType's selection callback with the chosen ProType.
     */
    public IProgressType iProgressType;
    /**
     * Receives the ShoperType chosen in initShopType.
     */
    public IShopType iShopType;
    /**
     * Receives the whole list and the chosen index from initRubType, so the receiver does its own
     * lookup.
     */
    public IRubbishType iRubbishType;
    public IProType iProType;
    /**
     * Unit name of the last organization choice that had units; a choice without units leaves the
     * earlier value in place.
     */
    public String unit_name;


    /**
     * Two-column picker: the first column lists each entry's level and the second lists the titles
     * of that entry's deviceTypeVOs. An entry with no types shows a single empty label so its
     * column still has a row. Confirming that row writes only the level and sends nothing to
     * deviceCount.
     */
    public void initDevPicker(final List<DeviceTypeLevelList> retrieveTypeList, Context context, final TextView textView) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                DeviceTypeLevelList tx = retrieveTypeList.get(options1);

                // A null or empty list skips the second part. Here options2 indexes the same
                // deviceTypeVOs list that filled the second column.
                if (!CommUtil.isEmpty(tx.deviceTypeVOs)) {
                    // The label is the level and the title joined with no separator, so level "A"
                    // with title "B" shows "AB".
                    textView.setText(tx.level + tx.deviceTypeVOs.get(options2).title);
                    // The chosen element itself is handed on, not its index.
                    deviceCount.showChose(tx.deviceTypeVOs.get(options2));
                } else {
                    textView.setText(tx.level);
                }

            }
        }).setTitleText("设备选择")
                .setContentTextSize(25)
                .setDividerColor(Color.parseColor("#6a6a6a"))
                .setBgColor(Color.parseColor("#fff8f8f8"))
                .setTitleBgColor(Color.parseColor("#dededf"))
                .setTitleColor(Color.parseColor("#6a6a6a"))
                .setCancelColor(Color.parseColor("#52BBFC"))
                .setSubmitColor(Color.parseColor("#52BBFC"))
                .setTextColorCenter(Color.BLACK)
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setBackgroundId(0xFFFFFFFF)
                .build();

        // list1 holds the first-column labels, and list2 holds, at the same index, that entry's
        // second-column labels.
        List<String> list1 = new ArrayList<>();
        List<List<String>> list2 = new ArrayList<>();


        // Iterating in list order keeps picker index i equal to retrieveTypeList index i, which
        // the callback relies on.
        for (int i = 0; i < retrieveTypeList.size(); i++) {
            list1.add(retrieveTypeList.get(i).level);
            List<String> list = new ArrayList<>();
            if (!CommUtil.isEmpty(retrieveTypeList.get(i).deviceTypeVOs)) {

                for (int j = 0; j < retrieveTypeList.get(i).deviceTypeVOs.size(); j++) {


                    list.add(retrieveTypeList.get(i).deviceTypeVOs.get(j).title);
                }

            } else {
                // This placeholder row keeps list2 the same length as list1 for entries that have
                // no types.
                list.add("");
            }

            list2.add(list);

        }
        // Given two lists, the picker shows a second column whose rows follow the first column's
        // selection.
        pvOptions.setPicker(list1, list2);

        pvOptions.show();//弹出界面
    }
    /**
     * Uses the same two-column layout as initDevPicker, with organization titles in the first
     * column and their unitList names in the second.
     */
    public void initOrgPicker(final List<OrgListBean> retrieveTypeList, Context context, final TextView textView) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                OrgListBean tx = retrieveTypeList.get(options1);
                // The organization id is reported on every confirmation, before the unit branch
                // runs.
                deviceCount.showOrgId(tx.id);
                if (!CommUtil.isEmpty(tx.unitList)) {
                    // The unit id is sent as text, and without units the fixed "0" is sent
                    // instead, so the receiver always gets a unit value. Example: an organization
                    // titled "North" with unit id 7 named "B" gives showQuId("7") and the text
                    // "NorthB".
                    deviceCount.showQuId(String.valueOf(tx.unitList.get(options2).id));
                    // Kept in the field so callers can read the unit name after the picker closes.
                    unit_name=tx.unitList.get(options2).unit_name;
                    textView.setText(tx.title+tx.unitList.get(options2).unit_name);

                } else {
                    deviceCount.showQuId("0");
                    textView.setText(tx.title);

                }

            }
        }).setTitleText("机构选择")
                .setContentTextSize(20)
                .setDividerColor(Color.parseColor("#6a6a6a"))
                .setBgColor(Color.parseColor("#fff8f8f8"))
                .setTitleBgColor(Color.parseColor("#dededf"))
                .setTitleColor(Color.parseColor("#6a6a6a"))
                .setCancelColor(Color.parseColor("#52BBFC"))
                .setSubmitColor(Color.parseColor("#52BBFC"))
                .setTextColorCenter(Color.BLACK)
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setBackgroundId(0xFFFFFFFF)
                .build();

        List<String> list1 = new ArrayList<>();
        List<List<String>> list2 = new ArrayList<>();


        for (int i = 0; i < retrieveTypeList.size(); i++) {
            list1.add(retrieveTypeList.get(i).title);
            List<String> list = new ArrayList<>();
            if (!CommUtil.isEmpty(retrieveTypeList.get(i).unitList)) {

                for (int j = 0; j < retrieveTypeList.get(i).unitList.size(); j++) {


                    list.add(retrieveTypeList.get(i).unitList.get(j).unit_name);
                }

            } else {
                // This empty label stands in for an organization without units; confirming it
                // takes the else branch in the callback.
                list.add("");
            }

            list2.add(list);

        }
        pvOptions.setPicker(list1, list2);

        pvOptions.show();//弹出界面
    }

    //小区下拉
    public void initAre(final List<UnitList> unitLists, Context context, final TextView textView) {
        // Single-column picker over unit names. The confirmed unit's name goes to the TextView and
        // its id goes to deviceCount.showXiaoQId.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                UnitList tx = unitLists.get(options1);
                textView.setText(tx.unit_name);
                deviceCount.showXiaoQId(tx.id);


            }
        }).setTitleText("小区选择")
                .setContentTextSize(20)
                .setDividerColor(Color.parseColor("#6a6a6a"))
                .setBgColor(Color.parseColor("#fff8f8f8"))
                .setTitleBgColor(Color.parseColor("#dededf"))
                .setTitleColor(Color.parseColor("#6a6a6a"))
                .setCancelColor(Color.parseColor("#52BBFC"))
                .setSubmitColor(Color.parseColor("#52BBFC"))
                .setTextColorCenter(Color.BLACK)
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setBackgroundId(0xFFFFFFFF)
                .build();
        // Labels are added in list order, so options1 indexes unitLists directly.
        List<String> list1 = new ArrayList<>();
        for (int i = 0; i < unitLists.size(); i++) {
            list1.add(unitLists.get(i).unit_name);
        }
        pvOptions.setPicker(list1);

        pvOptions.show();//弹出界面
    }

    /**
     * Offers the fixed slots from list_time and writes the chosen label to the TextView; no
     * callback interface is involved.
     */
    public void initTime(Context context, final TextView textView) {
        // Kept final so the callback reads from the same list that fills the picker.
        final List<String> strings = list_time();
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = strings.get(options1);
                textView.setText(tx);

            }
        }).setTitleText("选择类型")
                .setContentTextSize(20)
                .setDividerColor(Color.parseColor("#6a6a6a"))
                .setBgColor(Color.parseColor("#fff8f8f8"))
                .setTitleBgColor(Color.parseColor("#dededf"))
                .setTitleColor(Color.parseColor("#6a6a6a"))
                .setCancelColor(Color.parseColor("#52BBFC"))
                .setSubmitColor(Color.parseColor("#52BBFC"))
                .setTextColorCenter(Color.BLACK)
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setBackgroundId(0xFFFFFFFF)
                .build();
        // This is a copy of strings in the same order, so picker indices match the list.
        List<String> list1 = new ArrayList<>();
        for (int i = 0; i < strings.size(); i++) {
            list1.add(strings.get(i));
        }
        pvOptions.setPicker(list1);

        pvOptions.show();//弹出界面
    }
    /**
     * Lists rubbish type titles. No TextView is updated here; the callback only notifies
     * iRubbishType.
     */
    public void initRubType(final List<DeviceTypeEntity> unitLists, Context context) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                DeviceTypeEntity tx = unitLists.get(options1);
                // Passing the list together with the index lets the receiver read neighbouring
                // entries as well as the chosen one.
                iRubbishType.showRubbishType(unitLists, options1);


            }
        }).setTitleText("垃圾类型选择")
                .setContentTextSize(20)
                .setDividerColor(Color.parseColor("#6a6a6a"))
                .setBgColor(Color.parseColor("#fff8f8f8"))
                .setTitleBgColor(Color.parseColor("#dededf"))
                .setTitleColor(Color.parseColor("#6a6a6a"))
                .setCancelColor(Color.parseColor("#52BBFC"))
                .setSubmitColor(Color.parseColor("#52BBFC"))
                .setTextColorCenter(Color.BLACK)
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setBackgroundId(0xFFFFFFFF)
                .build();
        List<String> list1 = new ArrayList<>();
        for (int i = 0; i < unitLists.size(); i++) {
            list1.add(unitLists.get(i).title);
        }
        pvOptions.setPicker(list1);

        pvOptions.show();//弹出界面
    }

    //进度条下拉
    public void initProType(final List<ProType> retrieveTypeList, Context context, final TextView textView, String title) {
        // Single column of pro_name labels under the caller's title, with a green title bar.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                ProType tx = retrieveTypeList.get(options1);
                textView.setText(tx.pro_name);
                // The full ProType is passed on after the label is shown.
                iProgressType.showProgressChose(tx);


            }
        }).setTitleText(title)
                .setContentTextSize(20)
                .setDividerColor(Color.parseColor("#07c160"))
                .setBgColor(Color.parseColor("#ffffff"))
                .setTitleBgColor(Color.parseColor("#07c160"))
                .setTitleColor(Color.parseColor("#ffffff"))
                .setCancelColor(Color.parseColor("#ffffff"))
                .setSubmitColor(Color.parseColor("#ffffff"))
                .setTextColorCenter(Color.BLACK)
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setBackgroundId(0xFFFFFFFF)
                .build();
        List<String> list1 = new ArrayList<>();
        for (int i = 0; i < retrieveTypeList.size(); i++) {
            list1.add(retrieveTypeList.get(i).pro_name);
        }
        pvOptions.setPicker(list1);

        pvOptions.show();//弹出界面
    }

    //商铺下拉
    public void initShopType(final List<ShoperType> retrieveTypeList, Context context, final TextView textView, String title) {
        // Same pattern for shops, with a yellow title bar; the chosen ShoperType is passed to
        // iShopType.showChose after its shop_name is shown.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                ShoperType tx = retrieveTypeList.get(options1);
                textView.setText(tx.shop_name);
                iShopType.showChose(tx);


            }
        }).setTitleText(title)
                .setContentTextSize(20)
                .setDividerColor(Color.parseColor("#EDB12F"))
                .setBgColor(Color.parseColor("#ffffff"))
                .setTitleBgColor(Color.parseColor("#ffd333"))
                .setTitleColor(Color.parseColor("#ffffff"))
                .setCancelColor(Color.parseColor("#ffffff"))
                .setSubmitColor(Color.parseColor("#ffffff"))
                .setTextColorCenter(Color.BLACK)
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setBackgroundId(0xFFFFFFFF)
                .build();
        List<String> list1 = new ArrayList<>();
        for (int i = 0; i < retrieveTypeList.size(); i++) {
            list1.add(retrieveTypeList.get(i).shop_name);
        }
        pvOptions.setPicker(list1);

        pvOptions.show();//弹出界面
    }

    //登录页面用户选择
    public void initUser(final List<DBLoginInfoObj> retrieveTypeList, Context context, final TextView textView, final TextView password, String title) {
        // Lists stored user names. Choosing one fills both the user-name and password views from
        // the same stored record, and no interface is called.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                DBLoginInfoObj tx = retrieveTypeList.get(options1);
                textView.setText(tx.getUserName());
                password.setText(tx.getPassword());


            }
        }).setTitleText(title)
                .setContentTextSize(20)
                .setDividerColor(Color.parseColor("#07c160"))
                .setBgColor(Color.parseColor("#ffffff"))
                .setTitleBgColor(Color.parseColor("#07c160"))
                .setTitleColor(Color.parseColor("#ffffff"))
                .setCancelColor(Color.parseColor("#ffffff"))
                .setSubmitColor(Color.parseColor("#ffffff"))
                .setTextColorCenter(Color.BLACK)
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setBackgroundId(0xFFFFFFFF)
                .build();
        List<String> list1 = new ArrayList<>();
        for (int i = 0; i < retrieveTypeList.size(); i++) {
            list1.add(retrieveTypeList.get(i).getUserName());
        }
        pvOptions.setPicker(list1);

        pvOptions.show();//弹出界面
    }

    //时间下拉
    public List<String> list_time() {
        // Returns eleven labels for the hours 8 through 18 in ascending order. Each loop pass
        // matches exactly one branch, so index 0 is "8点左右" and index 10 is "18点左右".
        List<String> list = new ArrayList<>();

        for (int i = 0; i < 11; i++) {
            if (i == 0) {
                list.add("8点左右");
            }
            if (i == 1) {
                list.add("9点左右");
            }
            if (i == 2) {
                list.add("10点左右");
            }
            if (i == 3) {
                list.add("11点左右");
            }
            if (i == 4) {
                list.add("12点左右");
            }
            if (i == 5) {
                list.add("13点左右");
            }
            if (i == 6) {
                list.add("14点左右");
            }
            if (i == 7) {
                list.add("15点左右");
            }
            if (i == 8) {
                list.add("16点左右");
            }
            if (i == 9) {
                list.add("17点左右");
            }
            if (i == 10) {
                list.add("18点左右");
            }


        }

        return list;
    }

    //时间下拉
    public List<String> list_dayTime() {

        List<String> list = new ArrayList<>();

        // HOUR_OF_DAY is 0–23 in the device's default time zone.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Only hours 9 through 17 produce slots. Example: at 15:40 the hour is 15 and the list is
        // 15, 16, 17 and 18点左右. At hour 8, or at 18 and later, the list holds only the "超出回收时间"
        // label.
        if (hour < 18 && hour > 8) {
            // The bound is inclusive, so 18 always closes the list.
            for (; hour <= 18; hour++) {
                list.add(hour + "点左右");
            }
        } else {
            list.add("超出回收时间");
        }

        return list;
    }

    public void setiProType(IProType iProType) {
        this.iProType = iProType;
    }

    /**
     * Must be called before a device, organization or community picker is confirmed, because their
     * callbacks use this field.
     */
    public void setDeviceCount(DeviceCount deviceCount) {
        this.deviceCount = deviceCount;
    }

    public void setiRubbishType(IRubbishType iRubbishType) {
        this.iRubbishType = iRubbishType;
    }

    public void setiShopType(IShopType iShopType) {
        this.iShopType = iShopType;
    }

    public void setiProgressType(IProgressType iProgressType) {
        this.iProgressType = iProgressType;
    }

    /**
     * 获取手机mac地址
     */
    public static String getMac() {
        String strMacAddr = "";
        String strMacAddrFirst = "";
        Process pp = null;
        try {
            pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            for (; null != strMacAddr; ) {
                strMacAddrFirst = input.readLine();
                if (strMacAddrFirst != null) {
                    strMacAddr = strMacAddrFirst.trim();
                    break;
                }
                strMacAddr = strMacAddrFirst;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The returned value is the one getMacAddress builds; this call is reached whether the
        // process read finishes or fails with a printed stack trace.
        return getMacAddress();
    }

    /**
     * Looks up eth1, then wlan0, and formats that interface's hardware address. A missing
     * interface, a missing address or a SocketException each return the same fixed fallback
     * string.
     */
    public static String getMacAddress() {
        String strMacAddr = null;
        try {
            StringBuffer buf = new StringBuffer();
            //通过名称获取以太口网的MAC物理地址(获取网络接口)
            NetworkInterface networkInterface = NetworkInterface.getByName("eth1");
            if (networkInterface == null) {
                networkInterface = NetworkInterface.getByName("wlan0");
            }
            //有可能没有以太口网，必须为空判断
            if (networkInterface == null) {
                strMacAddr = "02:00:00:00:00:02";
                return strMacAddr;
            }
            // getHardwareAddress returns null when the address does not exist or cannot be
            // accessed, which the next check handles.
            byte[] addr = networkInterface.getHardwareAddress();//网络接口的内部身份，取得设备内部独立的MAC地址
            if (addr == null) {
                strMacAddr = "02:00:00:00:00:02";
                return strMacAddr;
            }

            for (byte b : addr) {
                // %02X prints each byte as two uppercase hex digits and treats negative bytes as
                // unsigned. For example, bytes 0x0A and 0xBF give "0A:BF:" before the trailing
                // colon is removed.
                buf.append(String.format("%02X:", b)); //format格式化
            }
            // Removes the trailing colon; an empty address array leaves buf empty, so "" is
            // returned.
            if (buf.length() > 0) {
                buf.deleteCharAt(buf.length() - 1);
            }
            return buf.toString();
        } catch (SocketException e) {
            e.printStackTrace();
            return strMacAddr = "02:00:00:00:00:02";
        }
    }

    /**
     * Joins the strings with commas and no trailing separator, so ["a","b","c"] gives "a,b,c". A
     * list that CommUtil.isEmpty accepts gives "".
     */
    public static String getString(List<String> list) {
        StringBuilder sb = new StringBuilder();
        if (!CommUtil.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (i < list.size() - 1) {
                    sb.append(list.get(i)).append(",");
                } else {
                    sb.append(list.get(i)).append("");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Reads keys 0 through size-1 in order, so the keys must be exactly those integers. map.get
     * returns null for an absent key, and StringBuilder writes it as "null". Example: {0:"x",
     * 1:"y"} gives "x,y", and an empty map gives "".
     */
    public static String chuli(Map<Integer, String> map) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < map.size(); i++) {
            String list = map.get(i);
            if (i < map.size() - 1) {
                sb.append(list).append(",");
            } else {
                sb.append(list).append("");
            }

        }
        return sb.toString();
    }

    /**
     * Comma-joins the check_id of each entry in list order, using the same separator rule as
     * getString.
     */
    public String getStrings(List<DeviceCheckInfoBeanEntity> list) {
        StringBuilder sb = new StringBuilder();
        if (!CommUtil.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (i < list.size() - 1) {
                    sb.append(list.get(i).check_id).append(",");
                } else {
                    sb.append(list.get(i).check_id).append("");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Same join as getStrings, applied to ListWeightByPd check_id values.
     */
    public String getStrin(List<ListWeightByPd> list) {
        StringBuilder sb = new StringBuilder();
        if (!CommUtil.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (i < list.size() - 1) {
                    sb.append(list.get(i).check_id).append(",");
                } else {
                    sb.append(list.get(i).check_id).append("");
                }
            }
        }
        return sb.toString();
    }
    /**
     * Joins gtypeId values, with String.valueOf turning each into text; ids 4 and 9 give "4,9".
     */
    public String getStringsClearAndMoveList(List<ClearAndMoveList> list) {
        StringBuilder sb = new StringBuilder();
        if (!CommUtil.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (i < list.size() - 1) {
                    sb.append(String.valueOf(list.get(i).gtypeId)).append(",");
                } else {
                    sb.append(String.valueOf(list.get(i).gtypeId)) ;
                }
            }
        }
        return sb.toString();
    }

    /**
     * Each entry becomes id-residue, with pairs separated by commas. For example, ids 3 and 5 with
     * residues 2 and 0 give "3-2,5-0", and an empty list gives "".
     */
    public String getStringsBuHuo(List<GoodsWayBean> list) {
        StringBuilder sb = new StringBuilder();
        if (!CommUtil.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (i < list.size() - 1) {
                    sb.append(list.get(i).getId()).append("-").append(list.get(i).getGoodswayResidue()).append(",");
                } else {
                    sb.append(list.get(i).getId()).append("-").append(list.get(i).getGoodswayResidue()).append("");
                }
            }
        }
        return sb.toString();
    }
}
