/*
 * Tests BitArray, a growable bit list stored in 32-bit ints. Bits are appended most significant
 * first and read back by index, as strings of X and '.', or packed into bytes. Further checks
 * cover the appendBits range, xor between arrays of equal storage length, and clone and equals.
 */
package com.syrovia.bitarray;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class BitArrayTest {

    @Test
    public void appendsReadsAndPacksBits() {
        BitArray a = new BitArray();
        // appendBits writes the low numBits bits, highest first: 0x1E in six bits is 011110.
        a.appendBits(0x1E, 6);           // 0 1 1 1 1 0
        a.appendBit(true);
        BitArray b = new BitArray();
        b.appendBits(0x5, 3);            // 1 0 1
        a.appendBitArray(b);
        // 6 + 1 + 3 = 10 bits, which fill two bytes.
        assertEquals(10, a.getSize());
        assertEquals(2, a.getSizeInBytes());
        // A space comes before each group of eight bits; X is set and '.' clear.
        assertEquals(" .XXXX.XX .X", a.toString());

        byte[] bytes = new byte[2];
        a.toBytes(0, bytes, 0, 2);
        // first bit read is the byte's top bit; bits past the size read as 0
        assertArrayEquals(new byte[]{(byte) 0x7B, (byte) 0x40}, bytes);

        // bits past the first 32 go to a second int
        BitArray wide = new BitArray();
        wide.appendBits(0, 32);
        wide.appendBits(0x3, 2);
        assertFalse(wide.get(31));
        assertTrue(wide.get(32));
        assertTrue(wide.get(33));
        byte[] one = new byte[1];
        wide.toBytes(30, one, 0, 1);
        // Bits 30 and 31 are 0, 32 and 33 are 1 and the rest lie past the size: 0011 0000 is 0x30.
        assertEquals((byte) 0x30, one[0]);
        // offset names where in the array the bytes go
        byte[] two = new byte[]{(byte) 0x11, 0};
        wide.toBytes(30, two, 1, 1);
        assertArrayEquals(new byte[]{(byte) 0x11, (byte) 0x30}, two);
    }

    @Test
    public void appendBitsTakesZeroTo32Bits() {
        BitArray a = new BitArray();
        // All 32 bits of -1 are appended; a count of 0 appends nothing.
        a.appendBits(-1, 32);
        a.appendBits(7, 0);
        assertEquals(32, a.getSize());
        assertTrue(a.get(0) && a.get(31));
        // Counts outside 0 to 32 throw and leave the size at 32.
        for (int n : new int[]{-1, 33}) {
            try {
                a.appendBits(1, n);
                fail("numBits " + n);
            } catch (IllegalArgumentException expected) {
            }
        }
        assertEquals(32, a.getSize());
    }

    @Test
    public void xorNeedsTheSameStorageLength() {
        BitArray a = new BitArray();
        // 40 bits and 64 bits both take two ints, so xor is allowed; 0xF0 xor 0xFF gives 0x0F and
        // 0xFF xor 0xFF gives zeros.
        a.appendBits(0xF0F0F0F0, 32);
        a.appendBits(0xFF, 8);           // 40 bits, two ints
        BitArray b = new BitArray();
        b.appendBits(0xFFFFFFFF, 32);
        b.appendBits(0xFFFFFFFF, 32);    // 64 bits, two ints
        a.xor(b);
        // The size stays at 40 after xor.
        assertEquals(" ....XXXX ....XXXX ....XXXX ....XXXX ........", a.toString());

        BitArray small = new BitArray();
        // Twenty bits take one int, against two in b.
        small.appendBits(1, 20);
        try {
            small.xor(b);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void cloneSharesNoStorageAndEqualsComparesBits() throws Exception {
        BitArray a = new BitArray();
        a.appendBits(0x2A, 6);
        BitArray c = (BitArray) a.clone();
        assertEquals(a, c);
        assertEquals(a.hashCode(), c.hashCode());
        // The clone grows alone; a keeps its six bits.
        c.appendBit(true);
        assertEquals(6, a.getSize());
        assertNotEquals(a, c);

        BitArray d = new BitArray();
        // 0x2B differs from 0x2A only in the last bit, which is enough to make the arrays unequal.
        d.appendBits(0x2B, 6);
        assertNotEquals(a, d);
    }
}
