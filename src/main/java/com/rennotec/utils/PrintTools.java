/*
 * Drives the terminal's built-in printer. The constructor opens it and sets the gray level.
 * printQRCode renders a QR bitmap with ZXingUtils and prints it, then prints one centred line
 * beneath and, if asked, feeds paper. Both public print methods run the same private steps in the
 * same order.
 */
package com.rennotec.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import hardware.print.printer;

/**
 * 终端机（5501H）内置打印机：打印二维码和一行居中文字
 */
public class PrintTools {
    /**
     * Opened once in the constructor; every print call uses this instance.
     */
    private printer mPrinter = new printer();

    public PrintTools() {
        mPrinter.Open();
        mPrinter.SetGrayLevel((byte) 8);
    }

    /**
     * 先打二维码再打文字
     *
     * @param x,y         二维码左边和上边的留白
     * @param feed        打完后是否走纸
     * @param qrContent   二维码内容
     * @param text        二维码下的文字
     */
    public void printQRCode(int x, int y, int width, int height, boolean feed, String qrContent, String text) {
        // If the content is empty or encoding fails, printQR prints nothing, but the text below is
        // still printed.
        printQR(x, y, width, height, qrContent);
        printText(text);
        if (feed) {
            mPrinter.Step((byte) 0x78);
        }
    }

    /**
     * 参数顺序为 文字、二维码内容，打印顺序同 printQRCode
     */
    public void printQRCode1(int x, int y, int width, int height, boolean feed, String text, String qrContent) {
        // Only swaps the argument order; the output is the same as printQRCode.
        printQRCode(x, y, width, height, feed, qrContent, text);
    }

    private void printQR(int x, int y, int width, int height, String content) {
        Bitmap qr = ZXingUtils.createQRImage(content, width, height);
        if (qr == null) {
            return;
        }
        // The canvas is x wider and y taller than the code and filled white, and the code is drawn
        // at (x, y), so x and y become blank margins; e.g. 200x200 with x=20 and y=10 prints a
        // 220x210 image.
        Bitmap bitmap = Bitmap.createBitmap(width + x, height + y, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(qr, x, y, null);
        mPrinter.PrintBitmap(bitmap);
    }

    private void printText(String text) {
        // A text line is built between this init call and PrintLineEnd.
        mPrinter.PrintLineInit(30);
        mPrinter.PrintLineStringByType(text, 20, printer.PrintType.Centering, false);
        mPrinter.PrintLineEnd();
    }
}
