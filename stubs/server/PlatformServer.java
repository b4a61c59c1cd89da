// Stand-in for the app's own platform servers, which cannot be reached here: every API host named in
// com.renvifen.hgc.access.http.ApiService (www / platform / admin / passport / carrier / maplink),
// the Aliyun OSS STS token server and the OSS object store (path-style PUT /bucket/key).
// Plain Java 8: com.sun.net.httpserver + Gson. It dispatches on the request PATH only (the app's
// HTTP client rewrites scheme, host and port when -Dhgc.server is set). State is in memory, seeded
// from stubs/server/seed.json (relative to the working directory).
// Conventions, as the app reads them:
// - Envelope (model/HttpStatus): {"resultCode","resultMsg","resultTime","datas"}; "0" = success,
//   "1" = refused with a message for the user (ApiRespException.isSuccess), "401" = unauthorized.
// - WEHGC-AUTH header carries the token_validate that the login (customer_validate.htm) answers.
//   Without a valid one, /api/... paths (called with UnauthorizedRetry) answer HTTP 401, and the
//   other guarded paths (called with TokenRefreshRetry) answer HTTP 200 with resultCode "401".
// - Passport register / forgotten-password steps keep their state in a JSESSIONID cookie session.
// Each code it sends is made up, kept (lastCode) and printed on standard output.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class PlatformServer {

    private static final int NONE = 0, ENVELOPE = 1, HTTP = 2;

    private interface Handler {
        Object run(Req r) throws Exception;
    }

    private static class Route {
        final int auth;
        final Handler handler;

        Route(int auth, Handler handler) {
            this.auth = auth;
            this.handler = handler;
        }
    }

    /** A refusal: resultCode "1" with a message (and datas, where the app reads datas.msg). */
    private static class Fail extends RuntimeException {
        final JsonElement datas;

        Fail(String msg) {
            this(msg, null);
        }

        Fail(String msg, JsonElement datas) {
            super(msg);
            this.datas = datas;
        }
    }

    /** A reply that is not the envelope. */
    private static class Raw {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<String, String>();

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static class Req {
        HttpExchange ex;
        String path;
        Map<String, String> p = new HashMap<String, String>();
        byte[] body;
        JsonObject user;
        Map<String, String> session;

        String s(String name) {
            String v = p.get(name);
            return v == null ? "" : v.trim();
        }

        int i(String name, int def) {
            try {
                return Integer.parseInt(s(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        JsonObject json(String name) {
            try {
                JsonElement e = new JsonParser().parse(s(name));
                return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                return new JsonObject();
            }
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final HttpServer http;
    private final JsonObject images;
    private final JsonObject update;
    private final List<JsonObject> users, fleets, vehicles, atoms, stations, messages, branches;
    private final List<JsonObject> orders = new ArrayList<JsonObject>();
    private final List<JsonObject> applies = new ArrayList<JsonObject>();
    private final List<JsonObject> points = new ArrayList<JsonObject>();
    private final Map<String, String> tokens = new HashMap<String, String>();
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Map<String, Map<String, String>> sessions = new HashMap<String, Map<String, String>>();
    private final Map<String, byte[]> objects = new HashMap<String, byte[]>();
    private final Map<String, byte[]> pictures = new HashMap<String, byte[]>();
    private final Map<String, Route> routes = new HashMap<String, Route>();
    private int nextId = 20000;

    private PlatformServer(int port, JsonObject seed) throws IOException {
        users = list(seed, "users");
        fleets = list(seed, "fleets");
        vehicles = list(seed, "vehicles");
        atoms = list(seed, "atoms");
        stations = list(seed, "stations");
        messages = list(seed, "messages");
        branches = list(seed, "branches");
        images = seed.getAsJsonObject("images");
        update = seed.getAsJsonObject("update");
        registerRoutes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    public static PlatformServer start(int port) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8);
        return new PlatformServer(port, new JsonParser().parse(text).getAsJsonObject());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** The last code sent to this mobile (or login name); also "apply:ID" gives a remittance amount. */
    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    public static void main(String[] args) throws IOException {
        PlatformServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("platform server at " + server.baseUrl());
    }

    // ------------------------------------------------------------------ routes

    private void route(String path, int auth, Handler h) {
        routes.put(path, new Route(auth, h));
    }

    private void registerRoutes() {
        // passport: register, login, forgotten password
        route("/reg/app/new_send_mobile_code.htm", NONE, this::sendRegisterCode);
        route("/reg/app/mobile_code_validate.htm", NONE, this::validateRegisterCode);
        route("/reg/app/saveByMobile.htm", NONE, this::register);
        route("/user/app/customer_validate.htm", NONE, this::login);
        route("/forget/app/login_name_validate.htm", NONE, this::forgetName);
        route("/forget/app/mobile_code_validate.htm", NONE, this::forgetCode);
        route("/forget/app/reset_password.htm", NONE, this::forgetReset);
        // platform: update, pictures, mobile and password
        route("/core-sys/internal_app/authority_login/getUpdateInfoByParams.htm", NONE, this::updateInfo);
        route("/app/advertisement/getStartImage.htm", NONE, this::startImage);
        route("/app/advertisement/getCarouselImage.htm", NONE, r -> pictureRows("carousel", r.i("width", 1080), r.i("height", 1920)));
        route("/app/advertisement/getHomeImage.htm", NONE, r -> pictureRows("home", 750, 300));
        route("/app/advertisement/getDiscoverImage.htm", NONE, r -> pictureRows("discover", r.i("width", 750), r.i("height", 300)));
        route("/app/customer/customer/get_login_mobile_code2.htm", ENVELOPE, this::mobileCode);
        route("/app/customer/customer/login_mobile_edit2.htm", ENVELOPE, this::editMobile);
        route("/app/customer/customer/login_pwd_edit.htm", ENVELOPE, this::changePassword);
        // carrier: user, verification, banks, upload, accounts, vehicles, stations, purchase point
        route("/app/auth/online/getAppCustomerInfo.do", ENVELOPE, r -> userInfo(r.user));
        route("/app/auth/online/getAuthInfo.do", ENVELOPE, r -> authInfo(r.user));
        route("/app/auth/online/telecomAuth.do", ENVELOPE, this::personalSendCode);
        route("/app/auth/online/codeValid3.do", ENVELOPE, this::personalCheckCode);
        route("/app/auth/online/infoValid.do", ENVELOPE, this::bankCardSendCode);
        route("/app/auth/online/codeValid.do", ENVELOPE, this::personalCheckCode);
        route("/app/auth/online/infoAuth.do", ENVELOPE, this::companyInfoAuth);
        route("/app/auth/online/getBankList.do", ENVELOPE, r -> bankLookup(r, "bank", "bank_name", "banks"));
        route("/app/auth/online/getBankProvinceList.do", ENVELOPE, r -> bankLookup(r, "province", "province", "banks"));
        route("/app/auth/online/getBankCityList.do", ENVELOPE, r -> bankLookup(r, "city", "city", "banks"));
        route("/app/auth/online/getBankBranchList.do", ENVELOPE, r -> bankLookup(r, "name", "bank_branch", "branches"));
        route("/app/auth/online/toPay.do", ENVELOPE, this::toPay);
        route("/app/auth/online/payAuth.do", ENVELOPE, this::payAuth);
        route("/app/auth/online/uploadImg.do", ENVELOPE, this::uploadImage);
        route("/app/con/oilaccount/getAtoms.do", ENVELOPE, this::atomList);
        route("/app/con/oilaccount/getVehicles.do", ENVELOPE, this::vehicleList);
        route("/app/con/oilaccount/fastCreateAccountOilForCarrier.do", ENVELOPE, this::createAtom);
        route("/app/sup/gasStation/getAgreementGasStation.do", ENVELOPE, this::agreementStations);
        route("/app/con/waybill/purchase/savePoint.do", ENVELOPE, this::savePoint);
        // www: customers, messages, ETC and gas cards, pay, vehicles, fleets, wealth
        route("/api/customer/getcustomerPage", HTTP, this::searchCustomers);
        route("/api/app/message/center/getMsgsType", HTTP, this::messagesByType);
        route("/api/app/message/center/updateReadStatus", HTTP, this::markRead);
        route("/api/app/message/center/getMsgs", HTTP, this::homeMessages);
        route("/api/app/message/center/findAffiliatedNotifyCount", HTTP, r -> o("notifyCount", unread(r.user, "msg_affiliated")));
        route("/api/app/message/center/findProgressMessageById", HTTP, r -> messageRow(message(r.user, r.i("id", -1))));
        route("/api/accesscard/app/checkBtn", HTTP, this::etcCheck);
        route("/api/accesscard/info/listAll", HTTP, this::etcCards);
        route("/api/gascard/getAceessCardByAtom/check", HTTP, this::gasCardCheck);
        route("/api/oil/con/atom/auth/check", HTTP, this::atomAuthCheck);
        route("/api/app/wxpay/topay", HTTP, this::wechatOrder);
        route("/api/app/alipay/topay", HTTP, this::alipayOrder);
        route("/api/vehicle/create", HTTP, this::createVehicle);
        route("/api/alliance/getRecentInfo", HTTP, this::recentFleet);
        route("/api/alliance/getInfoByInviteCode", HTTP, r -> fleetByCode(r, false));
        route("/api/alliance/getNetWorkInfoByInviteCode", HTTP, r -> fleetByCode(r, true));
        route("/api/atomAffiliate/applyAffiliated", HTTP, this::createAtomForOther);
        route("/api/wealth/querywealth", HTTP, this::wealth);
        route("/api/guarantee/countGuarantee", HTTP, r -> obj(r.user, "guarantee"));
        // maplink: vehicle position and the tracking page login (plain JSON, no envelope)
        route("/geoMap/s/user/getGpsInfo", NONE, this::gpsInfo);
        route("/geoMap/s/user/mobileLogin", NONE, r -> raw(o("status", "1000", "url", baseUrl() + "h5/monitor?customerId=" + enc(r.s("customerId")))));
        // OSS STS token server
        route("/oss/sts/token", NONE, this::stsToken);
        // the account activation page the app opens (platform.fleetapp.example/activeYLB?atomNo=)
        route("/activeYLB", NONE, this::activateAtom);
    }

    // ------------------------------------------------------------------ dispatch

    private void serve(HttpExchange ex) throws IOException {
        Raw out;
        try {
            Req r = new Req();
            r.ex = ex;
            r.path = ex.getRequestURI().getPath();
            r.body = readAll(ex.getRequestBody());
            parseForm(ex.getRequestURI().getRawQuery(), r.p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded") && r.body.length > 0) {
                parseForm(new String(r.body, StandardCharsets.UTF_8), r.p);
            }
            Object reply;
            synchronized (this) {
                reply = dispatch(r);
            }
            out = reply instanceof Raw ? (Raw) reply
                    : envelope("0", "成功", reply == null ? new JsonPrimitiveString("") : reply, 200);
        } catch (Throwable t) {
            t.printStackTrace();
            out = envelope("500", "服务器错误: " + t, null, 500);
        }
        try {
            send(ex, out);
        } catch (IOException e) {
            // the client went away (or the server is stopping)
        } finally {
            ex.close();
        }
    }

    /** Marker so that a null datas is sent as "" (HttpStatus<String> callers read a string). */
    private static class JsonPrimitiveString {
        final String value;

        JsonPrimitiveString(String value) {
            this.value = value;
        }
    }

    private Object dispatch(Req r) throws Exception {
        String method = r.ex.getRequestMethod();
        if (method.equals("PUT")) {
            return putObject(r);
        }
        if (objects.containsKey(r.path)) {
            // A stored object is always sent whole with 200, and its Content-Type is guessed from
            // the key's extension. OSS, in contrast, answers a Range header with 206 and the
            // requested bytes, and returns the Content-Type that was given at upload.
            Raw raw = new Raw(200, guessType(r.path), objects.get(r.path));
            raw.headers.put("ETag", "\"" + md5(objects.get(r.path)).toUpperCase() + "\"");
            return raw;
        }
        if (r.path.startsWith("/img/")) {
            return picture(r.path);
        }
        if (r.path.equals("/files/app.apk")) {
            // 64 KB, so that the app's download reports its progress in several steps
            byte[] apk = Arrays.copyOf("PK-placeholder-apk".getBytes(StandardCharsets.UTF_8), 64 * 1024);
            return new Raw(200, "application/vnd.android.package-archive", apk);
        }
        if (r.path.startsWith("/h5/")) {
            return html("页面 " + r.path.substring(4));
        }
        Route route = routes.get(r.path);
        if (route == null) {
            return new Raw(404, "application/json;charset=UTF-8",
                    gson.toJson(envelopeTree("404", "没有这个接口: " + r.path, null)).getBytes(StandardCharsets.UTF_8));
        }
        r.session = session(r);
        String token = r.ex.getRequestHeaders().getFirst("WEHGC-AUTH");
        String userId = token == null ? null : tokens.get(token);
        r.user = userId == null ? null : user(userId);
        if (route.auth != NONE && r.user == null) {
            System.out.println("unauthorized: " + r.path);
            return envelope("401", "登录过期,请重新登录", null, route.auth == HTTP ? 401 : 200);
        }
        try {
            return route.handler.run(r);
        } catch (Fail f) {
            return envelope("1", f.getMessage(), f.datas, 200);
        }
    }

    private Raw envelope(String code, String msg, Object datas, int status) {
        return new Raw(status, "application/json;charset=UTF-8",
                gson.toJson(envelopeTree(code, msg, datas)).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject envelopeTree(String code, String msg, Object datas) {
        JsonObject e = new JsonObject();
        e.addProperty("resultCode", code);
        e.addProperty("resultMsg", msg);
        e.addProperty("resultTime", now());
        if (datas instanceof JsonPrimitiveString) {
            e.addProperty("datas", ((JsonPrimitiveString) datas).value);
        } else if (datas != null) {
            e.add("datas", datas instanceof JsonElement ? (JsonElement) datas : gson.toJsonTree(datas));
        }
        return e;
    }

    private Map<String, String> session(Req r) {
        String cookie = r.ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("JSESSIONID") && sessions.containsKey(kv[1])) {
                    return sessions.get(kv[1]);
                }
            }
        }
        String id = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        Map<String, String> s = new HashMap<String, String>();
        sessions.put(id, s);
        r.ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + id + "; Path=/");
        return s;
    }

    private void send(HttpExchange ex, Raw raw) throws IOException {
        for (Map.Entry<String, String> h : raw.headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        ex.getResponseHeaders().set("Content-Type", raw.type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(raw.status, head ? -1 : raw.body.length);
        if (!head) {
            OutputStream out = ex.getResponseBody();
            out.write(raw.body);
            out.close();
        }
    }

    // ------------------------------------------------------------------ passport

    private Object sendRegisterCode(Req r) {
        String mobile = r.s("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail("手机号格式不正确");
        }
        if (userByLogin(mobile) != null) {
            throw new Fail("该手机号已注册");
        }
        r.session.put("reg.mobile", mobile);
        r.session.put("reg.code", newCode(mobile));
        r.session.remove("reg.ok");
        return null;
    }

    private Object validateRegisterCode(Req r) {
        String code = r.session.get("reg.code");
        if (code == null || !code.equals(r.s("mobile_code"))) {
            throw new Fail("验证码错误");
        }
        r.session.put("reg.ok", r.session.get("reg.mobile"));
        return null;
    }

    private Object register(Req r) {
        String mobile = r.s("mobile");
        if (!mobile.equals(r.session.get("reg.ok"))) {
            throw new Fail("请先验证手机号");
        }
        if (userByLogin(mobile) != null) {
            throw new Fail("该手机号已注册");
        }
        if (r.s("password").isEmpty()) {
            throw new Fail("请输入密码");
        }
        String id = String.valueOf(nextId++);
        JsonObject u = o("id", id, "mobile", mobile, "password", r.s("password"), "email", "",
                "name", "用户" + mobile.substring(7), "customerCode", "C" + id, "type", "2", "typeName", "车主",
                "mode", "PROVIDER", "platformCarrier", 0, "auth", "0", "authInfoType", "", "realName", "",
                "identityNo", "", "companyName", "");
        JsonObject fleet = find(fleets, "inviteCode", r.s("invitation_code"));
        if (fleet != null) {
            u.addProperty("fleetId", str(fleet, "carrierId"));
        }
        users.add(u);
        r.session.clear();
        System.out.println("registered " + mobile + " as customer " + id);
        return null;
    }

    private Object login(Req r) {
        JsonObject u = userByLogin(r.s("user_name"));
        String deviceId = r.s("random_number");
        String hash = r.s("token");
        if (u == null || !md5(md5(str(u, "password")) + "_app_" + deviceId).equalsIgnoreCase(hash)) {
            return raw(o("status", "1", "msg", "用户名或密码错误"));
        }
        String token = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
        tokens.put(token, str(u, "id"));
        return raw(o("status", "0", "msg", "登录成功", "token_validate", token, "id", str(u, "id"),
                "customer_id", str(u, "id"), "name", str(u, "name"), "type", str(u, "type"),
                "type_name", str(u, "typeName"), "usertype", str(u, "type"), "customer_code", str(u, "customerCode"),
                "login_mobile", str(u, "mobile"), "sub_name", str(u, "name"), "business_id", str(u, "id"),
                "sid", "", "remark", "", "webank_username", "",
                "auth_type", str(u, "authInfoType").equals("COMPANY") ? 32 : str(u, "authInfoType").equals("PERSONAL") ? 22 : 0));
    }

    private Object forgetName(Req r) {
        JsonObject u = userByLogin(r.s("login_name"));
        if (u == null) {
            return raw(o("status", "404", "show_msg", "用户不存在"));
        }
        String code = newCode(str(u, "mobile"));
        codes.put(r.s("login_name"), code);
        r.session.put("fp.user", str(u, "id"));
        r.session.put("fp.code", code);
        r.session.remove("fp.ok");
        return raw(o("status", "200", "show_msg", "验证码已发送至 " + mask(str(u, "mobile"))));
    }

    private Object forgetCode(Req r) {
        String code = r.session.get("fp.code");
        if (code == null || !code.equals(r.s("mobile_code"))) {
            return raw(o("status", "400", "show_msg", "验证码错误"));
        }
        r.session.put("fp.ok", r.session.get("fp.user"));
        return raw(o("status", "200", "show_msg", "验证成功"));
    }

    private Object forgetReset(Req r) {
        String id = r.session.get("fp.ok");
        if (id == null || user(id) == null) {
            return raw(o("status", "400", "show_msg", "请先验证手机号"));
        }
        if (r.s("password").isEmpty()) {
            return raw(o("status", "400", "show_msg", "请输入新密码"));
        }
        user(id).addProperty("password", r.s("password"));
        r.session.clear();
        return raw(o("status", "200", "show_msg", "密码重置成功"));
    }

    // ------------------------------------------------------------------ platform

    private Object updateInfo(Req r) {
        if (compareVersions(r.s("version"), str(update, "version")) < 0) {
            JsonObject d = update.deepCopy();
            d.addProperty("downloadUrl", baseUrl() + "files/app.apk");
            return d;
        }
        return o("remark", "当前无最新版本");
    }

    private Object startImage(Req r) {
        JsonObject start = images.getAsJsonObject("start");
        int w = r.i("width", 1080), h = r.i("height", 1920);
        String link = str(start, "link");
        return o("ad_url", pictureUrl(str(start, "color"), w, h), "link_url", link.isEmpty() || link.contains("://") ? link : baseUrl() + link,
                "width", String.valueOf(w), "height", String.valueOf(h));
    }

    private Object pictureRows(String group, int w, int h) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : images.getAsJsonArray(group)) {
            JsonObject p = e.getAsJsonObject();
            rows.add(o("ad_url", pictureUrl(str(p, "color"), w, h), "link_url", str(p, "link"),
                    "width", String.valueOf(w), "height", String.valueOf(h)));
        }
        return o("rows", rows);
    }

    private Object mobileCode(Req r) {
        String mobile = r.s("new_mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail("手机号格式不正确");
        }
        JsonObject other = userByLogin(mobile);
        if (other != null) {
            throw new Fail("该手机号已被使用");
        }
        newCode(mobile);
        return null;
    }

    private Object editMobile(Req r) {
        String mobile = r.s("new_mobile");
        String code = codes.get(mobile);
        if (code == null || !code.equals(r.s("valid_code"))) {
            throw new Fail("验证码错误");
        }
        String idNo = str(r.user, "identityNo");
        if (!idNo.isEmpty() && !idNo.equalsIgnoreCase(r.s("identity_no"))) {
            throw new Fail("身份证号不正确");
        }
        if (userByLogin(mobile) != null) {
            throw new Fail("该手机号已被使用");
        }
        codes.remove(mobile);
        r.user.addProperty("mobile", mobile);
        return null;
    }

    private Object changePassword(Req r) {
        if (!str(r.user, "password").equals(r.s("old_pwd"))) {
            throw new Fail("原密码错误");
        }
        if (r.s("new_pwd").isEmpty()) {
            throw new Fail("请输入新密码");
        }
        r.user.addProperty("password", r.s("new_pwd"));
        return null;
    }

    // ------------------------------------------------------------------ carrier: user and verification

    private JsonObject authBlock(JsonObject u) {
        JsonObject a = o("auth", str(u, "auth").equals("1") ? "1" : "0", "authInfoType", str(u, "authInfoType"),
                "serviceIdOver72h", u.has("applyId") && !str(u, "auth").equals("1") ? "0" : "1", "upgradeStatus", "0");
        if (u.has("applyId")) {
            a.add("applyInfo", o("id", str(u, "applyId"), "service_id", str(u, "serviceId")));
        }
        return a;
    }

    private Object userInfo(JsonObject u) {
        JsonObject d = o("bindOperatorStatus", "0", "platformCarrier", u.get("platformCarrier").getAsInt());
        d.add("authInfo", authBlock(u));
        d.add("modeInfo", o("mode", str(u, "mode")));
        JsonObject protocols = new JsonObject();
        protocols.add("authInfo", o("authInfoType", str(u, "authInfoType"), "company_name", str(u, "companyName")));
        for (String side : new String[]{"DEMANDER", "PROVIDER"}) {
            protocols.add(side, o("latest_version", "1.0", "need_sign", "0", "protocol", side,
                    "sign_url", baseUrl() + "h5/protocol?side=" + side, "signed_version", "1.0"));
        }
        d.add("protocolInfo", protocols);
        return d;
    }

    private Object authInfo(JsonObject u) {
        JsonObject d = authBlock(u);
        boolean company = str(u, "authInfoType").equals("COMPANY");
        d.add("authInfo", o("real_name", str(u, "realName"), "identity_no", str(u, "identityNo"),
                "company_name", str(u, "companyName"), "social_credit_code", str(u, "creditCode"),
                "org_code", str(u, "creditCode"), "chieftain", company ? str(u, "realName") : "",
                "chieftain_identity_no", company ? str(u, "identityNo") : "", "identity_no_photo", str(u, "idPhoto"),
                "chieftain_identity_no_photo", str(u, "idPhoto"), "license_no_photo", str(u, "licensePhoto"),
                "authentication_type", str(u, "authInfoType"), "auth_name", company ? str(u, "companyName") : str(u, "realName"),
                "isPrimary", true));
        return d;
    }

    private static Fail authFail(String msg) {
        return new Fail(msg, o("msg", msg));
    }

    private Object personalSendCode(Req r) {
        JsonObject j = r.json("json");
        requireAll(j, "name", "idno", "mobile");
        newCode(str(j, "mobile"));
        return o("msg", "验证码已发送", "code", "0");
    }

    private Object bankCardSendCode(Req r) {
        JsonObject j = r.json("json");
        requireAll(j, "name", "idno", "mobile", "cardno");
        newCode(str(j, "mobile"));
        String serviceId = "S" + (nextId++);
        r.user.addProperty("pendingServiceId", serviceId);
        return o("msg", "验证码已发送", "code", "0", "serviceId", serviceId);
    }

    private Object personalCheckCode(Req r) {
        JsonObject j = r.json("json");
        requireAll(j, "name", "idno", "mobile", "code");
        String code = codes.get(str(j, "mobile"));
        if (code == null || !code.equals(str(j, "code"))) {
            throw authFail("验证码错误");
        }
        codes.remove(str(j, "mobile"));
        JsonObject u = r.user;
        u.addProperty("auth", "1");
        u.addProperty("authInfoType", "PERSONAL");
        u.addProperty("realName", str(j, "name"));
        u.addProperty("identityNo", str(j, "idno"));
        u.addProperty("idPhoto", str(j, "idnophoto"));
        return o("msg", "认证成功", "code", "0", "serviceId", str(u, "pendingServiceId"));
    }

    private Object companyInfoAuth(Req r) {
        JsonObject j = r.json("json");
        requireAll(j, "name", "code", "legalName", "legalIdno");
        verifyCompany(r.user, str(j, "name"), str(j, "code"), str(j, "legalName"), str(j, "legalIdno"));
        r.user.addProperty("licensePhoto", str(j, "license_no_photo"));
        r.user.addProperty("idPhoto", str(j, "chieftain_identity_no_photo"));
        return o("code", "0", "msg", "认证成功", "reauth", "0", "serviceId", "S" + (nextId++));
    }

    private void verifyCompany(JsonObject u, String company, String creditCode, String legalName, String legalId) {
        u.addProperty("auth", "1");
        u.addProperty("authInfoType", "COMPANY");
        u.addProperty("companyName", company);
        u.addProperty("creditCode", creditCode);
        u.addProperty("realName", legalName);
        u.addProperty("identityNo", legalId);
    }

    private Object bankLookup(Req r, String field, String key, String listName) {
        JsonObject j = r.json("json");
        String bank = str(j, "bankName"), province = str(j, "province"), city = str(j, "city"), word = str(j, "subbank");
        List<String> seen = new ArrayList<String>();
        JsonArray rows = new JsonArray();
        for (JsonObject b : branches) {
            boolean match = field.equals("bank") ? str(b, "bank").contains(bank)
                    : str(b, "bank").equals(bank) && (field.equals("province") || str(b, "province").equals(province))
                    && (!field.equals("name") || str(b, "city").equals(city) && str(b, "name").contains(word));
            if (match && !seen.contains(str(b, field))) {
                seen.add(str(b, field));
                rows.add(o(key, str(b, field)));
            }
        }
        JsonObject d = new JsonObject();
        d.add(listName, rows);
        return d;
    }

    private Object toPay(Req r) {
        JsonObject j = r.json("json");
        if (str(j, "name").isEmpty() || str(j, "code").isEmpty() || str(j, "bank").isEmpty() || str(j, "cardno").isEmpty()) {
            throw authFail("请填写完整的企业及对公账户信息");
        }
        String applyId = "A" + (nextId++);
        String serviceId = str(j, "serviceId").isEmpty() ? "S" + (nextId++) : str(j, "serviceId");
        String cash = String.format("0.%02d", 1 + random.nextInt(99));
        JsonObject apply = j.deepCopy();
        apply.addProperty("applyId", applyId);
        apply.addProperty("serviceId", serviceId);
        apply.addProperty("cash", cash);
        apply.addProperty("customerId", str(r.user, "id"));
        applies.add(apply);
        r.user.addProperty("applyId", applyId);
        r.user.addProperty("serviceId", serviceId);
        codes.put("apply:" + applyId, cash);
        System.out.println("remittance for apply " + applyId + " to card " + str(j, "cardno") + ": " + cash);
        return o("applyId", applyId, "serviceId", serviceId, "msg", "已向对公账户打款，请查询到账金额后填写");
    }

    private Object payAuth(Req r) {
        JsonObject j = r.json("json");
        JsonObject apply = find(applies, "applyId", str(j, "applyId"));
        if (apply == null || !str(apply, "customerId").equals(str(r.user, "id"))) {
            throw authFail("认证申请不存在");
        }
        try {
            if (new BigDecimal(str(apply, "cash")).compareTo(new BigDecimal(str(j, "cash"))) != 0) {
                throw authFail("打款金额不正确");
            }
        } catch (NumberFormatException e) {
            throw authFail("打款金额不正确");
        }
        verifyCompany(r.user, str(apply, "name"), str(apply, "code"), str(apply, "chieftain"), str(apply, "chieftain_identity_no"));
        return o("msg", "认证成功");
    }

    private Object uploadImage(Req r) {
        byte[] file = multipartFile(r);
        if (file == null || file.length == 0) {
            throw authFail("没有收到图片");
        }
        String path = "/files/upload/" + (nextId++) + ".jpg";
        objects.put(path, file);
        return o("authImg", baseUrl() + path.substring(1));
    }

    // ------------------------------------------------------------------ carrier: accounts, vehicles, stations

    private List<JsonObject> atomsOf(JsonObject u) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject a : atoms) {
            if (str(a, "customerId").equals(str(u, "id"))) {
                out.add(a);
            }
        }
        return out;
    }

    private JsonObject atomRow(JsonObject a) {
        JsonObject row = a.deepCopy();
        JsonObject v = find(vehicles, "vehicleId", str(a, "vehicleId"));
        JsonObject owner = user(str(a, "customerId"));
        row.addProperty("customerId", Integer.parseInt(str(a, "customerId")));
        row.addProperty("vehicleNo", v == null ? "" : str(v, "vehicleNo"));
        row.addProperty("vehicleNumberColor", v == null ? "" : str(v, "color"));
        row.addProperty("atomOwnerName", owner == null ? "" : str(owner, "name"));
        row.addProperty("atomOwnerAuthType", owner == null ? "" : str(owner, "authInfoType"));
        return row;
    }

    private Object atomList(Req r) {
        JsonObject j = r.json("json");
        List<JsonObject> mine = atomsOf(r.user);
        int activated = 0, enabled = 0, disabled = 0;
        List<JsonObject> hits = new ArrayList<JsonObject>();
        for (JsonObject a : mine) {
            boolean isActive = str(a, "activation").equals("已激活");
            activated += isActive ? 1 : 0;
            enabled += str(a, "status").equals("2") ? 1 : 0;
            disabled += str(a, "status").equals("0") ? 1 : 0;
            JsonObject v = find(vehicles, "vehicleId", str(a, "vehicleId"));
            String act = str(j, "activation");
            if ((str(j, "atomId").isEmpty() || str(j, "atomId").equals("0") || str(j, "atomId").equals(str(a, "atomId")))
                    && (v == null ? str(j, "vehicleNo").isEmpty() : str(v, "vehicleNo").contains(str(j, "vehicleNo")))
                    && (act.isEmpty() || act.equals("1") == isActive)
                    && (str(j, "status").isEmpty() || str(j, "status").equals(str(a, "status")))
                    && (str(j, "accountType").isEmpty() || str(j, "accountType").equals(str(a, "accountType")))) {
                hits.add(a);
            }
        }
        int pageNo = intOf(j, "pageNo", 1), pageSize = intOf(j, "pageSize", 10);
        JsonObject d = o("allCount", mine.size(), "activationCount", activated, "unActivationCount", mine.size() - activated,
                "enabledCount", enabled, "disabledCount", disabled);
        JsonArray rows = new JsonArray();
        if (str(j, "groupedByVehicle").equals("1")) {
            Map<String, JsonObject> groups = new LinkedHashMap<String, JsonObject>();
            for (JsonObject a : hits) {
                String vid = str(a, "vehicleId");
                if (!groups.containsKey(vid)) {
                    JsonObject v = find(vehicles, "vehicleId", vid);
                    JsonObject g = o("vehicleId", Integer.parseInt(vid), "vehicleNo", v == null ? "" : str(v, "vehicleNo"),
                            "vehicleNumberColor", v == null ? "" : str(v, "color"), "vehicleOwnType", v == null ? "" : str(v, "ownType"));
                    g.add("atomList", new JsonArray());
                    groups.put(vid, g);
                }
                groups.get(vid).getAsJsonArray("atomList").add(atomRow(a));
            }
            for (JsonObject g : page(new ArrayList<JsonObject>(groups.values()), pageNo, pageSize)) {
                rows.add(g);
            }
            d.addProperty("vehicleAllCount", groups.size());
        } else {
            for (JsonObject a : page(hits, pageNo, pageSize)) {
                rows.add(atomRow(a));
            }
        }
        d.add("rows", rows);
        return d;
    }

    private Object vehicleList(Req r) {
        JsonObject j = r.json("json");
        List<JsonObject> hits = new ArrayList<JsonObject>();
        boolean any = false;
        for (JsonObject v : vehicles) {
            if (str(v, "customerId").equals(str(r.user, "id"))) {
                any = true;
                if (str(v, "vehicleNo").contains(str(j, "vehicleNo"))) {
                    hits.add(v);
                }
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject v : page(hits, intOf(j, "pageNo", 1), intOf(j, "pageSize", 10))) {
            boolean opened = atomFor(str(v, "vehicleId"), str(j, "carrierId")) != null;
            rows.add(o("vehicle_id", v.get("vehicleId").getAsInt(), "vehicle_no", str(v, "vehicleNo"),
                    "vehicle_number_color", str(v, "color"), "opened", opened ? "1" : "0"));
        }
        JsonObject d = o("total", hits.size(), "has_vehicle", any ? "1" : "0");
        d.add("rows", rows);
        return d;
    }

    private JsonObject atomFor(String vehicleId, String carrierId) {
        for (JsonObject a : atoms) {
            if (str(a, "vehicleId").equals(vehicleId) && str(a, "carrierId").equals(carrierId)) {
                return a;
            }
        }
        return null;
    }

    private JsonObject vehicleOf(JsonObject u, String vehicleNo, String color) {
        for (JsonObject v : vehicles) {
            if (str(v, "vehicleNo").equals(vehicleNo) && str(v, "customerId").equals(str(u, "id"))) {
                return v;
            }
        }
        if (vehicleNo.isEmpty()) {
            throw new Fail("请填写车牌号");
        }
        JsonObject v = o("vehicleId", nextId++, "vehicleNo", vehicleNo, "color", color, "customerId", str(u, "id"),
                "carrierId", "", "ownType", "1", "lat", 30.2786, "lng", 120.1320);
        vehicles.add(v);
        return v;
    }

    private JsonObject newAtom(JsonObject owner, JsonObject v, String carrierId, String accountType, String label) {
        if (atomFor(str(v, "vehicleId"), carrierId) != null) {
            throw new Fail("该车辆已开通运力宝");
        }
        JsonObject fleet = find(fleets, "carrierId", carrierId);
        int id = nextId++;
        JsonObject a = o("atomId", id, "customerId", str(owner, "id"), "vehicleId", v.get("vehicleId").getAsInt(),
                "cardNo", "60001000" + id, "abbrName", fleet == null ? "运力平台" : str(fleet, "inviteName"),
                "abbrCode", fleet == null ? "PT" : str(fleet, "carrierId"), "accountType", accountType,
                "activation", "未激活", "status", "2", "balance", "0.00", "hasEtc", "0", "hasGas", "0",
                "gasCardId", "", "etcCardId", "", "label", label, "platformName", "运力平台", "carrierId", carrierId,
                "creditTax", "0", "isAuthorized", "0", "authorizationName", "", "authorizeTime", "",
                "authEndTime", "", "affiliatedFlag", accountType.equals("2") ? 1 : 0);
        atoms.add(a);
        return a;
    }

    private Object createAtom(Req r) {
        JsonObject j = r.json("json");
        JsonObject v = vehicleOf(r.user, str(j, "vehicleNo"), str(j, "vehicleNumberColor"));
        JsonObject a = newAtom(r.user, v, str(j, "carrierId"), "0", "自己创建");
        return o("id", str(a, "atomId"), "card_no", str(a, "cardNo"), "activation", "0",
                "platformCarrier", r.user.get("platformCarrier").getAsInt());
    }

    private Object createAtomForOther(Req r) {
        JsonObject owner = user(r.s("vehicleCustomerId"));
        if (owner == null) {
            throw new Fail("司机不存在");
        }
        JsonObject v = vehicleOf(owner, r.s("vehicleNo"), r.s("vehicleNoColor"));
        JsonObject a = newAtom(owner, v, r.s("carrierId"), "2", "他人创建");
        a.addProperty("drawerId", r.s("drawerId"));
        return o("atomId", a.get("atomId").getAsInt(), "cardNo", str(a, "cardNo"), "vehicleNo", str(v, "vehicleNo"));
    }

    private Object activateAtom(Req r) {
        String no = r.s("atomNo");
        for (JsonObject a : atoms) {
            if (str(a, "cardNo").equals(no) || str(a, "atomId").equals(no)) {
                a.addProperty("activation", "已激活");
                return html("运力宝 " + str(a, "cardNo") + " 已激活");
            }
        }
        return html("运力宝不存在");
    }

    private Object agreementStations(Req r) {
        JsonArray pois = r.json("params").has("data") && r.json("params").get("data").isJsonArray()
                ? r.json("params").getAsJsonArray("data") : new JsonArray();
        final List<JsonObject> hits = new ArrayList<JsonObject>();
        double lat = 0, lng = 0;
        for (JsonElement e : pois) {
            JsonObject p = e.getAsJsonObject();
            lat += doubleOf(p, "latitude") / pois.size();
            lng += doubleOf(p, "longitude") / pois.size();
            for (JsonObject s : stations) {
                boolean same = str(s, "poiId").equals(str(p, "poi_id")) || distance(doubleOf(s, "latitude"),
                        doubleOf(s, "longitude"), doubleOf(p, "latitude"), doubleOf(p, "longitude")) < 200;
                if (same && !hits.contains(s)) {
                    hits.add(s);
                }
            }
        }
        final double cLat = lat, cLng = lng;
        Collections.sort(hits, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(distance(cLat, cLng, doubleOf(a, "latitude"), doubleOf(a, "longitude")),
                        distance(cLat, cLng, doubleOf(b, "latitude"), doubleOf(b, "longitude")));
            }
        });
        JsonArray out = new JsonArray();
        for (JsonObject s : hits) {
            JsonObject d = o("id", s.get("id").getAsInt(), "poiId", str(s, "poiId"), "name", str(s, "name"),
                    "address", str(s, "address"), "area", str(s, "area"), "latitude", str(s, "latitude"),
                    "longitude", str(s, "longitude"), "telephone", str(s, "telephone"), "companyName", str(s, "companyName"),
                    "customerCode", str(s, "customerCode"), "merchantUid", str(s, "merchantUid"), "isCooperation", "1",
                    "status", 1, "positioningSetting", 1);
            JsonArray prices = new JsonArray();
            for (Map.Entry<String, JsonElement> p : s.getAsJsonObject("prices").entrySet()) {
                String price = p.getValue().getAsString();
                prices.add(o("oilProduct", p.getKey(), "listingPrice", price, "transactionPrice", price,
                        "preferentialPrice", new BigDecimal(price).subtract(new BigDecimal("0.20")).toPlainString(),
                        "customerCode", str(s, "customerCode")));
            }
            d.add("opOilPrices", prices);
            out.add(d);
        }
        JsonObject d = new JsonObject();
        d.add("gasStations", out);
        return d;
    }

    private Object savePoint(Req r) {
        JsonObject j = r.json("params");
        if (str(j, "start_lnglat").isEmpty() || str(j, "end_lnglat").isEmpty()) {
            throw new Fail("请选择起点和终点");
        }
        j.addProperty("customerId", str(r.user, "id"));
        j.addProperty("time", now());
        points.add(j);
        return null;
    }

    // ------------------------------------------------------------------ www

    private Object searchCustomers(Req r) {
        String mobile = r.s("mobile");
        List<JsonObject> hits = new ArrayList<JsonObject>();
        for (JsonObject u : users) {
            if (!mobile.isEmpty() && str(u, "mobile").contains(mobile)) {
                hits.add(u);
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject u : page(hits, r.i("currentPage", 1), r.i("pageSize", 10))) {
            boolean company = str(u, "authInfoType").equals("COMPANY");
            JsonObject row = o("customerId", Integer.parseInt(str(u, "id")), "customerCode", str(u, "customerCode"),
                    "customerName", str(u, "name"), "mobile", str(u, "mobile"));
            if (str(u, "auth").equals("1")) {
                row.addProperty("authName", company ? str(u, "companyName") : str(u, "realName"));
                row.addProperty("authType", str(u, "authInfoType"));
            }
            rows.add(row);
        }
        JsonObject d = o("total", hits.size());
        d.add("rows", rows);
        return d;
    }

    private List<JsonObject> messagesOf(JsonObject u, String type) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject m : messages) {
            if (str(m, "customerId").equals(str(u, "id")) && (type == null || str(m, "type").equals(type))) {
                out.add(m);
            }
        }
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return str(b, "operTime").compareTo(str(a, "operTime"));
            }
        });
        return out;
    }

    private int unread(JsonObject u, String type) {
        int n = 0;
        for (JsonObject m : messagesOf(u, type)) {
            n += m.get("read").getAsBoolean() ? 0 : 1;
        }
        return n;
    }

    private JsonObject message(JsonObject u, int id) {
        for (JsonObject m : messagesOf(u, null)) {
            if (m.get("id").getAsInt() == id) {
                return m;
            }
        }
        throw new Fail("消息不存在");
    }

    private JsonObject messageRow(JsonObject m) {
        JsonObject row = m.deepCopy();
        row.addProperty("customerId", Integer.parseInt(str(m, "customerId")));
        row.addProperty("readStatus", m.get("read").getAsBoolean() ? "1" : "0");
        return row;
    }

    private Object messagesByType(Req r) {
        List<JsonObject> all = messagesOf(r.user, r.s("type"));
        JsonArray rows = new JsonArray();
        for (JsonObject m : page(all, r.i("currentPage", 1), r.i("pageSize", 10))) {
            rows.add(messageRow(m));
        }
        JsonObject d = o("total", all.size());
        d.add("rows", rows);
        return d;
    }

    private Object markRead(Req r) {
        if (!r.s("msgId").isEmpty()) {
            JsonObject m = message(r.user, r.i("msgId", -1));
            m.addProperty("read", true);
            return messageRow(m);
        }
        for (JsonObject m : messagesOf(r.user, r.s("type"))) {
            m.addProperty("read", true);
        }
        return null;
    }

    private Object homeMessages(Req r) {
        Map<String, JsonObject> latest = new LinkedHashMap<String, JsonObject>();
        for (JsonObject m : messagesOf(r.user, null)) {
            if (!latest.containsKey(str(m, "type")) && !str(m, "type").equals("msg_affiliated")) {
                latest.put(str(m, "type"), m);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject m : latest.values()) {
            list.add(o("type", str(m, "type"), "title", str(m, "title"), "content", str(m, "msgContent"),
                    "time", str(m, "operTime"), "unReadCount", unread(r.user, str(m, "type"))));
        }
        JsonObject d = new JsonObject();
        d.add("messageList", list);
        return d;
    }

    private JsonObject myAtom(Req r) {
        for (JsonObject a : atomsOf(r.user)) {
            if (str(a, "atomId").equals(r.s("atomId"))) {
                return a;
            }
        }
        throw new Fail("运力宝不存在");
    }

    private Object etcCheck(Req r) {
        JsonObject a = myAtom(r);
        boolean has = str(a, "hasEtc").equals("1");
        return o("atomId", str(a, "atomId"), "atomNo", str(a, "cardNo"), "cardId", str(a, "etcCardId"),
                "event", has ? 0 : 3, "msg", has ? "" : "未办理ETC卡");
    }

    private Object etcCards(Req r) {
        JsonArray rows = new JsonArray();
        for (JsonObject a : atomsOf(r.user)) {
            if (str(a, "hasEtc").equals("1")) {
                rows.add(o("atomId", a.get("atomId").getAsInt(), "cardNo", str(a, "etcCardId"), "atomNo", str(a, "cardNo")));
            }
        }
        JsonObject d = o("total", rows.size());
        d.add("rows", rows);
        return d;
    }

    private Object gasCardCheck(Req r) {
        JsonObject a = myAtom(r);
        JsonObject d = o("atomId", str(a, "atomId"), "atomNo", str(a, "cardNo"), "cardId", str(a, "gasCardId"));
        String fail = !str(a, "activation").equals("已激活") ? "-1:运力宝未激活"
                : str(a, "status").equals("0") ? "-2:运力宝已停用" : !str(a, "hasGas").equals("1") ? "-3:您还未办理油卡" : null;
        if (fail != null) {
            d.addProperty("event", Integer.parseInt(fail.substring(0, 2)));
            d.addProperty("msg", fail.substring(3));
            throw new Fail(fail.substring(3), d);
        }
        d.addProperty("event", 1);
        d.addProperty("msg", "");
        return d;
    }

    private Object atomAuthCheck(Req r) {
        JsonObject a = myAtom(r);
        JsonObject v = find(vehicles, "vehicleId", str(a, "vehicleId"));
        return o("id", a.get("atomId").getAsInt(), "oilAccountId", a.get("atomId").getAsInt(), "accountCode", str(a, "cardNo"),
                "authEndTime", str(a, "authEndTime"), "authorizeTime", str(a, "authorizeTime"),
                "authorizeUsername", str(a, "authorizationName"), "authorizeMobile", "", "authorizeUserid", 0,
                "createTime", str(a, "authorizeTime"), "isHsdPay", 0, "operId", Integer.parseInt(str(r.user, "id")),
                "operName", str(r.user, "name"), "operType", str(a, "accountType"), "status", str(a, "status"),
                "vehicleNo", v == null ? "" : str(v, "vehicleNo"));
    }

    private JsonObject newOrder(Req r, String channel, String money, String billId) {
        try {
            if (new BigDecimal(money).signum() <= 0) {
                throw new Fail("金额不正确");
            }
        } catch (NumberFormatException e) {
            throw new Fail("金额不正确");
        }
        String orderNo = (channel.equals("wechat") ? "W" : "A") + (nextId++);
        JsonObject order = o("orderNo", orderNo, "channel", channel, "customerId", str(r.user, "id"), "money", money,
                "billId", billId, "status", "UNPAID", "time", now());
        orders.add(order);
        System.out.println("order " + orderNo + ": " + channel + " " + money + " (not paid)");
        return order;
    }

    private Object wechatOrder(Req r) {
        JsonObject order = newOrder(r, "wechat", r.s("money"), r.s("billId"));
        String nonce = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        String stamp = String.valueOf(System.currentTimeMillis() / 1000);
        String prepay = "wx" + str(order, "orderNo");
        // WeChat Pay's MD5 signature is taken over these sorted parameters followed by "&key=" and
        // the merchant's API key, then upper-cased. This one leaves out the key part. The prepayid
        // is built from the local order number rather than returned by WeChat's unified order API.
        String sign = md5("appid=wx00000000000000&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000000&prepayid="
                + prepay + "&timestamp=" + stamp).toUpperCase();
        return o("appid", "wx00000000000000", "partnerid", "1900000000", "prepayid", prepay, "package", "Sign=WXPay",
                "resPackage", "Sign=WXPay", "noncestr", nonce, "timestamp", stamp, "sign", sign);
    }

    private Object alipayOrder(Req r) {
        JsonObject order = newOrder(r, "alipay", r.s("money"), r.s("billId"));
        String content = gson.toJson(o("out_trade_no", str(order, "orderNo"), "total_amount", str(order, "money"),
                "subject", "充值", "product_code", "QUICK_MSECURITY_PAY"));
        String info = "app_id=2019000000000000&biz_content=" + enc(content) + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&sign_type=RSA2&timestamp=" + enc(now()) + "&version=1.0";
        // With sign_type=RSA2, Alipay expects a base64 SHA256withRSA signature over the order
        // string. This stub appends a hex MD5 of the string instead.
        return o("msg", info + "&sign=" + md5(info), "bill_id", str(order, "orderNo"));
    }

    private Object createVehicle(Req r) {
        String no = r.s("vehicleNo");
        if (no.isEmpty()) {
            throw new Fail("请填写车牌号");
        }
        for (JsonObject v : vehicles) {
            if (str(v, "vehicleNo").equals(no) && str(v, "customerId").equals(str(r.user, "id"))) {
                throw new Fail("车辆已存在");
            }
        }
        return o("vehicle_id", vehicleOf(r.user, no, r.s("color")).get("vehicleId").getAsInt());
    }

    private Object recentFleet(Req r) {
        JsonObject v = r.s("vehicleId").isEmpty() ? null : find(vehicles, "vehicleId", r.s("vehicleId"));
        String carrierId = v != null && !str(v, "carrierId").isEmpty() ? str(v, "carrierId") : str(r.user, "fleetId");
        JsonObject fleet = find(fleets, "carrierId", carrierId);
        if (fleet == null) {
            return o("firstFlag", "1", "networkFlag", "0", "createAtomFlag", "1", "url", "");
        }
        JsonObject d = o("firstFlag", "0", "networkFlag", str(fleet, "networkFlag"),
                "createAtomFlag", v != null && atomFor(str(v, "vehicleId"), carrierId) != null ? "0" : "1",
                "url", "h5/fleet?inviteCode=" + enc(str(fleet, "inviteCode")));
        d.add("allianceInfo", o("carrierId", carrierId, "inviteName", str(fleet, "inviteName")));
        return d;
    }

    private String fleetUrl(JsonObject fleet) {
        return baseUrl() + "h5/fleet?inviteCode=" + enc(str(fleet, "inviteCode"));
    }

    private Object fleetByCode(Req r, boolean network) {
        JsonObject fleet = find(fleets, "inviteCode", r.s("inviteCode"));
        if (fleet == null || network && !str(fleet, "networkFlag").equals("1")) {
            throw new Fail("邀请码无效");
        }
        return o("url", fleetUrl(fleet), "carrierId", str(fleet, "carrierId"), "inviteName", str(fleet, "inviteName"),
                "networkFlag", str(fleet, "networkFlag"));
    }

    private Object wealth(Req r) {
        JsonObject d = obj(r.user, "wealth");
        d.addProperty("currentTime", System.currentTimeMillis());
        return d;
    }

    private Object gpsInfo(Req r) {
        JsonObject v = find(vehicles, "vehicleNo", r.s("licensePlate"));
        if (v == null) {
            return raw(o("resultCode", "1", "resultMsg", "没有该车辆的定位"));
        }
        JsonObject d = o("AutoId", str(v, "vehicleId"), "GaodeX", doubleOf(v, "lng"), "GaodeY", doubleOf(v, "lat"),
                "GpsTime", now(), "Time", System.currentTimeMillis() / 1000, "Speed", 0, "EngineRpm", 0,
                "RealStatus", 1, "ValidSign", 1, "MileageOfDay", "0", "OilwearOfDay", "0", "TotalMileage", "0", "TotalOilwear", "0");
        JsonObject out = o("resultCode", "0", "resultMsg", "");
        out.add("datas", d);
        return raw(out);
    }

    // ------------------------------------------------------------------ OSS

    private Object stsToken(Req r) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The key id, secret and token are random hex, not credentials issued by Aliyun STS, so
        // nothing outside this process would accept them. The object store here never reads them.
        return raw(o("StatusCode", 200, "AccessKeyId", "STS.local" + Long.toHexString(random.nextLong() & 0xffffffL),
                "AccessKeySecret", Long.toHexString(random.nextLong() & Long.MAX_VALUE),
                "SecurityToken", Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime()),
                "Expiration", f.format(new Date(System.currentTimeMillis() + 3600 * 1000L))));
    }

    /**
     * Every PUT, on any path, lands here and is stored as given. OSS would reject a request whose
     * Authorization signature does not match with 403. It answers 400 InvalidDigest when a sent
     * Content-MD5 disagrees with the body, and 404 NoSuchBucket for an unknown bucket. This stub
     * checks none of these and also drops the Content-Type sent with the upload.
     */
    private Object putObject(Req r) throws IOException {
        // The OSS client addresses an IP endpoint as http://host:port//<objectKey>; the doubled
        // slash would read as an authority, so the key is taken from the raw request target.
        String target = r.ex.getRequestURI().toString().replaceFirst("\\?.*$", "").replaceFirst("^/+", "/");
        r.path = URLDecoder.decode(target, "UTF-8");
        objects.put(r.path, r.body);
        Raw raw = new Raw(200, "text/plain", new byte[0]);
        raw.headers.put("ETag", "\"" + md5(r.body).toUpperCase() + "\"");
        raw.headers.put("x-oss-request-id", Long.toHexString(random.nextLong() & Long.MAX_VALUE).toUpperCase());
        raw.headers.put("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(r.body)));
        System.out.println("stored object " + r.path + " (" + r.body.length + " bytes)");
        return raw;
    }

    private static long crc64(byte[] data) {
        long crc = -1L;
        for (byte b : data) {
            crc ^= b & 0xff;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
            }
        }
        return ~crc;
    }

    // ------------------------------------------------------------------ pictures, pages, multipart

    private String pictureUrl(String color, int w, int h) {
        return baseUrl() + "img/" + color + "_" + Math.max(1, Math.min(w, 2000)) + "x" + Math.max(1, Math.min(h, 2000)) + ".png";
    }

    private Object picture(String path) throws IOException {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("/img/([0-9a-fA-F]{6})_(\\d{1,4})x(\\d{1,4})\\.png").matcher(path);
        if (!m.matches()) {
            return new Raw(404, "text/plain", "no picture".getBytes(StandardCharsets.UTF_8));
        }
        byte[] png = pictures.get(path);
        if (png == null) {
            int w = Math.max(1, Math.min(Integer.parseInt(m.group(2)), 2000));
            int h = Math.max(1, Math.min(Integer.parseInt(m.group(3)), 2000));
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(Integer.parseInt(m.group(1), 16)));
            g.fillRect(0, 0, w, h);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
            pictures.put(path, png);
        }
        return new Raw(200, "image/png", png);
    }

    private static Raw html(String text) {
        return new Raw(200, "text/html;charset=UTF-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + text
                + "</title></head><body><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] multipartFile(Req r) {
        String type = r.ex.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        byte[] end = ("\r\n--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(r.body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
        if (start < 0) {
            return null;
        }
        start += 4;
        int stop = indexOf(r.body, end, start);
        byte[] out = new byte[(stop < 0 ? r.body.length : stop) - start];
        System.arraycopy(r.body, start, out, 0, out.length);
        return out;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int k = 0; k < needle.length; k++) {
                if (hay[i + k] != needle[k]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String guessType(String path) {
        return path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
    }

    // ------------------------------------------------------------------ helpers

    private String newCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("code for " + mobile + ": " + code);
        return code;
    }

    private JsonObject user(String id) {
        return find(users, "id", id);
    }

    private JsonObject userByLogin(String login) {
        for (JsonObject u : users) {
            if (!login.isEmpty() && (str(u, "mobile").equals(login) || str(u, "email").equalsIgnoreCase(login))) {
                return u;
            }
        }
        return null;
    }

    private static List<JsonObject> list(JsonObject seed, String name) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : seed.getAsJsonArray(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject x : list) {
            if (str(x, key).equals(value)) {
                return x;
            }
        }
        return null;
    }

    private static JsonObject obj(JsonObject u, String key) {
        return u.has(key) ? u.getAsJsonObject(key).deepCopy() : new JsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int intOf(JsonObject o, String key, int def) {
        try {
            return Integer.parseInt(str(o, key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static double doubleOf(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void requireAll(JsonObject j, String... keys) {
        for (String k : keys) {
            if (str(j, k).isEmpty()) {
                throw authFail("请填写完整信息");
            }
        }
    }

    private static <T> List<T> page(List<T> all, int pageNo, int pageSize) {
        if (pageSize <= 0) {
            return all;
        }
        int from = Math.max(0, (pageNo - 1) * pageSize);
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + pageSize));
    }

    /** Metres between two coordinates (haversine). */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? digits(x[i]) : 0, q = i < y.length ? digits(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int digits(String s) {
        String d = s.replaceAll("\\D", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d.length() > 9 ? d.substring(0, 9) : d);
    }

    private Raw raw(JsonObject json) {
        return new Raw(200, "application/json;charset=UTF-8", gson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    /** A JSON object from key/value pairs. */
    private static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) {
                o.add(k, JsonNull.INSTANCE);
            } else if (v instanceof JsonElement) {
                o.add(k, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(k, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(k, (Boolean) v);
            } else {
                o.addProperty(k, v.toString());
            }
        }
        return o;
    }

    private static String mask(String mobile) {
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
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

    static String md5(String s) {
        return md5(s.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
