/*
 * Tests PacketReader, which splits a byte stream into text commands and binary data packages and
 * hands each to onCommand or onPackage. Recorder writes each item it receives to a list as text;
 * feed calls onByteReceived directly, so most tests need no stream or thread. pkg builds a package
 * with a lead byte, command, length, data and checksum. Timing rests on the shadowed system clock,
 * moved by later: bad input pauses reading for a second, and a half-read item expires ten seconds
 * after its last byte.
 */
package com.syrovia.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.syrovia.data.DataPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PacketReaderTest {

    /** Records what the reader hands on: commands as text, packages as "cmd:hex". */
    static class Recorder extends PacketReader {
        final List<String> got = new ArrayList<String>();
        /**
         * Counted down once the started reader reaches the end of its stream.
         */
        final CountDownLatch finished = new CountDownLatch(1);

        Recorder(InputStream stream) {
            super(stream);
        }

        @Override
        protected void onPackage(DataPackage pkg) {
            StringBuilder sb = new StringBuilder(pkg.command + ":");
            for (byte b : pkg.data) {
                // Masking keeps bytes above 0x7F from printing as negative numbers.
                sb.append(String.format("%02X", b & 0xFF));
            }
            got.add(sb.toString());
        }

        @Override
        protected void onCommand(String command) {
            got.add(command);
        }

        @Override
        protected void onReadFinished() {
            finished.countDown();
        }

        void feed(String text) {
            feed(text.getBytes(StandardCharsets.UTF_8));
        }

        void feed(byte... bytes) {
            for (byte b : bytes) {
                onByteReceived(b);
            }
        }
    }

    private static byte[] pkg(int command, int... data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(DataPackage.LEADING_BYTE);
        out.write(command);
        out.write(data.length);
        // The sum goes past 255 and write keeps its low eight bits: pkg(0x21, 0xAA, 0xBB) sums to
        // 392 and writes 0x88.
        int sum = command + data.length;
        for (int d : data) {
            out.write(d);
            sum += d;
        }
        out.write(sum);
        return out.toByteArray();
    }

    private static void later(long ms) {
        // Advances the shadowed clock the reader reads, without sleeping.
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
    }

    @Test
    public void splitsAByteStreamIntoCommandsAndPackages() throws Exception {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write("AT+VER\r\n".getBytes(StandardCharsets.UTF_8));
        stream.write(pkg(0x21, 0xAA, 0xBB));
        stream.write(pkg(0x22));
        stream.write("OK\0".getBytes(StandardCharsets.UTF_8));
        Recorder r = new Recorder(new ByteArrayInputStream(stream.toByteArray()));
        // start reads the stream on another thread, so the latch is awaited before the list is
        // checked.
        r.start();
        assertTrue(r.finished.await(5, TimeUnit.SECONDS));
        // Commands end at CRLF or at a NUL byte; package commands print in decimal, 0x21 as 33,
        // and an empty package as "34:".
        assertEquals("[AT+VER, 33:AABB, 34:, OK]", r.got.toString());
    }

    @Test
    public void lineEndsAloneOrAroundBlanksGiveNoCommand() {
        Recorder r = new Recorder(null);
        // Line ends alone and blank-only lines deliver nothing.
        r.feed("\n\r\n   \r\nA\n");
        assertEquals("[A]", r.got.toString());
    }

    @Test
    public void badInputIsDroppedUntilOneSecondWithoutBytes() {
        byte[] badSum = pkg(0x21, 0x01);
        badSum[badSum.length - 1]++;
        // 513 bytes without a line end; 0xC3 followed by '(' is not valid UTF-8.
        byte[] tooLong = new byte[513];
        java.util.Arrays.fill(tooLong, (byte) 'A');
        byte[] undecodable = {'A', (byte) 0xC3, '(', '\n'};
        byte[] badLead = {(byte) 0x80};
        for (byte[] bad : new byte[][]{badSum, tooLong, undecodable, badLead}) {
            Recorder r = new Recorder(null);
            r.feed(bad);
            later(900);
            r.feed("B\n");          // within the pause: dropped, and the pause starts again
            later(900);
            // C arrives 900 ms after the dropped B, still inside the restarted pause; D comes 1001
            // ms after C and passes.
            r.feed("C\n");
            later(1001);
            r.feed("D\n");
            assertEquals("[D]", r.got.toString());
        }
    }

    @Test
    public void aPartItemIsDroppedTenSecondsAfterItsLastByte() {
        Recorder r = new Recorder(null);
        // Lead, command and length of a package with two data bytes never finished.
        r.feed(java.util.Arrays.copyOf(pkg(0x21, 0x01, 0x02), 3));
        later(10500);
        r.feed("X\n");             // within a second after the deadline: dropped with the part, input pauses
        later(1001);
        // PA and RT arrive 9999 ms apart, under ten seconds, so they join as PART.
        r.feed("PA");
        later(9999);
        r.feed("RT\n");            // each byte moves the deadline
        // QQ stays half-read for 11 seconds and is dropped; Z comes a second past that deadline.
        r.feed("QQ");
        later(11000);
        r.feed("Z\n");             // a second or more after the deadline: only the part is dropped
        assertEquals("[PART, Z]", r.got.toString());
    }

    @Test
    public void aFailingHandlerStillLetsTheNextItemThrough() {
        Recorder r = new Recorder(null) {
            @Override
            protected void onCommand(String command) {
                super.onCommand(command);
                throw new IllegalStateException(command);
            }
        };
        // A itself throws, and the exception does not stop B from being delivered.
        r.feed("A\nB\n");
        assertEquals("[A, B]", r.got.toString());
    }
}
