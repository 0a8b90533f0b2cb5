// Stand-in for the app's back end (the .../crra/ server of URLConstants.BASE_URL and of the params'
// getHost()): a small HTTP server on this machine, made with the JDK's HttpServer, that answers each
// action the app calls from its own store (Store, started from stubs/server/seed.json). Runs reach it
// through the JVM's proxy setting (useAsProxy), so whatever host a URL names, the action is found by
// its path and no address of the code is called. https:// URLs get there the same way: the https proxy
// setting names a small listener of the stand-in (Tunnel) that answers CONNECT, speaks TLS as the host
// asked for (a certificate keytool makes for it, signed by a key the JVM is told to trust through
// javax.net.ssl.trustStore) and hands the decrypted requests on to this server.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public class BackEnd {

    /** One action: computes the whole JSON answer from the request and the store. */
    public interface Action {
        JsonElement run(Req r);
    }

    final Store db;
    private final HttpServer http;
    private final Tunnel tls;
    private final Map<String, Action> actions = new HashMap<>();
    /** Actions that take no token, or check the caller another way (phone code, password). */
    private final Set<String> open = new HashSet<>();

    private BackEnd(int port, Store db) throws IOException {
        this.db = db;
        Accounts.register(this);
        Devices.register(this);
        Checks.register(this);
        Recycling.register(this);
        Shop.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "back-end");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        tls = new Tunnel(port());
    }

    /** Starts the server on 127.0.0.1 (port 0 takes a free one), its store read from the seed file. */
    public static BackEnd start(int port) {
        try {
            return new BackEnd(port, Store.seed());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        try {
            tls.stop();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The store, for tests that look at or change what the server holds. */
    public Store store() {
        return db;
    }

    /** Sends every http and https request of this JVM (OkHttp, Volley, HttpURLConnection, Glide) to b. */
    public static void useAsProxy(BackEnd b) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(b.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(b.tls.port()));
        System.setProperty("javax.net.ssl.trustStore", b.tls.keys.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", Tunnel.PASS);
    }

    public static void main(String[] args) {
        BackEnd b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("back end stand-in on http://127.0.0.1:" + b.port()
                + "/crra/ (use it as http proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + b.port()
                + "; for https add -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + b.tls.port()
                + " -Djavax.net.ssl.trustStore=" + b.tls.keys + " -Djavax.net.ssl.trustStorePassword=" + Tunnel.PASS + ")");
    }

    void on(String path, Action a) {
        actions.put(path, a);
    }

    void open(String path, Action a) {
        actions.put(path, a);
        open.add(path);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/((crra|api)/)?", "");
            byte[] body = readAll(ex.getRequestBody());
            Req r = new Req(path, ex.getRequestHeaders().getFirst("Host"));
            r.ip = ex.getRemoteAddress().getAddress().getHostAddress();
            r.query(ex.getRequestURI().getRawQuery());
            r.body(ex.getRequestHeaders().getFirst("Content-Type"), body);
            if (path.startsWith("files/")) {
                sendFile(ex, path.substring(6));
                return;
            }
            if (path.equals("monitorVideo/index.html") || path.equals("center/privacy_fenlei.jsp")) {
                sendPage(ex, r);
                return;
            }
            Action a = actions.get(path);
            JsonElement answer;
            int status = 200;
            synchronized (db) {
                r.user = db.byToken(r.s("token"));
                if (a == null) {
                    status = 404;
                    answer = Store.fail(-1, "no such action: " + path);
                } else if (!open.contains(path) && r.has("token") && r.user == null) {
                    // a token the app sends must be one given at login; the app's screens take -100 to the login page
                    answer = Store.fail(-100, "登录已失效,请重新登录");
                } else {
                    answer = a.run(r);
                }
            }
            send(ex, status, "application/json;charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=utf-8",
                    Store.fail(-1, String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Files by name: uploads and the store's files, with Range support for the download managers. */
    private void sendFile(HttpExchange ex, String name) throws IOException {
        byte[] data;
        synchronized (db) {
            data = db.file(name);
        }
        if (data == null) {
            send(ex, 404, "text/plain", ("no file " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png";
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] se = range.substring(6).split("-", -1);
            int from = se[0].isEmpty() ? Math.max(0, data.length - Integer.parseInt(se[1])) : Integer.parseInt(se[0]);
            int to = se[0].isEmpty() || se[1].isEmpty() ? data.length - 1 : Math.min(data.length - 1, Integer.parseInt(se[1]));
            if (from >= data.length) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
                send(ex, 416, type, new byte[0]);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
            byte[] part = new byte[to - from + 1];
            System.arraycopy(data, from, part, 0, part.length);
            data = part;
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        send(ex, range != null ? 206 : 200, type, data);
    }

    /** The pages the app opens in a browser or web view: a camera's live video (by monitorId and its token), the privacy terms. */
    private void sendPage(HttpExchange ex, Req r) throws IOException {
        String text = "隐私协议";
        if (r.path.startsWith("monitorVideo/")) {
            synchronized (db) {
                JsonObject d = db.where("devices", x -> !r.s("monitorId").isEmpty() && Store.s(x, "monitorId").equals(r.s("monitorId"))
                        && Store.s(x, "monitorToken").equals(r.s("accessToken"))).stream().findFirst().orElse(null);
                text = d == null ? null : Store.s(d, "deviceName") + " 监控 " + r.s("monitorId");
            }
        }
        if (text == null) {
            send(ex, 404, "text/plain", ("no monitor " + r.s("monitorId")).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "text/html;charset=utf-8", ("<html><head><title>" + text + "</title></head><body><h1>" + text + "</h1></body></html>")
                .getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head || data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) {
                out.write(data);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A request: its action path and every value it carries (query, form, JSON body, multipart). */
    public static class Req {
        final String path;
        final String host;
        String ip;
        final JsonObject p = new JsonObject();
        final Map<String, byte[]> files = new java.util.LinkedHashMap<>();
        JsonObject user;

        Req(String path, String host) {
            this.path = path;
            this.host = host == null ? "admin.backend.example" : host;
        }

        void query(String q) {
            if (q == null) {
                return;
            }
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    p.addProperty(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
                }
            }
        }

        void body(String type, byte[] b) {
            if (b.length == 0 || type == null) {
                return;
            }
            if (type.startsWith("application/json")) {
                JsonElement e = JsonParser.parseString(new String(b, StandardCharsets.UTF_8));
                if (e.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                        p.add(en.getKey(), en.getValue());
                    }
                }
            } else if (type.startsWith("multipart/")) {
                String sep = "--" + type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
                String all = new String(b, StandardCharsets.ISO_8859_1);
                for (String part : all.split(java.util.regex.Pattern.quote(sep))) {
                    int h = part.indexOf("\r\n\r\n");
                    if (h < 0) {
                        continue;
                    }
                    String head = part.substring(0, h);
                    String content = part.substring(h + 4, Math.max(h + 4, part.length() - 2));
                    String name = head.replaceFirst("(?s).*name=\"([^\"]*)\".*", "$1");
                    if (head.contains("filename=")) {
                        files.put(head.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1"), content.getBytes(StandardCharsets.ISO_8859_1));
                    } else {
                        p.addProperty(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                    }
                }
            } else {
                query(new String(b, StandardCharsets.UTF_8));
            }
        }

        private static String dec(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        /** True when the request names the key with a value ("null" is what String.format makes of a null). */
        boolean has(String k) {
            return p.has(k) && !p.get(k).isJsonNull();
        }

        String s(String k) {
            if (!has(k)) {
                return "";
            }
            JsonElement e = p.get(k);
            String v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            return "null".equals(v) ? "" : v.trim();
        }

        int i(String k) {
            try {
                return (int) Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        double d(String k) {
            try {
                return Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** The first of the keys that carries a value. */
        String any(String... keys) {
            for (String k : keys) {
                if (!s(k).isEmpty()) {
                    return s(k);
                }
            }
            return "";
        }

        /** The page asked for (the app sends it as pageNum, pageNumber or pageSize), from 1. */
        int page() {
            int n = Integer.parseInt("0" + any("pageNum", "pageNumber", "pageSize").replaceAll("\\D", ""));
            return Math.max(n, 1);
        }

        /** An address for a file on this server, under the host the request named. */
        String url(String name) {
            return "http://" + host + "/crra/files/" + name;
        }
    }
}
