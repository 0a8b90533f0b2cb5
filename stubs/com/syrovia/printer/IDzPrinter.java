// Stand-in for the label printer SDK's IDzPrinter: the printer types the app uses, and the
// printers on offer: the paired Bluetooth devices.
package com.syrovia.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.List;

public interface IDzPrinter {

    enum PrinterState {
        Disconnected, Connecting, Connected, Connected2
    }

    enum PrintProgress {
        Success, Failed
    }

    enum ProgressInfo {
    }

    class PrinterAddress {
        public final String shownName;
        public final String macAddress;

        public PrinterAddress(String shownName, String macAddress) {
            this.shownName = shownName;
            this.macAddress = macAddress;
        }
    }

    class PrinterInfo {
        public final String deviceName;
        public final String deviceAddress;

        public PrinterInfo(String deviceName, String deviceAddress) {
            this.deviceName = deviceName;
            this.deviceAddress = deviceAddress;
        }
    }

    class Factory {
        /** The paired Bluetooth devices; empty without an adapter or Bluetooth permission. */
        public static List<PrinterAddress> getAllPrinters() {
            List<PrinterAddress> printers = new ArrayList<PrinterAddress>();
            try {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter != null) {
                    for (BluetoothDevice device : adapter.getBondedDevices()) {
                        printers.add(new PrinterAddress(device.getName(), device.getAddress()));
                    }
                }
            } catch (Throwable e) {
            }
            return printers;
        }
    }
}
