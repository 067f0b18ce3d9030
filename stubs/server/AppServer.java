/*
 * Serves the app's config, login, pay and download calls over HTTP on the loopback interface,
 * using a data folder and two in-memory maps. start must run before getUrl or stop, since both
 * read the server and executor it creates. Requests then run on daemon threads from a cached pool,
 * all through handle: it sends GET /apk/ paths to sendFile, parses every other POST body as a
 * URL-encoded form with readForm, and picks a handler by exact path, answering 404 for any other
 * method or path. Handlers return a JSON object with code and msg, which handle writes as the 200
 * reply; an exception becomes a 500 only when no status has been sent yet. Login records and
 * orders live in concurrent maps that markPaid, orderAmount and record also read, and saveInfo is
 * synchronized so that its read-then-write of a record cannot interleave with another save.
 */
package server;

import com.alibaba.fastjson.JSONObject;
import com.brinono.androidcamera.utils.other.SignHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's servers behind the https://*.example hosts (config-host, server, pay-server
 * and the APK download), on a loopback port. The app reaches it through the APP_SERVER_URL setting of
 * its one OkHttpClient, which keeps path and query.
 * <ul>
 * <li>POST /config/get_config: the config JSON read from {@code <dataDir>/config.json}, as configJson;</li>
 * <li>POST /wxlogin/save_info and /wxlogin/search_record: one login record per openId, keeping its later end time;</li>
 * <li>POST /wxpay/create_order: a new unpaid order for the amount in fen;</li>
 * <li>POST /wxpay/check_order: unpaid (-1) until a test calls {@link #markPaid} (1);</li>
 * <li>GET /apk/NAME: the file {@code <dataDir>/apk/NAME}, whole (200) or a byte range (206).</li>
 * </ul>
 * Every signed form (config, save_info) is checked with {@link SignHelper#sign}, the code the app signs with.
 */
public class AppServer {

    private static final String PAY_APP_ID = "wx-local-app";
    private static final String PARTNER_ID = "local-partner";

    private final File dataDir;
    private final Map<String, JSONObject> records = new ConcurrentHashMap<>();
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    private static class Order {
        final long amount;
        volatile int state = -1;

        Order(long amount) {
            this.amount = amount;
        }
    }

    public AppServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts on the loopback interface; port 0 picks a free port. */
    public AppServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "app-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The value for APP_SERVER_URL. */
    public String getUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostName() + ":" + server.getAddress().getPort();
    }

    /** The pay check answers paid for this order from now on. */
    public void markPaid(String orderId) {
        orders.get(orderId).state = 1;
    }

    /** The amount in fen the order was created with, or -1 for no such order. */
    public long orderAmount(String orderId) {
        Order order = orders.get(orderId);
        return order == null ? -1 : order.amount;
    }

    /** The login record saved for openId (keys name, endTime), or null. */
    public JSONObject record(String openId) {
        return records.get(openId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/apk/") && "GET".equals(exchange.getRequestMethod())) {
                sendFile(exchange, new File(new File(dataDir, "apk"), path.substring("/apk/".length())));
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> form = readForm(exchange.getRequestBody());
            JSONObject reply;
            switch (path) {
                case "/config/get_config":
                    reply = getConfig(form);
                    break;
                case "/wxlogin/save_info":
                    reply = saveInfo(form);
                    break;
                case "/wxlogin/search_record":
                    reply = searchRecord(form);
                    break;
                case "/wxpay/create_order":
                    reply = createOrder(form);
                    break;
                case "/wxpay/check_order":
                    reply = checkOrder(form);
                    break;
                default:
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
            }
            send(exchange, 200, "application/json; charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            // A client that closes early (the app reads only the length of the whole APK) gets no reply.
            if (exchange.getResponseCode() == -1) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private static boolean signed(Map<String, String> form) {
        String sign = form.get("sign");
        return sign != null && sign.equals(SignHelper.sign(form.get("openId"), form.get("name"), form.get("endTime")));
    }

    private static JSONObject reply(int code, String msg) {
        JSONObject reply = new JSONObject();
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }

    private JSONObject getConfig(Map<String, String> form) throws IOException {
        if (!signed(form)) return reply(0, "bad sign");
        JSONObject reply = reply(1, "ok");
        reply.put("configJson", new String(Files.readAllBytes(new File(dataDir, "config.json").toPath()), StandardCharsets.UTF_8));
        return reply;
    }

    private synchronized JSONObject saveInfo(Map<String, String> form) {
        if (!signed(form)) return reply(0, "bad sign");
        String openId = form.get("openId");
        if (openId == null || openId.isEmpty()) return reply(0, "no openId");
        long endTime;
        try {
            endTime = Long.parseLong(form.get("endTime"));
        } catch (NumberFormatException e) {
            return reply(0, "bad endTime");
        }
        // The account's time only grows: the later end time stays, -1 (forever) the longest.
        JSONObject had = records.get(openId);
        if (had != null && (had.getLongValue("endTime") == -1 || endTime != -1 && had.getLongValue("endTime") > endTime)) {
            endTime = had.getLongValue("endTime");
        }
        JSONObject record = new JSONObject();
        record.put("name", form.get("name"));
        record.put("endTime", endTime);
        records.put(openId, record);
        return reply(1, "saved");
    }

    private JSONObject searchRecord(Map<String, String> form) {
        String openId = form.get("openId");
        JSONObject record = openId == null ? null : records.get(openId);
        JSONObject reply = reply(1, record == null ? "no record" : "found");
        reply.put("oneHaveOtherElse", record == null ? 0 : 1);
        reply.put("endTime", record == null ? 0 : record.getLongValue("endTime"));
        return reply;
    }

    private JSONObject createOrder(Map<String, String> form) throws Exception {
        long amount;
        try {
            amount = Long.parseLong(form.get("amount"));
        } catch (NumberFormatException e) {
            return reply(0, "bad amount");
        }
        if (amount <= 0) return reply(0, "bad amount");
        String orderId = UUID.randomUUID().toString().replace("-", "");
        orders.put(orderId, new Order(amount));
        String prepayId = "prepay" + orderId;
        String nonceStr = UUID.randomUUID().toString().replace("-", "");
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        JSONObject reply = reply(1, "ok");
        reply.put("appId", PAY_APP_ID);
        reply.put("partnerid", PARTNER_ID);
        reply.put("prepayId", prepayId);
        reply.put("packages", "Sign=WXPay");
        reply.put("nonceStr", nonceStr);
        reply.put("timeStamp", timeStamp);
        reply.put("sign", md5("appid=" + PAY_APP_ID + "&noncestr=" + nonceStr + "&package=Sign=WXPay&partnerid="
                + PARTNER_ID + "&prepayid=" + prepayId + "&timestamp=" + timeStamp));
        reply.put("orderId", orderId);
        return reply;
    }

    private JSONObject checkOrder(Map<String, String> form) {
        Order order = form.get("orderId") == null ? null : orders.get(form.get("orderId"));
        if (order == null) return reply(-2, "no such order");
        return reply(order.state, order.state == 1 ? "paid" : "not paid");
    }

    private static void sendFile(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        long length = file.length();
        String range = exchange.getRequestHeaders().getFirst("Range");
        long start = 0;
        long end = length - 1;
        int status = 200;
        if (range != null && range.startsWith("bytes=")) {
            String[] parts = range.substring("bytes=".length()).split("-", -1);
            start = Long.parseLong(parts[0].trim());
            if (parts.length > 1 && !parts[1].trim().isEmpty()) {
                end = Math.min(Long.parseLong(parts[1].trim()), length - 1);
            }
            if (start >= length || start > end) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                exchange.sendResponseHeaders(416, -1);
                exchange.close();
                return;
            }
            status = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        long count = end - start + 1;
        exchange.sendResponseHeaders(status, count == 0 ? -1 : count);
        try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = exchange.getResponseBody()) {
            in.seek(start);
            byte[] buffer = new byte[8192];
            while (count > 0) {
                int n = in.read(buffer, 0, (int) Math.min(buffer.length, count));
                if (n < 0) break;
                out.write(buffer, 0, n);
                count -= n;
            }
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
