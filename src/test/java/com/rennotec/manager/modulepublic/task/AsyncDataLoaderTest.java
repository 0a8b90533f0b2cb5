/*
 * Robolectric tests of AsyncDataLoader. A local HttpServer, made the JVM's HTTP proxy, records
 * each request's method, URI, content type and body in seen, and answers with the status and reply
 * the test sets. run initializes the cache, clears seen, executes a params object and polls the
 * main looper until the callback holds a result or an error. The tests cover GET URLs built from
 * fields not marked @JsonIgnore, a hostUrl override, JSON POST bodies, caching of retCode 0
 * answers, and how 500, 404 and unparsable bodies are reported. Two subclasses replace an https
 * host with http so that the plain proxy can carry the request.
 */
package com.rennotec.manager.modulepublic.task;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.IParams;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.android.volley.task.ICallBackData;
import com.mivaro.framework.utils.FUtils;
import com.rennotec.manager.modulepublic.bean.GoldMissionParam;
import com.rennotec.manager.modulepublic.bean.GoldMissionResult;
import com.rennotec.manager.modulepublic.cache.GlobalCache;
import com.rennotec.newlogin.params.AdminFixPasswordParams;
import com.rennotec.shoperlogin.result.params.CancleOrderParams;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/** A params class run through AsyncDataLoader against a local server: the request it makes and what comes back. */
@RunWith(RobolectricTestRunner.class)
public class AsyncDataLoaderTest {
    static HttpServer server;
    /**
     * Written by the server's handler thread and read by the tests, so it is guarded by
     * synchronized.
     */
    static final List<String[]> seen = new ArrayList<>(); // method, uri, content-type, body
    /**
     * Volatile because the handler thread reads these values that the test thread sets.
     */
    static volatile int status = 200;
    static volatile String reply = "{}";
    static String oldHost, oldPort;

    public static class MixedParams extends JGetParams {
        /**
         * The expected URL shows that neither the ignored token nor the null unset appears. name
         * is form-encoded (space as +, & as %26) and page is written as 2.
         */
        @JsonIgnore public String token = "tk";
        public String name = "a b&c";
        public int page = 2;
        public String unset;
        @Override public String getAction() { return "list/get"; }
        @Override public String getHost() { return "http://admin.test.example/crra/"; }
        @Override public Class<? extends IResult> getResultClass() { return GoldMissionResult.class; }
        /**
         * Caching is on, so a retCode 0 answer is stored (see the first test).
         */
        @Override public boolean isCache() { return true; }
    }

    /** AdminFixPasswordParams sent to the local server, which speaks plain http only; the class itself names an https host. */
    public static class PlainAdminFixPasswordParams extends AdminFixPasswordParams {
        public PlainAdminFixPasswordParams() { super("old", "new", "5", "tk"); }
        @Override public String getHost() { return "http://admin.recycle.example/crra/"; }
    }

    /** CancleOrderParams sent to the local server, which speaks plain http only; the class itself names an https host. */
    public static class PlainCancleOrderParams extends CancleOrderParams {
        public PlainCancleOrderParams() { super(7, "e1", "tk"); }
        @Override public String getHost() { return "http://admin.shop.example/crra/"; }
    }

    @BeforeClass public static void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The whole request body is read before answering, so POST bodies are recorded in full.
        server.createContext("/", ex -> {
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] b = new byte[4096]; int n;
            while ((n = in.read(b)) > 0) bo.write(b, 0, n);
            synchronized (seen) {
                seen.add(new String[]{ex.getRequestMethod(), ex.getRequestURI().toString(),
                        ex.getRequestHeaders().getFirst("Content-Type"), bo.toString("UTF-8")});
            }
            byte[] out = reply.getBytes("UTF-8");
            ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, out.length);
            OutputStream os = ex.getResponseBody(); os.write(out); os.close();
        });
        server.start();
        // the app's fixed hosts reach the local server as an HTTP proxy, the way runs are set up
        oldHost = System.getProperty("http.proxyHost");
        oldPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyHost", "127.0.0.1");
        // Because requests go through a proxy, the recorded URI is the absolute URL, and the tests
        // compare full addresses.
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @AfterClass public static void stopServer() {
        server.stop(0);
        // Each property is cleared when it was unset before the class ran, and restored otherwise.
        if (oldHost == null) System.clearProperty("http.proxyHost"); else System.setProperty("http.proxyHost", oldHost);
        if (oldPort == null) System.clearProperty("http.proxyPort"); else System.setProperty("http.proxyPort", oldPort);
    }

    static class Cb implements ICallBackData {
        IResult result; VolleyError error;
        public void resolveResultData(IResult r) { result = r; }
        public Context getContext() { return RuntimeEnvironment.getApplication(); }
        public void onRequestError(VolleyError e) { error = e; }
    }

    Cb run(IParams p, String host) throws Exception {
        // Initialized before every run so that a cached answer can be stored.
        GlobalCache.getInstance().init(RuntimeEnvironment.getApplication());
        synchronized (seen) { seen.clear(); }
        Cb cb = new Cb();
        AsyncDataLoader loader = new AsyncDataLoader(cb, false);
        // With null the params' own getHost is used; a non-null host replaces it (second test).
        loader.setHostUrl(host);
        loader.execute(p);
        // Gives up after 15 s; the test's own checks then fail on the null result or error.
        long end = System.currentTimeMillis() + 15000;
        while (cb.result == null && cb.error == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return cb;
    }

    @Test public void getUrlWithJsonIgnoreAndParse() throws Exception {
        status = 200;
        reply = "{\"retCode\":\"0\",\"retMsg\":\"ok\",\"data\":[]}";
        Cb cb = run(new MixedParams(), null);
        assertNull(cb.error);
        // name "a b&c" becomes a+b%26c, page 2 follows it, and token and unset are absent.
        assertEquals("http://admin.test.example/crra/list/get?name=a+b%26c&page=2", seen.get(0)[1]);
        assertEquals("GET", seen.get(0)[0]);
        assertTrue(cb.result instanceof GoldMissionResult);
        assertEquals("0", ((GoldMissionResult) cb.result).retCode);
        assertNotNull(((GoldMissionResult) cb.result).data);
        assertEquals(MixedParams.class.getName(), cb.result.getTag());
        // retCode "0" with isCache: the raw answer is kept under the tag
        String cached = RuntimeEnvironment.getApplication().getSharedPreferences("FOOTBALL", 0)
                .getString(MixedParams.class.getName(), null);
        // The raw reply is kept in the FOOTBALL SharedPreferences under the params class name, the
        // same value as the result's tag.
        assertEquals(reply, cached);
    }

    @Test public void getWithHostUrlAndAllIgnored() throws Exception {
        status = 200; reply = "{\"retCode\":\"1\"}";
        GoldMissionParam gp = new GoldMissionParam();
        gp.taskType = "t"; gp.contentId = "c"; gp.sign = "s";
        Cb cb = run(gp, "http://admin.gold.example");
        // The loader's host replaces the class's own host; the path and the query order sign,
        // taskType, contentId come from the params.
        assertEquals("http://admin.gold.example/smsp-web/goldTask/upload.do?sign=s&taskType=t&contentId=c", seen.get(0)[1]);
        CancleOrderParams cancel = new CancleOrderParams(7, "e1", "tk");
        // Checked without sending anything: the class's own https address, with the values in the
        // query.
        assertEquals("https://admin.shop.example/crra/sellerAppExchange/cancelOrder?sellerId=7&exchangeId=e1&token=tk",
                cancel.getHost() + cancel.getAction());
        Cb cb2 = run(new PlainCancleOrderParams(), null);
        assertEquals("http://admin.shop.example/crra/sellerAppExchange/cancelOrder?sellerId=7&exchangeId=e1&token=tk", seen.get(0)[1]);
        assertNotNull(cb2.result);
    }

    @Test public void jsonPostBody() throws Exception {
        status = 200; reply = "{\"errcode\":0,\"errmsg\":\"ok\"}";
        AdminFixPasswordParams params = new AdminFixPasswordParams("old", "new", "5", "tk");
        assertEquals("https://admin.recycle.example/crra/updateUserPwd", params.getHost() + params.getAction());
        Cb cb = run(new PlainAdminFixPasswordParams(), null);
        assertNull(cb.error);
        String[] r = seen.get(0);
        assertEquals("POST", r[0]);
        // The path has no query; the four values travel in the JSON body instead.
        assertEquals("http://admin.recycle.example/crra/updateUserPwd", r[1]);
        assertTrue(r[2], r[2].startsWith("application/json"));
        // The body holds the four fields in declared order, the same string that
        // FUtils.object2JSON gives for the class.
        assertEquals("{\"oldPwd\":\"old\",\"newPwd\":\"new\",\"u\":\"5\",\"token\":\"tk\"}", r[3]);
        assertTrue(cb.result instanceof com.rennotec.newlogin.entity.result.result.BaseResult);
        assertEquals("{\"oldPwd\":\"old\",\"newPwd\":\"new\",\"u\":\"5\",\"token\":\"tk\"}",
                FUtils.object2JSON(new AdminFixPasswordParams("old", "new", "5", "tk")));
    }

    @Test public void serverErrorReachesOnRequestError() throws Exception {
        status = 500; reply = "boom";
        Cb cb = run(new MixedParams(), null);
        assertNull(cb.result);
        assertTrue(String.valueOf(cb.error), cb.error instanceof ServerError);
        // getTag2 carries the HTTP status (500 here, 404 below), and getTag carries the params
        // class name.
        assertEquals(500, cb.error.getTag2());
        assertEquals(MixedParams.class.getName(), cb.error.getTag());
        status = 404; reply = "nf";
        cb = run(new MixedParams(), null);
        assertEquals(404, cb.error.getTag2());
    }

    @Test public void unparsableBodyIsParseError() throws Exception {
        status = 200; reply = "<html>not json";
        Cb cb = run(new MixedParams(), null);
        assertNull(cb.result);
        // Status 200 with a body that is not JSON is reported as ParseError, and no result is
        // delivered.
        assertTrue(String.valueOf(cb.error), cb.error instanceof ParseError);
    }
}
