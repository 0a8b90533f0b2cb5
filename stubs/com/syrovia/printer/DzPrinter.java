// Stand-in for the label printer SDK's DzPrinter: the stand-in printer speaks no LSPP link.
package com.syrovia.printer;

public class DzPrinter {
    public static boolean isLsppEnabled() {
        return false;
    }
}
