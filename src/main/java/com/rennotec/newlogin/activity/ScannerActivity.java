package com.rennotec.newlogin.activity;

import com.rennotec.scanner.ScanActivity;

/**
 * 内置打印机的手持终端的扫描：扫描头同样按键盘方式输出，结果以 "codedContent" 返回
 */
public class ScannerActivity extends ScanActivity {
}
