/*
 * Fits an EditText with a MoneyInputFilter set to three decimals and a cap of 999999.
 */
package com.rennotec.utils;

import android.text.InputFilter;
import android.widget.EditText;

/**
 * 重量输入框：最多3位小数，最大999999
 */
public class EditViewUtils {

    public static void setEditType(EditText editText) {
        MoneyInputFilter moneyInputFilter = new MoneyInputFilter();
        moneyInputFilter.setDecimalLength(3); //设置输入小数长度为3
        moneyInputFilter.setMaxValue(999999); //设置最大值
        // setFilters replaces any filters already on the field, such as a length limit.
        editText.setFilters(new InputFilter[]{moneyInputFilter});
    }
}
