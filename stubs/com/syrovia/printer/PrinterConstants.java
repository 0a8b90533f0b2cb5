// Stand-in for the label printer SDK's PrinterConstants. ENCODED_LSPP_NAMES is the string
// resource of LSPP printer names; this build has no such resource (0), as LSPP is off (DzPrinter).
package com.syrovia.printer;

public class PrinterConstants {
    public static final int ENCODED_LSPP_NAMES = 0;
}
