/*
 * Stand-in for the SDK's backend server.
 *
 * It keeps accounts, sessions, orders and play time in memory (per instance) and answers
 * from what it is sent: nothing is canned except the init data and the product table,
 * which come from backend-data.json. Every request is a form-urlencoded POST; every answer
 * is HTTP 200 with a JSON object whose "code" is a string (unknown paths get HTTP 404).
 * The first path segment (api-b/, api-c/, api-d/, api-e/, ...) is ignored for routing.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class BackendServer {

    private static final String SITE_CODE = "NJYTXANDROID";
    private static final String ALNUM = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One player account. */
    private static final class Account {
        int id, usepoint, totalpoint;
        String passport, username, password, email = "", giftCode = "";
        String googleToken, facebookToken, deviceId;
    }

    /** One game order created by initPayToGameGooglePay. */
    private static final class Order {
        String id, passport, itemCode, roleid, serverCode, tokenParams;
        boolean delivered;
    }

    /** One play-time record opened by checkUpdate. */
    private static final class PlayRecord {
        long first, latest;
        int reports;
    }

    private final Object lock = new Object();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject data;
    private final Map<String, Function<Map<String, String>, JsonObject>> routes = new HashMap<>();

    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Set<String> authUsedSessions = new HashSet<>();
    private final Set<String> issuedTriples = new HashSet<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, PlayRecord> playRecords = new HashMap<>();
    private long orderSeq, playSeq;
    private int guestSeq, googleSeq, facebookSeq;

    private HttpServer server;
    private ExecutorService executor;

    private BackendServer() {
        data = loadData();
        routes.put("switchSDK/v2/getInfo.do", this::getInfo);
        routes.put("switchSDK/v2/checkUpdate.do", this::checkUpdate);
        routes.put("login/v2/userRegister.do", this::userRegister);
        routes.put("login/v2/userLogin.do", this::userLogin);
        routes.put("login/v2/guestLogin.do", this::guestLogin);
        routes.put("login/v2/googleLogin.do", p -> thirdPartyLogin(p, true));
        routes.put("login/v2/facebookLogin.do", p -> thirdPartyLogin(p, false));
        routes.put("login/v2/sessionLogin.do", this::sessionLogin);
        routes.put("login/v2/userMobileAuth.do", this::userMobileAuth);
        routes.put("login/v2/getUserInfo.do", this::getUserInfo);
        routes.put("login/v2/userChangePassword.do", this::userChangePassword);
        routes.put("login/v2/userUpgradeAccount.do", this::userUpgradeAccount);
        routes.put("login/v2/getUserUpdateInfo.do", this::getUserUpdateInfo);
        routes.put("login/v2/userUpdateAccount.do", this::userUpdateAccount);
        routes.put("iapGc/v2/getProductID.do", this::getProductId);
        routes.put("iapGc/v2/initPayToGameGooglePay.do", this::initPay);
        routes.put("iapGc/v2/googlePayFeedBack.do", this::googlePayFeedBack);
        routes.put("iapGc/v2/setReceipt.do", this::setReceipt);
    }

    // ---------------------------------------------------------------- lifecycle

    /** Binds 127.0.0.1 on the given port (0 = any free port) and starts serving. */
    public static BackendServer start(int port) {
        BackendServer b = new BackendServer();
        try {
            b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
        b.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        b.server.setExecutor(b.executor);
        b.server.createContext("/", b::handle);
        b.server.start();
        return b;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer b = start(port);
        System.out.println(b.baseUrl());
        Thread.currentThread().join(); // runs until killed
    }

    private static JsonObject loadData() {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/backend-data.json")) {
            String text = in != null
                    ? new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    : Files.readString(Path.of("stubs/backend/backend-data.json"), StandardCharsets.UTF_8);
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read backend-data.json", e);
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            while (path.startsWith("/")) path = path.substring(1);
            int slash = path.indexOf('/');
            String route = slash >= 0 ? path.substring(slash + 1) : "";
            Function<Map<String, String>, JsonObject> handler = routes.get(route);
            if (handler == null) handler = routes.get(path);
            if (handler == null) {
                send(ex, 404, answer("404", "Not found: /" + path));
                return;
            }
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            JsonObject body;
            synchronized (lock) {
                body = handler.apply(params);
            }
            send(ex, 200, body);
        } catch (RuntimeException e) {
            send(ex, 500, answer("500", "Server error: " + e));
        } finally {
            ex.close();
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq >= 0 ? pair.substring(0, eq) : pair;
            String v = eq >= 0 ? pair.substring(eq + 1) : "";
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject answer(String code, String msg) {
        return obj("code", code, "msg", msg);
    }

    /** Builds a JSON object from name, value pairs (String, Number or JsonElement values). */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            String k = (String) pairs[i];
            Object v = pairs[i + 1];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else o.addProperty(k, String.valueOf(v));
        }
        return o;
    }

    private static String param(Map<String, String> p, String name) {
        String v = p.get(name);
        return v == null ? "" : v.trim();
    }

    private static String field(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }

    private static boolean anyEmpty(String... values) {
        for (String v : values) if (v.isEmpty()) return true;
        return false;
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private String randomAlnum(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(ALNUM.charAt(random.nextInt(ALNUM.length())));
        return sb.toString();
    }

    private Account byName(String username) {
        for (Account a : accounts) if (a.username.equals(username)) return a;
        return null;
    }

    private Account byPassport(String passport) {
        for (Account a : accounts) if (a.passport.equals(passport)) return a;
        return null;
    }

    private Account newAccount(String username, String password) {
        Account a = new Account();
        a.id = accounts.size() + 1;
        a.passport = String.valueOf(1000000 + a.id);
        a.username = username;
        a.password = password;
        accounts.add(a);
        return a;
    }

    /** A name that no account has yet: prefix + number. */
    private String freeName(String prefix, int seq) {
        String name = prefix + seq;
        while (byName(name) != null) name = prefix + (++seq);
        return name;
    }

    private JsonObject session(String code, Account a, String type) {
        String sid = randomHex(16);
        sessions.put(sid, a);
        return obj("code", code, "msg", "ok", "sessionID", sid, "type", type, "username", a.username,
                "mdpassword", a.password, "siteCode", SITE_CODE, "t", "", "id", a.id);
    }

    private JsonArray bindInfo(Account a) {
        JsonArray arr = new JsonArray();
        if (a.googleToken != null) arr.add(obj("bind_type", "damore", "passport", a.passport));
        if (a.facebookToken != null) arr.add(obj("bind_type", "facecook", "passport", a.passport));
        return arr;
    }

    private static String triple(String passport, String t, String ck) {
        return passport + "\n" + t + "\n" + ck;
    }

    private JsonObject product(String itemCode) {
        JsonElement e = data.getAsJsonObject("products").get(itemCode);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    // ---------------------------------------------------------------- init and play time

    private JsonObject getInfo(Map<String, String> p) {
        JsonObject o = answer("1000", "ok");
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("init").entrySet()) {
            o.add(e.getKey(), e.getValue().deepCopy());
        }
        return o;
    }

    private JsonObject checkUpdate(Map<String, String> p) {
        if (!"upd_game".equals(param(p, "entype"))) return answer("1001", "Unknown entype");
        long now = System.currentTimeMillis();
        String loginId = param(p, "loginID");
        PlayRecord r = playRecords.get(loginId);
        if (r == null) {
            loginId = "T" + (++playSeq);
            r = new PlayRecord();
            r.first = now;
            playRecords.put(loginId, r);
        }
        r.latest = now;
        r.reports++;
        return obj("code", "1000", "msg", "ok", "loginID", loginId, "reports", r.reports,
                "playSeconds", (r.latest - r.first) / 1000);
    }

    // ---------------------------------------------------------------- login

    private JsonObject userRegister(Map<String, String> p) {
        String user = param(p, "username"), pw = param(p, "password"), re = param(p, "repassword");
        if (anyEmpty(user, pw, re)) return answer("1101", "Please fill in all fields");
        if (byName(user) != null) return answer("1102", "Account name already taken");
        if (!pw.equals(re)) return answer("1103", "Passwords do not match");
        return session("1100", newAccount(user, pw), "pt");
    }

    private JsonObject userLogin(Map<String, String> p) {
        Account a = byName(param(p, "username"));
        if (a == null || !a.password.equals(param(p, "password"))) {
            return answer("1001", "Wrong account or password");
        }
        return session("1000", a, "pt");
    }

    private JsonObject guestLogin(Map<String, String> p) {
        String device = param(p, "deviceId");
        if (device.isEmpty()) return answer("1001", "Missing device id");
        for (Account a : accounts) {
            if (device.equals(a.deviceId)) return session("1000", a, "sw");
        }
        Account a = newAccount(freeName("guest", ++guestSeq), randomAlnum(8).toLowerCase());
        a.deviceId = device;
        return session("1000", a, "create");
    }

    private JsonObject thirdPartyLogin(Map<String, String> p, boolean google) {
        String token = param(p, "token");
        if (token.isEmpty()) return answer("1001", "Missing token");
        for (Account a : accounts) {
            if (token.equals(google ? a.googleToken : a.facebookToken)) {
                return session("1000", a, google ? "google" : "facebook");
            }
        }
        String name = google ? freeName("google_", ++googleSeq) : freeName("facebook_", ++facebookSeq);
        Account a = newAccount(name, randomAlnum(8).toLowerCase());
        if (google) a.googleToken = token; else a.facebookToken = token;
        return session("1000", a, google ? "google" : "facebook");
    }

    private JsonObject sessionLogin(Map<String, String> p) {
        String passport = param(p, "passport");
        Account a = byPassport(passport);
        if (a == null || !issuedTriples.contains(triple(passport, param(p, "t"), param(p, "ck")))) {
            return answer("1003", "Login expired, please log in again");
        }
        return session("1000", a, "pt");
    }

    private JsonObject userMobileAuth(Map<String, String> p) {
        String sid = param(p, "SessionID_LP");
        Account a = sessions.get(sid);
        if (a == null || authUsedSessions.contains(sid)) return answer("1405", "Session invalid or already used");
        authUsedSessions.add(sid);
        String t = String.valueOf(System.currentTimeMillis());
        String ck = randomHex(16);
        issuedTriples.add(triple(a.passport, t, ck));
        String sitecode = param(p, "sitecode");

        JsonObject game = obj("passport", a.passport, "ck", ck, "t", t, "sitecode", sitecode,
                "model", "", "version", "");
        JsonObject cache = obj("username", a.username, "passport", a.passport, "t", t, "ck", ck,
                "sitecode", sitecode);
        return obj("code", "1406", "msg", "ok", "giftNumber", a.giftCode, "toGameInfo", game,
                "toCacheInfo", cache, "bindInfo", bindInfo(a));
    }

    private JsonObject getUserInfo(Map<String, String> p) {
        String passport = param(p, "passport");
        Account a = byPassport(passport);
        if (a == null || !issuedTriples.contains(triple(passport, param(p, "t"), param(p, "ck")))) {
            return answer("1003", "Login expired, please log in again");
        }
        JsonObject user = obj("username", a.username, "passport", a.passport, "email", a.email,
                "usepoint", a.usepoint, "totalpoint", a.totalpoint, "sitecode", param(p, "sitecode"));
        return obj("code", "1000", "msg", "ok", "user", user, "bindInfo", bindInfo(a));
    }

    // ---------------------------------------------------------------- account changes

    private JsonObject userChangePassword(Map<String, String> p) {
        Account a = byName(param(p, "username"));
        if (a == null || !a.password.equals(param(p, "password"))) {
            return answer("1001", "Wrong account or password");
        }
        String np = param(p, "newpassword"), re = param(p, "renewpassword");
        if (np.isEmpty() || !np.equals(re)) return answer("1103", "New passwords are empty or do not match");
        a.password = np;
        return answer("1009", "Password changed");
    }

    private JsonObject userUpgradeAccount(Map<String, String> p) {
        Account a = sessions.get(param(p, "SessionID_LP"));
        if (a == null) return answer("1405", "Session invalid");
        String user = param(p, "username"), pw = param(p, "password"), re = param(p, "repassword"),
                email = param(p, "email");
        if (anyEmpty(user, pw, re, email)) return answer("1101", "Please fill in all fields");
        Account holder = byName(user);
        if (holder != null && holder != a) return answer("1102", "Account name already taken");
        if (!pw.equals(re)) return answer("1103", "Passwords do not match");
        a.username = user;
        a.password = pw;
        a.email = email;
        return answer("1110", "Account upgraded");
    }

    private JsonObject getUserUpdateInfo(Map<String, String> p) {
        Account a = sessions.get(param(p, "SessionID_LP"));
        if (a == null) return answer("1405", "Session invalid");
        return obj("code", "1000", "msg", "ok", "number", a.giftCode);
    }

    private JsonObject userUpdateAccount(Map<String, String> p) {
        Account a = sessions.get(param(p, "SessionID_LP"));
        if (a == null) return answer("1405", "Session invalid");
        JsonArray rows = data.getAsJsonObject("init").getAsJsonArray("bindmustinfo");
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            while (row != null) {
                String name = row.get("params").getAsString();
                if (param(p, name).isEmpty()) {
                    String desc = row.has("desc") ? row.get("desc").getAsString() : name;
                    return answer("1111", "Please fill in: " + desc + " (" + name + ")");
                }
                row = row.has("String") && row.get("String").isJsonObject() ? row.getAsJsonObject("String") : null;
            }
        }
        if (a.giftCode.isEmpty()) a.giftCode = "GIFT-" + randomAlnum(8);
        return obj("code", "1110", "msg", "Information updated", "number", a.giftCode);
    }

    // ---------------------------------------------------------------- payment

    private JsonObject getProductId(Map<String, String> p) {
        String item = param(p, "itemCode");
        JsonObject prod = product(item);
        if (prod == null) return answer("1001", "Unknown product: " + item);
        return obj("code", "1000", "msg", "ok", "itemCode", item,
                "amount", prod.get("amount").getAsString(), "currency", prod.get("currency").getAsString());
    }

    private JsonObject initPay(Map<String, String> p) {
        String passport = param(p, "passport"), item = param(p, "itemCode");
        if (byPassport(passport) == null) return answer("1001", "Unknown account");
        if (product(item) == null) return answer("1001", "Unknown product: " + item);
        Order order = new Order();
        order.id = "LP" + System.currentTimeMillis() + String.format("%04d", ++orderSeq);
        order.passport = passport;
        order.itemCode = item;
        order.roleid = param(p, "roleid");
        order.serverCode = param(p, "serverCode");
        order.tokenParams = param(p, "tokenParams");
        orders.put(order.id, order);
        return obj("code", "9", "msg", "ok", "lunplayOrderId", order.id);
    }

    private JsonObject googlePayFeedBack(Map<String, String> p) {
        return deliver(param(p, "orderID"), param(p, "purchaseData"), false);
    }

    private JsonObject setReceipt(Map<String, String> p) {
        return deliver(null, param(p, "purchaseData"), true);
    }

    /** Verifies a purchase against its order and credits the points once. */
    private JsonObject deliver(String orderId, String purchaseData, boolean orderFromPurchase) {
        JsonObject purchase;
        try {
            purchase = JsonParser.parseString(purchaseData).getAsJsonObject();
        } catch (RuntimeException e) {
            return answer("0", "Unreadable purchase data");
        }
        String productId = field(purchase, "productId");
        if (orderFromPurchase) orderId = field(purchase, "obfuscatedAccountId");
        Order order = orders.get(orderId);
        if (order == null) return answer("0", "Unknown order: " + orderId);
        if (order.delivered) return answer("0", "Order already delivered: " + orderId);
        if (!order.itemCode.equals(productId)) return answer("0", "Product does not match the order");
        Account a = byPassport(order.passport);
        int points = product(order.itemCode).get("points").getAsInt();
        order.delivered = true;
        a.usepoint += points;
        a.totalpoint += points;
        return obj("code", "1", "msg", "ok", "lpoint", String.valueOf(points));
    }
}
