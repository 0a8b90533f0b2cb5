package com.syrovia.bitarray;

import java.util.Arrays;

/**
 * Bit i lives in bits[i / 32] at position i % 32, counted from the low bit. Storage grows only to
 * ceil(size / 32) ints (minimum 1), so equal sizes mean equal array lengths, which equals relies
 * on.
 */
public final class BitArray implements Cloneable {

	private int[] bits;
	private int size;

	public BitArray() {
		this.size = 0;
		this.bits = new int[1];
	}

	private BitArray(int[] bits, int size) {
		super();
		this.bits = bits;
		this.size = size;
	}

	/**
	 * @param size
	 *            bit array size to ensure
	 */
	private void ensureCapacity(int size) {
		// bits.length << 5 is the capacity in bits. Growth is exact, not doubled: 33 bits need 2
		// ints.
		if (size > bits.length << 5) {
			int[] newBits = new int[(size + 31) / 32];
			System.arraycopy(bits, 0, newBits, 0, bits.length);
			this.bits = newBits;
		}
	}

	/**
	 * @return size of bit array
	 */
	public int getSize() {
		return size;
	}

	/**
	 * Appends the least-significant bits, from value, in order from most-significant to least-significant. For example, appending 6 bits from 0x000001E will append
	 * the bits 0, 1, 1, 1, 1, 0 in that order.
	 * 
	 * @param value
	 *            {@code int} containing bits to append
	 * @param numBits
	 *            bits from {@code value} to append
	 */
	public void appendBits(int value, int numBits) {
		if (numBits < 0 || numBits > 32) {
			throw new IllegalArgumentException("Num bits must be between 0 and 32");
		}
		int nextSize = size;
		// Grows once up front so the per-bit appends below do not reallocate.
		ensureCapacity(nextSize + numBits);
		for (int numBitsLeft = numBits; numBitsLeft > 0; numBitsLeft--) {
			appendBit(((value >> (numBitsLeft - 1)) & 0x01) == 1);
		}
	}

	/**
	 * Reads 8 bits per byte starting at bitOffset; the first bit read becomes the byte's most
	 * significant bit.
	 */
	public void toBytes(int bitOffset, byte[] array, int offset, int numBytes) {
		for (int i = 0; i < numBytes; i++) {
			int theByte = 0;
			for (int j = 0; j < 8; j++) {
				if (get(bitOffset)) {
					theByte |= 1 << (7 - j);
				}
				bitOffset++;
			}
			array[offset + i] = (byte) theByte;
		}
	}

	/**
	 * Appends a bit array to this bit array
	 * 
	 * @param other
	 *            to be appended
	 */
	public void appendBitArray(BitArray other) {
		int otherSize = other.size;
		ensureCapacity(size + otherSize);
		for (int i = 0; i < otherSize; i++) {
			appendBit(other.get(i));
		}
	}

	/**
	 * @param bit
	 *            set to true to change that bit to 1, false to 0
	 */
	public void appendBit(boolean bit) {
		ensureCapacity(size + 1);
		if (bit) {
			bits[size / 32] |= 1 << (size & 0x1F);
		}
		size++;
	}

	/**
	 * @param i
	 *            bit to get
	 * @return true iff bit i is set
	 */
	public boolean get(int i) {
		// There is no check against size. An index past the backing array throws
		// ArrayIndexOutOfBoundsException.
		return (bits[i / 32] & (1 << (i & 0x1F))) != 0;
	}

	/**
	 * @return number of bytes needed to represent all bits in the array.
	 */
	public int getSizeInBytes() {
		// Rounds up: 9 bits need 2 bytes.
		return (size + 7) / 8;
	}

	public void xor(BitArray other) {
		// Compares backing lengths, not sizes: 40 and 64 bits both use 2 ints and pass.
		if (bits.length != other.bits.length) {
			throw new IllegalArgumentException("Sizes don't match");
		}
		for (int i = 0; i < bits.length; i++) {
			bits[i] = bits[i] ^ other.bits[i];
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Copies the int array, so the clone shares no storage.
		return new BitArray(bits.clone(), size);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof BitArray)) {
			return false;
		}
		BitArray other = (BitArray) o;
		return size == other.size && Arrays.equals(bits, other.bits);
	}

	@Override
	public int hashCode() {
		return 31 * size + Arrays.hashCode(bits);
	}

	@Override
	public String toString() {
		// A space comes before each group of 8, so 10 bits print as 12 characters starting with a
		// space.
		StringBuilder result = new StringBuilder(size);
		for (int i = 0; i < size; i++) {
			if ((i & 0x07) == 0) {
				result.append(' ');
			}
			result.append(get(i) ? 'X' : '.');
		}
		return result.toString();
	}
}

// vim: ts=4:noet:hlsearch:nobk:nowb:
