/*
 * Classifies Bluetooth printer names into connection types, and wraps the platform
 * BluetoothAdapter for bonding, naming and printer lookup. The public getConnectionType overloads
 * and isSupported all lead to parseConnectionType. It first matches the configured name list, then
 * checks a numeric suffix after the last '-' to pick SPP, Dual or BLE and, if asked, a print
 * resolution. getSupportedDevices filters bonded devices through the same check. Most lookups
 * catch failures and return null, an empty string or false instead of throwing.
 */
package com.syrovia.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.text.TextUtils;

import com.syrovia.barcode.encode.BaseEncoder;
import com.syrovia.common.Logger;
import com.syrovia.common.StringUtils;
import com.syrovia.printer.DzPrinter;
import com.syrovia.printer.IDzPrinter;
import com.syrovia.printer.PrinterConstants;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public final class BluetoothUtils {
	private static Logger LOG = Logger.getLogger("Bluetooth.Utils");

	public static final UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	/**
	 * Decoded once when the class loads; parseConnectionType splits it into names that must equal
	 * a whole device name, ignoring case.
	 */
	private static String lsppDeviceNames = BaseEncoder.getString2(PrinterConstants.ENCODED_LSPP_NAMES);

	/**
	 * Returns null instead of throwing when the adapter is null or rejects the address, for
	 * example a malformed MAC string.
	 */
	public static BluetoothDevice getRemoteDevice(BluetoothAdapter adapter, String address) {
		if (adapter != null) {
			try {
				return adapter.getRemoteDevice(address);
			} catch (Exception e) {
				LOG.info("BluetoothUtils.getRemoteDevice(.., %s) failed for %s", address, e.toString());
			}
		}

		return null;
	}

	public static BluetoothDevice getRemoteDevice(String address) {
		try {
			// getDefaultAdapter returns null on hardware without Bluetooth; the Throwable catch
			// also covers errors from the platform call itself.
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			return adapter != null ? getRemoteDevice(adapter, address) : null;
		} catch (Throwable e) {
			LOG.info("BluetoothUtils.getRemoteDevice(%s) failed for %s", address, e.toString());
		}

		return null;
	}

	public static ConnectionType getConnectionType(String address, ConnectionHint hint) {
		return parseConnectionType(address, true, hint);
	}

	public static enum ConnectionType {
		None, LSPP, SPP, BLE, Dual,
	}

	public static class ConnectionHint {
		public int dpi = 203;
	}

	/**
	 * Example: for name "X-201700000" the code is "201700000"; 2*2+0*3+1*5 gives 9 and the rest
	 * are zeros, checks.charAt(9) is '7', which equals code.charAt(3), so the check passes. The
	 * digits "01" give 1/20=0, which is SPP, and digit 4 '0' gives 0%5=0, so hint.dpi becomes 305.
	 */
	private static ConnectionType parseConnectionType(String address, boolean supportLspp, ConnectionHint hint) {
		if (!TextUtils.isEmpty(address)) {
			if (DzPrinter.isLsppEnabled()) {
				String[] lsppNames = StringUtils.split(lsppDeviceNames);
				if (lsppNames != null && lsppNames.length > 0) {
					for (String lsppName : lsppNames) {
						if (address.equalsIgnoreCase(lsppName.trim())) {
							return ConnectionType.LSPP;
						}
					}
				}
			}

			// Requires a dash after index 0 and at least eight characters after it, so charAt(3)
			// and the two-digit slice below are always in range.
			int posSuffix = address.lastIndexOf('-');
			if (posSuffix <= 0 || posSuffix + 8 >= address.length()) {
				return ConnectionType.None;
			}

			// Lookup table indexed by the weighted digit sum modulo 10; the chosen character must
			// equal the code's fourth digit.
			final String checks = "5682904137";

			String code = address.substring(posSuffix + 1);
			if (!TextUtils.isDigitsOnly(code)) {
				return ConnectionType.None;
			}

			// 长度不足9位且第4位为0的旧版型号编码，不校验。
			if (code.length() >= 9 || code.charAt(3) != '0') { // 校验正确性。
				// 前三位权重依次为2、3、5。
				int check = (code.charAt(0) - '0') * 2 + (code.charAt(1) - '0') * 3 + (code.charAt(2) - '0') * 5;
				for (int i = 4; i < code.length(); ++i) {
					// 第4位为校验位；之后奇数位权重为9，偶数位为7。
					if ((i & 0x01) != 0) {
						check += (code.charAt(i) - '0') * 9;
					} else {
						check += (code.charAt(i) - '0') * 7;
					}
				}

				// Every product is non-negative, so check % 10 is always a valid index from 0 to
				// 9.
				if (checks.charAt(check % 10) != code.charAt(3)) {
					return ConnectionType.None;
				}
			}

			ConnectionType type;
			// Digits 1-2 are read as a number from 00 to 99, and each band of 20 picks a type:
			// 00-19 SPP, 20-39 Dual, 40-59 BLE, 60 and above None. For example "45" gives 2, which
			// is BLE.
			switch (Integer.parseInt(code.substring(1, 1 + 2)) / 20) {
			case 0:
				type = ConnectionType.SPP;
				break;
			case 1:
				type = ConnectionType.Dual;
				break;
			case 2:
				type = ConnectionType.BLE;
				break;
			default:
				return ConnectionType.None;
			}

			// The hint is filled only once a type is found; cases 0-4 cover every remainder, so
			// dpi is always set.
			if (hint != null) {
				if (code.length() < 9) {
					hint.dpi = 203;
				} else {
					switch ((code.charAt(4) - '0') % 5) {
					case 0:
						hint.dpi = 305;
						break;
					case 1:
						hint.dpi = 180;
						break;
					case 2:
						hint.dpi = 203;
						break;
					case 3:
						hint.dpi = 300;
						break;
					case 4:
						hint.dpi = 600;
						break;
					}
				}
			}

			return type;
		}

		return ConnectionType.None;
	}

	/**
	 * Never returns null; the set is empty when Bluetooth is unavailable or no bonded device name
	 * parses to a type.
	 */
	public static Set<BluetoothDevice> getSupportedDevices() {
		Set<BluetoothDevice> devices = getBondedDevices();
		Set<BluetoothDevice> o = new HashSet<BluetoothDevice>();

		if (devices != null) {
			for (BluetoothDevice device : devices) {
				if (isSupported(device)) {
					o.add(device);
				}
			}
		}

		return o;
	}

	/**
	 * Each close has its own try, so a failure on one stream still lets the other stream and the
	 * socket close; all errors are dropped.
	 */
	public static void closeSocket(BluetoothSocket socket) {
		if (socket != null) {
			try {
				socket.getInputStream().close();
			} catch (Throwable e) {
			}
			try {
				socket.getOutputStream().close();
			} catch (Throwable e) {
			}
			try {
				socket.close();
			} catch (Throwable e) {
			}
		}
	}

	/**
	 * 执行与蓝牙设备的配对请求。 */
	public static boolean createBond(BluetoothDevice device) {
		// Looks up and calls createBond by reflection; any lookup, access or invocation failure
		// prints the trace and gives false.
		try {
			Method m = device.getClass().getMethod("createBond");
			return (Boolean) m.invoke(device);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 设置与蓝牙设备配对时使用的配对码。 */
	public static boolean setPin(BluetoothDevice device, String pinStr) {
		try {
			// A null pinStr or any other exception here returns false without logging.
			return setPinBytes(device, pinStr.getBytes("UTF-8"));
		} catch (Exception e) {
		}
		return false;
	}

	private static boolean setPinBytes(BluetoothDevice device, byte[] pinBytes) {
		try {
			Method m = device.getClass().getMethod("setPin", byte[].class);
			return (Boolean) m.invoke(device, pinBytes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static ConnectionType getConnectionType(BluetoothDevice device) {
		// Classifies by the device's name, not its MAC address; a null name gives None through the
		// empty check.
		return device != null ? parseConnectionType(device.getName(), true, null) : ConnectionType.None;
	}

	private static String getDeviceName(BluetoothAdapter adapter, String address) {
		try {
			BluetoothDevice device = getRemoteDevice(adapter, address);
			return device != null ? device.getName() : "";
		} catch (Throwable e) {
		}

		return "";
	}

	public static String getDeviceName(String address) {
		// getDefaultAdapter runs outside any try here; a null adapter still yields "" because
		// getRemoteDevice returns null for it.
		return getDeviceName(BluetoothAdapter.getDefaultAdapter(), address);
	}

	public static void cancelDiscovery() {
		try {
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			if (adapter != null && adapter.isDiscovering()) {
				adapter.cancelDiscovery();
			}
		} catch (Throwable e) {
		}
	}

	/**
	 * Cuts from the last '-' onward when that dash is past index 0, so "P1-12345678" becomes "P1";
	 * null, empty or dash-free input is returned unchanged.
	 */
	public static String stripSuffix(String address) {
		if (!TextUtils.isEmpty(address)) {
			int posSuffix = address.lastIndexOf('-');
			if (posSuffix > 0) {
				address = address.substring(0, posSuffix);
			}
		}

		return address;
	}

	private static Set<BluetoothDevice> getBondedDevices() {
		try {
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			// Gives null rather than an empty set; getSupportedDevices checks for this.
			return adapter != null ? adapter.getBondedDevices() : null;
		} catch (Throwable e) {
			LOG.info("BluetoothUtils.getBondedDevices() failed for %s", e.toString());
		}

		return null;
	}

	public static boolean isSupported(BluetoothDevice device) {
		return getConnectionType(device) != ConnectionType.None;
	}

	public static ConnectionType getConnectionType(String address) {
		return parseConnectionType(address, true, null);
	}

	public static IDzPrinter.PrinterAddress findPrinter(String address) {
		IDzPrinter.PrinterAddress printer = null;

		List<IDzPrinter.PrinterAddress> printers = IDzPrinter.Factory.getAllPrinters();
		if (printers == null || TextUtils.isEmpty(address)) {
			return null;
		}

		// A colon after index 0 marks a MAC address; otherwise each split name is compared with a
		// printer's shown name, both whole and with its suffix stripped.
		if (address.indexOf(':') > 0) {
			// MAC地址匹配
			for (IDzPrinter.PrinterAddress device : printers) {
				if (address.equalsIgnoreCase(device.macAddress)) {
					printer = device;
					break;
				}
			}
		} else {
			String[] names = StringUtils.split(address);
			for (String name : names) {
				if (!TextUtils.isEmpty(name)) {
					for (IDzPrinter.PrinterAddress device : printers) {
						if (name.equalsIgnoreCase(device.shownName)) {
							printer = device;
							// break leaves only the inner loop, so a match for a later name
							// replaces one found for an earlier name.
							break;
						} else if (name.equalsIgnoreCase(stripSuffix(device.shownName))) {
							printer = device;
							break;
						}
					}
				}
			}
		}

		return printer;
	}
}

// vim: ts=4:noet:hlsearch:nobk:nowb:
