// Stand-in for the label printer SDK's LPAPI. There is no printer here: opening any offered
// printer succeeds, a committed job is taken and reported printed. State changes and print
// results reach the Callback on the main thread, after the call that caused them has returned.
package com.syrovia.lpapi;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.syrovia.printer.IDzPrinter;

import java.util.ArrayList;
import java.util.List;

public class LPAPI {

    public interface Callback {
        void onStateChange(IDzPrinter.PrinterAddress printer, IDzPrinter.PrinterState state);

        void onPrintProgress(IDzPrinter.PrinterAddress printer, Object bitmap, IDzPrinter.PrintProgress progress, Object addInfo);

        void onProgressInfo(IDzPrinter.ProgressInfo info, Object data);

        void onPrinterDiscovery(IDzPrinter.PrinterAddress printer, IDzPrinter.PrinterInfo info);
    }

    public static class Factory {
        public static LPAPI createInstance(Callback callback) {
            return new LPAPI(callback);
        }
    }

    private final Callback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IDzPrinter.PrinterAddress printer;
    private IDzPrinter.PrinterState state = IDzPrinter.PrinterState.Disconnected;
    private List<String> job;

    private LPAPI(Callback callback) {
        this.callback = callback;
    }

    /** The offered printers whose name starts with name; all of them for an empty name. */
    public List<IDzPrinter.PrinterAddress> getAllPrinterAddresses(String name) {
        List<IDzPrinter.PrinterAddress> printers = new ArrayList<IDzPrinter.PrinterAddress>();
        for (IDzPrinter.PrinterAddress p : IDzPrinter.Factory.getAllPrinters()) {
            if (TextUtils.isEmpty(name) || (p.shownName != null && p.shownName.startsWith(name))) {
                printers.add(p);
            }
        }
        return printers;
    }

    public boolean openPrinterByAddress(final IDzPrinter.PrinterAddress address) {
        if (address == null) {
            return false;
        }
        printer = address;
        state = IDzPrinter.PrinterState.Connecting;
        handler.post(new Runnable() {
            @Override
            public void run() {
                state = IDzPrinter.PrinterState.Connected;
                callback.onStateChange(address, state);
            }
        });
        return true;
    }

    public IDzPrinter.PrinterState getPrinterState() {
        return state;
    }

    public IDzPrinter.PrinterInfo getPrinterInfo() {
        return printer == null ? null : new IDzPrinter.PrinterInfo(printer.shownName, printer.macAddress);
    }

    /** Starts a label of the given size (mm). */
    public void startJob(double width, double height, int orientation) {
        // The size and orientation are ignored, and the job only lists what was drawn. The SDK
        // lays the label out to them.
        job = new ArrayList<String>();
    }

    public void draw2DQRCode(String text, double x, double y, double size) {
        if (job != null) {
            job.add("QR " + text);
        }
    }

    public void drawText(String text, double x, double y, double width, double height, double fontHeight) {
        if (job != null) {
            job.add("TEXT " + text);
        }
    }

    /** Takes the started job if a printer is connected; its result follows through onPrintProgress. */
    public boolean commitJob() {
        if (job == null || state != IDzPrinter.PrinterState.Connected) {
            return false;
        }
        job = null;
        final IDzPrinter.PrinterAddress address = printer;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onPrintProgress(address, null, IDzPrinter.PrintProgress.Success, null);
            }
        });
        return true;
    }

    /** Closes the printer; results not yet reported are dropped. */
    public void quit() {
        handler.removeCallbacksAndMessages(null);
        printer = null;
        state = IDzPrinter.PrinterState.Disconnected;
    }
}
