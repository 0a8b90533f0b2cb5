package com.rennotec.scanner;

/**
 * 新款终端机（5501H）的扫描：扫描头同样按键盘方式输出，结果以 "codedContent" 返回
 */
public class NewDeviceScannerActivity extends ScanActivity {
}
