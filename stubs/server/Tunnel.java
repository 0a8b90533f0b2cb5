// The https side of the back-end stand-in (BackEnd): the listener the JVM's https proxy setting names.
// It answers the client's "CONNECT host:443" with 200, then speaks TLS as that host, with a certificate
// for it made by the JDK's keytool (subjectAltName = the host) over the key made at start, signed by that
// key, whose own certificate the client trusts through javax.net.ssl.trustStore; the decrypted HTTP is
// piped to BackEnd's own port.
package server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

final class Tunnel {

    static final String PASS = "changeit";

    private final int backEnd;
    private final File dir;
    /** The keystore with the signing key "ca": the clients' trust store too. */
    final File keys;
    private final ServerSocket listener;
    private final Map<String, SSLContext> hosts = new HashMap<>();

    Tunnel(int backEnd) throws IOException {
        this.backEnd = backEnd;
        dir = Files.createTempDirectory("back-end-tls").toFile();
        dir.deleteOnExit();
        keys = new File(dir, "keys.jks");
        keys.deleteOnExit();
        new File(dir, "ca.req").deleteOnExit();
        keytool("-genkeypair", "-alias", "ca", "-keyalg", "RSA", "-dname", "CN=back-end stand-in", "-ext", "bc:c");
        keytool("-certreq", "-alias", "ca", "-file", "ca.req");
        listener = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        daemon(() -> {
            while (!listener.isClosed()) {
                Socket s = listener.accept();
                daemon(() -> serve(s));
            }
        });
    }

    int port() {
        return listener.getLocalPort();
    }

    void stop() throws IOException {
        listener.close();
    }

    private void serve(Socket s) throws Exception {
        InputStream in = s.getInputStream();
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
            int c = in.read();
            if (c < 0) {
                s.close();
                return;
            }
            head.write(c);
        }
        String host = head.toString("ISO-8859-1").split(" ")[1].replaceFirst(":\\d+$", "");
        s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
        SSLSocket tls = (SSLSocket) context(host).getSocketFactory().createSocket(s, host, s.getPort(), true);
        tls.setUseClientMode(false);
        Socket plain = new Socket("127.0.0.1", backEnd);
        daemon(() -> pipe(plain, tls));
        pipe(tls, plain);
    }

    /** A TLS context that shows a certificate for host, signed by the trusted key. */
    private synchronized SSLContext context(String host) throws Exception {
        SSLContext c = hosts.get(host);
        if (c == null) {
            File cer = new File(dir, host + ".cer");
            keytool("-gencert", "-alias", "ca", "-infile", "ca.req", "-outfile", cer.getName(),
                    "-dname", "CN=" + host, "-ext", "SAN=dns:" + host);
            KeyStore ks = KeyStore.getInstance("JKS");
            try (InputStream in = new FileInputStream(keys); InputStream cin = new FileInputStream(cer)) {
                ks.load(in, PASS.toCharArray());
                Certificate cert = CertificateFactory.getInstance("X.509").generateCertificate(cin);
                ks.setKeyEntry("ca", ks.getKey("ca", PASS.toCharArray()), PASS.toCharArray(), new Certificate[]{cert});
            }
            cer.delete();
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASS.toCharArray());
            c = SSLContext.getInstance("TLS");
            c.init(kmf.getKeyManagers(), null, null);
            hosts.put(host, c);
        }
        return c;
    }

    private void keytool(String... args) throws IOException {
        List<String> cmd = new ArrayList<>();
        cmd.add(System.getProperty("java.home") + "/bin/keytool");
        cmd.addAll(Arrays.asList(args));
        // JKS: the Conscrypt provider Robolectric puts first can't open keytool's PKCS12 files
        cmd.addAll(Arrays.asList("-keystore", keys.getName(), "-storetype", "JKS", "-storepass", PASS, "-keypass", PASS));
        try {
            Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
            p.getOutputStream().close();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) {
                throw new IOException("keytool: " + out);
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    /** Copies from one socket to the other until either closes, then closes both. */
    private static void pipe(Socket from, Socket to) {
        try (Socket a = from; Socket b = to) {
            InputStream in = a.getInputStream();
            OutputStream out = b.getOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // the other side closed
        }
    }

    private interface Job {
        void run() throws Exception;
    }

    private static void daemon(Job job) {
        Thread t = new Thread(() -> {
            try {
                job.run();
            } catch (Exception e) {
                if (!(e instanceof IOException)) {
                    e.printStackTrace();
                }
            }
        }, "back-end-tls");
        t.setDaemon(true);
        t.start();
    }
}
