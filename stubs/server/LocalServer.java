// Stand-in for the app's backend and the cloud OCR host: one small local HTTP server for runs and tests.
//
// Endpoints (matched on the path alone, whatever host the request was meant for; the app's client
// sends the original host in X-Original-Host). Backend, JSON in, {"succ", "msg", "data"} out:
// POST .../api/config/get and .../api/config/info ({"appCode","profileKey"} -> {"profileKey","profileValue"};
// defaults group_probability "50", pay_url {"url_a": <server>/pay/a.html, "url_b": <server>/pay/b.html},
// refund_url <server>/pay/refund.html), POST .../api/user/create (a CreateUserReq; users are kept by
// deviceId and the same {"userId","isMember","isBindPhone"} comes back on later calls), POST
// .../api/pay/order (counts the order and answers {"payStr","payParam"}), POST .../api/pay/notify (the pay
// providers' notice: a paid order makes its user a member), POST .../api/pay/failed (counts the report, data null), POST .../api/task/addGold (adds the reward to the user's gold total ->
// {"gold","myGold"}). Pages: GET /pay/a.html, /pay/b.html (paywalls calling the web view's JS bridge
// goBuyVip(amount, channel) and onClose()), /pay/refund.html. OCR host: POST /oauth/2.0/token (issues a
// signed token valid 30 days), POST /rest/2.0/ocr/v1/{passport, bankcard, business_license, idcard,
// general_basic, doc_crop_enhance} (form field "image" in Base64, query access_token) and POST
// /file/2.0/mt/pictrans/v1 (multipart "image"): the words are computed from the uploaded image's bytes
// and pixels (size, mean colour, bands of brightness, hash), the images returned (ID card cut-out,
// cropped and enhanced document) are derived from the upload; bytes that are no image are answered
// with error 216201 "image format error".
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class LocalServer {

    private static HttpServer server;
    private static ExecutorService executor;
    private static String baseUrl = "";
    private static final Map<String, AtomicInteger> OCR_CALLS = new ConcurrentHashMap<>();

    private LocalServer() {
    }

    /** Runs the server on the port given (default 18080) until the process ends. */
    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("Local server on http://127.0.0.1:" + port
                + " (run the app with -Dbanxia.server=http://127.0.0.1:" + port + ")");
        Thread.currentThread().join();
    }

    /**
     * Starts the server on 127.0.0.1:port (0 picks a free port) with fresh state and default
     * configs, stopping one started before. Returns the bound port.
     */
    public static synchronized int start(int port) throws IOException {
        stop();
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        int bound = s.getAddress().getPort();
        baseUrl = "http://127.0.0.1:" + bound;
        BackendEndpoints.reset(baseUrl);
        OCR_CALLS.clear();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-server");
            t.setDaemon(true);
            return t;
        });
        s.setExecutor(executor);
        s.createContext("/", LocalServer::handle);
        s.start();
        server = s;
        return bound;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /** http://127.0.0.1:port of the running server ("" before start). */
    public static String baseUrl() {
        return baseUrl;
    }

    public static void setConfig(String profileKey, String profileValue) {
        BackendEndpoints.CONFIGS.put(profileKey, profileValue);
    }

    public static String config(String profileKey) {
        return BackendEndpoints.CONFIGS.get(profileKey);
    }

    public static int userCount() {
        return BackendEndpoints.USERS.size();
    }

    /** The userId given to a device id, or null. */
    public static String userId(String deviceId) {
        JsonObject user = BackendEndpoints.USERS.get(deviceId);
        return user == null ? null : BackendEndpoints.string(user, "userId");
    }

    /** For tests only: marks a stored user as member or not (nothing in the server calls it). */
    public static void setMember(String deviceId, boolean member) {
        JsonObject user = BackendEndpoints.USERS.get(deviceId);
        if (user != null) user.addProperty("isMember", member ? "1" : "0");
    }

    public static int orderCount() {
        return BackendEndpoints.ORDERS.size();
    }

    public static int failedOrderCount() {
        return BackendEndpoints.FAILED_REPORTS.size();
    }

    /** How many images an OCR call (passport, bankcard, business_license, idcard, general_basic, doc_crop_enhance, pictrans) has read. */
    public static int ocrCount(String name) {
        AtomicInteger n = OCR_CALLS.get(name);
        return n == null ? 0 : n.get();
    }

    static void countOcr(String name) {
        OCR_CALLS.computeIfAbsent(name, k -> new AtomicInteger()).incrementAndGet();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Response res;
        try {
            res = route(Request.read(exchange));
        } catch (Exception e) {
            // An exception, such as one from an unreadable request, is answered 500 with a lone
            // error field, not the error_code/error_msg body that unknown OCR paths get nor the
            // succ/msg/data envelope of the backend.
            JsonObject err = new JsonObject();
            err.addProperty("error", e.toString());
            res = Response.json(500, err);
        }
        exchange.getResponseHeaders().set("Content-Type", res.contentType);
        exchange.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(res.body);
        }
    }

    private static Response route(Request req) {
        String p = req.path;
        if (p.endsWith("/oauth/2.0/token")) return OcrEndpoints.token(req);
        if (p.startsWith("/rest/2.0/ocr/v1/")) return OcrEndpoints.ocr(req, p.substring("/rest/2.0/ocr/v1/".length()));
        if (p.equals("/file/2.0/mt/pictrans/v1")) return OcrEndpoints.pictrans(req);
        if (p.endsWith("/api/config/get") || p.endsWith("/api/config/info")) return BackendEndpoints.config(req);
        if (p.endsWith("/api/user/create")) return BackendEndpoints.createUser(req);
        if (p.endsWith("/api/pay/order")) return BackendEndpoints.payOrder(req);
        if (p.endsWith("/api/pay/notify")) return BackendEndpoints.payNotify(req);
        if (p.endsWith("/api/pay/failed")) return BackendEndpoints.payFailed(req);
        if (p.endsWith("/api/task/addGold")) return BackendEndpoints.addGold(req);
        if (p.equals("/pay/a.html")) return Response.html(200, PayPages.paywall("A", 68));
        if (p.equals("/pay/b.html")) return Response.html(200, PayPages.paywall("B", 98));
        if (p.equals("/pay/refund.html")) return Response.html(200, PayPages.refund());
        JsonObject err = new JsonObject();
        err.addProperty("error_code", 3);
        err.addProperty("error_msg", "Unsupported openapi method");
        err.addProperty("succ", false);
        err.addProperty("msg", "not found: " + p);
        return Response.json(404, err);
    }
}
