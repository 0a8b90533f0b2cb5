package com.syrovia.data;

import java.io.InvalidObjectException;

/**
 * A binary package: LEADING_BYTE, command, data length n (0-255), n data bytes, then a checksum
 * byte, the low 8 bits of the sum of command, length and data.
 */
public final class DataPackage {
	public static final byte LEADING_BYTE = 0x7F;

	public final int command;
	public final byte[] data;

	private DataPackage(int command, byte[] data) {
		this.command = command;
		this.data = data;
	}

	/**
	 * Returns null while the bytes hold less than a whole package; throws when they don't start
	 * with LEADING_BYTE or the checksum is wrong.
	 */
	public static DataPackage parse(byte[] buffer, int offset, int length) throws InvalidObjectException {
		if (length < 1 || buffer[offset] != LEADING_BYTE) {
			throw new InvalidObjectException("No leading byte");
		}
		if (length < 4) {
			return null;
		}
		int size = buffer[offset + 2] & 0xFF;
		if (length < 4 + size) {
			return null;
		}
		int sum = 0;
		for (int i = offset + 1; i < offset + 3 + size; i++) {
			sum += buffer[i];
		}
		if ((byte) sum != buffer[offset + 3 + size]) {
			throw new InvalidObjectException("Checksum error");
		}
		byte[] data = new byte[size];
		System.arraycopy(buffer, offset + 3, data, 0, size);
		return new DataPackage(buffer[offset + 1] & 0xFF, data);
	}
}

// vim: ts=4:noet:hlsearch:nobk:nowb:
