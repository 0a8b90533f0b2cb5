/*
 * Builds lists of labelled settings entries for three setting groups: setData gives four entries,
 * setEnableData nine and setUItrData three. Each method loops over the indices, sets the label
 * that matches the index, leaves the entry unchecked and uses the index as its id. The id
 * therefore equals the entry's position in the returned list. Nothing is cached, so every call
 * returns new objects.
 */
package com.rennotec.locationdata;

import com.rennotec.newlogin.entity.bean.DataSetBean;
import com.rennotec.newlogin.entity.bean.EnableBean;
import com.rennotec.newlogin.entity.bean.UItrBean;

import java.util.ArrayList;
import java.util.List;

public class PersonLocationData {
    public static List<DataSetBean> setData() {

        List<DataSetBean> dataSets = new ArrayList<>();

        // Index 0 to 3 picks the label; an index with no matching branch would leave the name
        // unset.
        for (int i = 0; i < 4; i++) {
            DataSetBean dataSet = new DataSetBean();
            if (i == 0) {
                dataSet.name = "桶内传感器组数";
            }
            if (i == 1) {
                dataSet.name = "分类按键数量";
            }

            if (i == 2) {
                dataSet.name = "音量设置";
            }
            if (i == 3) {

                dataSet.name = "投口开启保持时间";
            }
            dataSet.isChecked = false;
            // The id is the loop index, so callers can look an entry up by position or by id.
            dataSet.id = i;
            dataSets.add(dataSet);
        }

        return dataSets;
    }

    public static List<EnableBean> setEnableData() {

        List<EnableBean> dataSets = new ArrayList<>();

        // Nine flags, ids 0 to 8, each starting unchecked.
        for (int i = 0; i < 9; i++) {
            EnableBean dataSet = new EnableBean();
            if (i == 0) {
                dataSet.name = "刷卡直接开启使能";
            }
            if (i == 1) {
                dataSet.name = "按键直接开启使能";
            }

            if (i == 2) {
                dataSet.name = "错误语音提示使能";
            }
            if (i == 3) {
                dataSet.name = "称重使能";
            }

            if (i == 4) {

                dataSet.name = "内网调试使能";
            }
            if (i == 5) {
                dataSet.name = "RFID使能";
            }
            if (i == 6) {
                dataSet.name = "投口开启电流输出";
            }
            if (i == 7) {
                dataSet.name = "打印机使能与打印设备ID";
            }
            if (i == 8) {
                dataSet.name = "卡号使能";
            }
            dataSet.isChecked = false;
            dataSet.id = i;
            dataSets.add(dataSet);
        }

        return dataSets;
    }


    public static List<UItrBean> setUItrData() {

        List<UItrBean> dataSets = new ArrayList<>();

        // Three entries, ids 0 to 2, built the same way as setData.
        for (int i = 0; i < 3; i++) {
            UItrBean dataSet = new UItrBean();
            if (i == 0) {
                dataSet.name = "超声波灵敏度";
            }
            if (i == 1) {
                dataSet.name = "传感器到桶底距离";
            }

            if (i == 2) {
                dataSet.name = "内筒深度";
            }
            dataSet.isChecked = false;
            dataSet.id = i;
            dataSets.add(dataSet);
        }

        return dataSets;
    }

}
