/*
 * Starts dnsmasq once for the class, stops it afterwards, and sets dns.server before any test.
 * Each run captures what lookup prints, so the tests can check found records, missing hosts and
 * types, and that an unknown type throws.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Runs lookup's main against dnsmasq on this machine (src/main/dns), pointed at by dnsjava's dns.server setting. */
public class LookupTest {
    private static Process dns;

    @BeforeClass
    public static void startDns() throws Exception {
        File dir = new File("src/main/dns").getAbsoluteFile();
        // -k keeps dnsmasq in the foreground, so destroy() in stopDns ends the server itself.
        dns = new ProcessBuilder("dnsmasq", "-k", "--conf-file=" + dir + "/dnsmasq.conf",
                "--addn-hosts=" + dir + "/hosts").inheritIO().start();
        // A fixed half-second wait gives dnsmasq time to start listening; nothing checks that it
        // is ready.
        Thread.sleep(500);
        System.setProperty("dns.server", "127.0.0.1:5353");
    }

    @AfterClass
    public static void stopDns() {
        dns.destroy();
    }

    private static String run(String... args) throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush, so every line main prints reaches the buffer.
        System.setOut(new PrintStream(out, true));
        try {
            lookup.main(args);
        } finally {
            // Restored in finally, so a throwing run, as in aBadTypeStopsTheRun, leaves System.out
            // intact.
            System.setOut(old);
        }
        return out.toString();
    }

    @Test
    public void printsTheAnswerOrWhyThereIsNone() throws Exception {
        String out = run("www.loveclass.test", "nope.loveclass.test");
        assertTrue(out, out.startsWith("www.loveclass.test:\nwww.loveclass.test.\t"));
        assertTrue(out, out.contains("IN\tA\t127.0.0.1\n"));
        assertTrue(out, out.endsWith("nope.loveclass.test: host not found\n"));
        // The lookbehind split keeps each newline, so [0] is the first host's full line.
        assertEquals("www.loveclass.test: type not found\n", run("-t", "MX", "www.loveclass.test", "api.loveclass.test").split("(?<=\n)")[0]);
    }

    @Test(expected = IllegalArgumentException.class)
    public void aBadTypeStopsTheRun() throws Exception {
        run("-t", "BOGUS", "www.loveclass.test");
    }
}
