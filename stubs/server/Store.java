// Stand-in for the app's back end: the data it keeps. Tables of JSON records, their fields named as the
// app's result classes name them, started from the seed file (stubs/server/seed.json, relative to the
// working directory, or the file the system property backend.seed names), and the files the app
// uploads or downloads.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class Store {

    public static final int PAGE = 10;

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    static Store seed() throws IOException {
        String path = System.getProperty("backend.seed", "stubs/server/seed.json");
        JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
        Store s = new Store();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement x : e.getValue().getAsJsonArray()) {
                rows.add(x.getAsJsonObject());
            }
            s.tables.put(e.getKey(), rows);
        }
        return s;
    }

    /** A table, live: tests may read and change it. */
    public List<JsonObject> t(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    List<JsonObject> where(String table, Predicate<JsonObject> p) {
        return t(table).stream().filter(p).collect(Collectors.toList());
    }

    /** The first record whose field reads as the value, or null. */
    JsonObject one(String table, String field, Object value) {
        for (JsonObject o : t(table)) {
            if (s(o, field).equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    JsonObject add(String table, JsonObject o) {
        if (!o.has("id")) {
            int max = 0;
            for (JsonObject x : t(table)) {
                max = Math.max(max, i(x, "id"));
            }
            o.addProperty("id", max + 1);
        }
        t(table).add(o);
        return o;
    }

    /** The manager or shop account a token was given to at login. */
    JsonObject byToken(String token) {
        if (token.isEmpty()) {
            return null;
        }
        JsonObject u = one("users", "token", token);
        return u != null ? u : one("sellers", "token", token);
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // files: uploads are kept as sent; a picture the seed names is drawn, a package is built from its version record

    String putFile(String name, byte[] data) {
        String key = (files.size() + 1) + "_" + name.replaceAll("[^\\w.]", "");
        files.put(key, data);
        return key;
    }

    byte[] file(String name) throws IOException {
        if (files.containsKey(name)) {
            return files.get(name);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        JsonObject v = one("version", "file", name);
        if (v != null) {
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("version.json"));
                zip.write(v.toString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } else if (name.endsWith(".png") || name.endsWith(".jpg")) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ImageIO.write(img, "png", out);
        } else {
            return null;
        }
        files.put(name, out.toByteArray());
        return files.get(name);
    }

    // JSON helpers

    private static final Gson GSON = new Gson();

    /** An object from key/value pairs; values may be JSON, text, numbers, booleans or lists of JSON. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int n = 0; n < kv.length; n += 2) {
            o.add((String) kv[n], json(kv[n + 1]));
        }
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) {
                a.add(json(x));
            }
            return a;
        }
        return GSON.toJsonTree(v);
    }

    static JsonObject ok(Object data) {
        return o("errcode", 0, "errmsg", "操作成功", "data", data);
    }

    static JsonObject fail(int code, String msg) {
        return o("errcode", code, "errmsg", msg);
    }

    static String s(JsonObject o, String f) {
        if (o == null || !o.has(f) || o.get(f).isJsonNull()) {
            return "";
        }
        JsonElement e = o.get(f);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String f) {
        try {
            return (int) Double.parseDouble(s(o, f));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double d(JsonObject o, String f) {
        try {
            return Double.parseDouble(s(o, f));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A copy with the named fields; "out=in" names a field differently than the record does. */
    static JsonObject pick(JsonObject src, String spec) {
        JsonObject o = new JsonObject();
        for (String f : spec.split(",")) {
            String[] oi = f.trim().split("=");
            JsonElement v = src.get(oi[oi.length - 1]);
            if (v != null) {
                o.add(oi[0], v);
            }
        }
        return o;
    }

    static List<JsonObject> pick(List<JsonObject> src, String spec) {
        return src.stream().map(x -> pick(x, spec)).collect(Collectors.toList());
    }

    /** Page n (from 1) of a list, PAGE records a page. */
    static List<JsonObject> page(List<JsonObject> l, int n) {
        int from = Math.min(l.size(), (n - 1) * PAGE);
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + PAGE)));
    }

    /** True when the value is empty (no filter) or the field reads as it. */
    static boolean eq(JsonObject o, String f, String v) {
        return v.isEmpty() || "-1".equals(v) || s(o, f).equals(v);
    }

    /** True when the text is empty or one of the fields contains it. */
    static boolean like(JsonObject o, String text, String... fields) {
        if (text.isEmpty()) {
            return true;
        }
        for (String f : fields) {
            if (s(o, f).contains(text)) {
                return true;
            }
        }
        return false;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
