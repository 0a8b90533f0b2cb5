/*
 * Splits a byte stream into binary packages and text command lines and passes each to onPackage or
 * onCommand. Bytes collect in a 512-byte buffer whose first byte picks the mode: the leading byte
 * means a package, 0-126 means a line ended by NUL, CR or LF, and anything else is an error.
 * onByteReceived adds the timing state kept in suspendUntil.
 */
package com.syrovia.bluetooth;

import android.os.SystemClock;
import android.text.TextUtils;

import com.syrovia.common.ByteArrayUtils;
import com.syrovia.common.HexUtils;
import com.syrovia.common.StringUtils;
import com.syrovia.data.DataPackage;

import java.io.InputStream;
import java.io.InvalidObjectException;

public abstract class PacketReader extends StreamReader {

	private static final int BLOCK_SIZE = 512;

	public static interface Listener {
	}

	private byte[] buffer = new byte[BLOCK_SIZE];
	private int length = 0;
	private Listener listener = null;
	/**
	 * 0 means idle, a positive value is the deadline for a partial buffer, and a negative value is
	 * the negated end of an error pause.
	 */
	private long suspendUntil = 0;

	private boolean handleByte(byte bb) {
		if (length >= BLOCK_SIZE) {
			LOG.error("Package exceeds max package size!");
			return false;
		}

		buffer[length++] = bb;

		// parse runs again after every byte; null means the package is incomplete, so bytes keep
		// collecting.
		if (buffer[0] == DataPackage.LEADING_BYTE) {
			try {
				DataPackage pkg = DataPackage.parse(buffer, 0, length);
				if (pkg != null) {
					if (LOG.isDebugEnabled()) {
						LOG.debug("onReadPackage: " + ByteArrayUtils.toHexString(buffer, 0, length));
					}

					try {
						onPackage(pkg);
					} catch (Exception e) {
						e.printStackTrace();
					}

					length = 0;
				}
			} catch (InvalidObjectException e) {
				LOG.error("Invalid package: " + ByteArrayUtils.toHexString(buffer, 0, length));
				e.printStackTrace();
				return false;
			}
		} else if (buffer[0] >= 0 && buffer[0] < 127) {
			if (bb == 0 || bb == '\r' || bb == '\n') {
				if (length > 1) {
					String cmd = StringUtils.fromBytes(buffer, 0, length);
					if (cmd == null) {
						LOG.error("Invalid command: " + ByteArrayUtils.toHexString(buffer, 0, length));
						return false;
					} else {
						cmd = cmd.trim();
						if (!TextUtils.isEmpty(cmd)) {
							if (LOG.isDebugEnabled()) {
								LOG.debug("onReadCommand: " + cmd);
							}

							try {
								onCommand(cmd);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}

				length = 0;
			}
		} else {
			LOG.error("Invalid leading byte: " + ByteArrayUtils.toHexString(buffer, 0, length));
			return false;
		}

		return true;
	}

	public PacketReader(InputStream stream) {
		super(stream);
	}

	@Override
	protected final void onByteReceived(byte b) {
		final long PKG_RESUME = 1000; // ms, 错误后需要暂停的时间

		final long PKG_TIMEOUT = 10000;// ms, 单个包内字节的超时时间。

		long tick = SystemClock.uptimeMillis();

		// Example: a partial buffer fed at tick 5000 has a deadline of 15000. A byte at 15500
		// discards it, is dropped, and sets -16500; a byte at 16200 is dropped and sets -17200.
		// Input resumes only after 1000 ms of silence.
		if (suspendUntil > 0) {
			// 单个包超时，清除前面的临时数据
			if (tick >= suspendUntil) {
				if (length != 0) {
					// 错误的数据
					LOG.error("Ignored data: " + ByteArrayUtils.toHexString(buffer, 0, length));

					length = 0;
				}

				if (tick < suspendUntil + PKG_RESUME) {
					// 错误的数据
					LOG.error("Ignored data: 0x" + HexUtils.toHexString(b, false));

					suspendUntil = -(tick + PKG_RESUME);
					return;
				}
			}
		} else if (suspendUntil < 0) {
			// 如果有错，就等一定时间。
			if (tick < -suspendUntil) {
				// 错误的数据
				LOG.error("Ignored data: 0x" + HexUtils.toHexString(b, false));

				suspendUntil = -(tick + PKG_RESUME);
				return;
			}
		}

		// An error pauses input; a finished package or line returns to idle; otherwise the 10 s
		// timeout restarts.
		if (!handleByte(b)) {
			suspendUntil = -(tick + PKG_RESUME);
			length = 0;
		} else if (length <= 0) {
			suspendUntil = 0;
		} else {
			suspendUntil = tick + PKG_TIMEOUT;
		}
	}

	protected abstract void onPackage(DataPackage pkg);

	protected abstract void onCommand(String command);
}

// vim: ts=4:noet:hlsearch:nobk:nowb:
