/*
 * Replaces the two remote backends of the app, which cannot be reached here: byn (the goods, user and coupon REST
 * API, v2 and v3, with signed headers) and yz (the member, settings, orders and content API reached through one URL
 * and an action name). It is a small server on 127.0.0.1 built on the JDK's HttpServer and Gson, answering each call
 * in the envelope the app parses (HTTP 200 always, data never null):
 *   /byn/...   byn v2  {"code":0,"msg":"…","data":…}       (R.string.byn_url)
 *   /byn3/...  byn v3  {"code":0,"message":"…","data":…}   (R.string.byn_v3_url)
 *   /yz/api?i=…&route=ACTION   yz  {"result":1,"msg":"…","data":…}   (R.string.yz_url)
 *   /img/NAME.png, /upload/NAME   images and uploaded files; any other path (/h5/PAGE …) a web page under yz_domain.
 * Its data are the JSON files in /stubserver/data/ on the class path; users, tokens, codes, collections and orders
 * then live in memory. SMS and captcha codes are made here and printed in the log (lines "[stubserver] SMS code …"
 * and "[stubserver] captcha …" on standard output); payments answer unpaid.
 * Tests start it in-process with StubServer.start(8321) and stop it with stop(); main() starts it on 8321.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class StubServer {

    /** The port the app's string resources point at. */
    public static final int PORT = 8321;

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final BynApi byn;
    private final YzApi yz;
    private final Pages pages;

    private StubServer(HttpServer http, ExecutorService pool, Store store) {
        this.http = http;
        this.pool = pool;
        this.store = store;
        this.byn = new BynApi(store);
        this.yz = new YzApi(store);
        this.pages = new Pages(store);
    }

    /**
     * Starts a server on 127.0.0.1:port (0 picks a free port) with fresh data, and returns it running. The byn key
     * and secret, the taobao pid and yz_i are read from the app's values/server.xml (see Settings).
     */
    public static StubServer start(int port) {
        Settings settings = Settings.load();
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 64);
        } catch (IOException e) {
            throw new UncheckedIOException("stubserver: cannot bind 127.0.0.1:" + port, e);
        }
        String base = "http://127.0.0.1:" + http.getAddress().getPort();
        ExecutorService pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        StubServer server = new StubServer(http, pool, new Store(base, settings));
        http.createContext("/", server::serve);
        http.setExecutor(pool);
        http.start();
        log("listening on " + base + " (settings " + settings.file.getPath() + ")");
        return server;
    }

    /** Stops the server and its threads. */
    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        try {
            pool.awaitTermination(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        log("stopped");
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT */
    public String getBaseUrl() {
        return store.base;
    }

    /** The last SMS code sent to a phone (the same code is printed in the log), or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.lastCode(phone);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        StubServer server = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        log("seeded logins: byn 13800000001/123456 and 13900000002/123456; yz 13800000001, 13800000002,"
                + " 13800000003 with 123456. Ctrl-C stops.");
    }

    static void log(String line) {
        System.out.println("[stubserver] " + line);
    }

    // ------------------------------------------------------------------ dispatch

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req req = Req.parse(ex);
            String p = req.path;
            if (p.startsWith("/byn3/") || p.startsWith("/byn/")) {
                boolean v3 = p.startsWith("/byn3/");
                sendJson(ex, byn(req, p.substring(v3 ? 5 : 4), v3));
            } else if (p.equals("/yz/api")) {
                sendJson(ex, yz(req));
            } else if (p.startsWith("/img/")) {
                byte[] png = pages.image(p.substring(5));
                send(ex, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png);
            } else if (p.startsWith("/upload/")) {
                Req.Upload up = pages.upload(p.substring(8));
                send(ex, up == null ? 404 : 200, up == null || up.contentType.isEmpty() ? "application/octet-stream"
                        : up.contentType, up == null ? new byte[0] : up.bytes);
            } else if (p.startsWith("/media/")) {
                send(ex, 404, "text/plain; charset=utf-8",
                        "stubserver: the media of videos and live rooms are not served".getBytes(StandardCharsets.UTF_8));
            } else {
                // Every other path is a web page under yz_domain, named by its last segment (/h5/mall, /mall/goods).
                String name = p.substring(p.lastIndexOf('/') + 1);
                send(ex, 200, "text/html; charset=utf-8",
                        pages.page(name.isEmpty() ? "mall" : name, req).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            log("error " + ex.getRequestMethod() + " " + ex.getRequestURI() + ": " + e);
            e.printStackTrace(System.out);
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** A byn answer: {code, msg|message, data}. */
    private JsonObject byn(Req req, String path, boolean v3) {
        String msgKey = v3 ? "message" : "msg";
        int code = 0;
        String msg;
        JsonElement data;
        synchronized (store) {
            try {
                BynApi.Answer a = byn.handle(req, path);
                data = a.data;
                msg = a.msg;
            } catch (J.ApiError e) {
                code = e.code;
                msg = e.getMessage();
                data = new JsonObject();
            } catch (RuntimeException e) {
                e.printStackTrace(System.out);
                code = 500;
                msg = "服务器错误: " + e;
                data = new JsonObject();
            }
        }
        log(req.method + " " + (v3 ? "byn3" : "byn") + path + " -> " + code + (code == 0 ? "" : " " + msg));
        return J.obj("code", code, msgKey, msg, "data", data);
    }

    /** A yz answer: {result, msg, data}. */
    private JsonObject yz(Req req) {
        int result = 1;
        String msg;
        JsonElement data;
        synchronized (store) {
            try {
                YzApi.Answer a = yz.handle(req);
                data = a.data;
                msg = a.msg;
            } catch (J.ApiError e) {
                result = 0;
                msg = e.getMessage();
                data = new JsonObject();
            } catch (RuntimeException e) {
                e.printStackTrace(System.out);
                result = 0;
                msg = "服务器错误: " + e;
                data = new JsonObject();
            }
        }
        log(req.method + " yz " + req.str("route") + " -> " + result + (result == 1 ? "" : " " + msg));
        return J.obj("result", result, "msg", msg, "data", data);
    }

    private static void sendJson(HttpExchange ex, JsonObject body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", J.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
