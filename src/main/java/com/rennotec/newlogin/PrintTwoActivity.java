package com.rennotec.newlogin;

import com.rennotec.newlogin.activity.PrintUserInfoActivity;

/**
 * 手机蓝牙打印居民二维码：CateWorkActivity 以 "CateWorkBeanEntity" 和 type "1" 打开，
 * 与 PrintUserInfoActivity 的 type "1" 同一流程
 */
public class PrintTwoActivity extends PrintUserInfoActivity {
}
