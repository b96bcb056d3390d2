/*
 * The constructor builds the Store from the seed, lets People, Attendance and Records register
 * their handlers by transaction code, and then binds the HTTP server, so baseUrl is set only after
 * binding. Each request body is decoded outside the lock, and one lock on the store serializes
 * dispatch; serveFile, setClock and the public query methods take the same lock. Only codes 60001,
 * 60009 and 60011 skip the credential lookup. An unknown code gives 4004, a thrown Fail gives its
 * own code, and any other runtime exception gives 5000, each still sent with HTTP 200.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the office server that cannot be had. One HTTP endpoint on loopback (any path) reads
 * the field requestData from a form-urlencoded or multipart body, decodes the JSON that the app's
 * RequestBuilder makes ({"code","credentials","params"}), checks the credential issued at login,
 * dispatches on the transaction code and answers in the envelope
 * {"data":...,"status":{"status_code","status_message"}}. Uploaded files are kept in memory and
 * served back by GET /files/NAME.
 */
public final class OfficeServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A failure the screens show: status_code other than "2000" and the message. */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }

        Fail(String message) {
            this("4001", message);
        }
    }

    /** One file part of a multipart body. */
    static final class Upload {
        final String field, filename, type;
        final byte[] bytes;

        Upload(String field, String filename, String type, byte[] bytes) {
            this.field = field;
            this.filename = filename;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** One decoded request. */
    static final class Req {
        String code, token;
        Store.User user;
        final Map<String, String> params = new HashMap<>();
        final List<Upload> uploads = new ArrayList<>();

        /** A param, "" when absent. */
        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }
    }

    interface Handler {
        Object handle(Req r);
    }

    private static final List<String> OPEN = Arrays.asList("60001", "60009", "60011");

    private final HttpServer http;
    final Store store;
    private final Map<String, Handler> handlers = new HashMap<>();

    private OfficeServer(int port) throws IOException {
        store = new Store(Store.loadSeed());
        People.register(this);
        Attendance.register(this);
        Records.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::exchange);
        store.baseUrl = "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    void on(String code, Handler handler) {
        handlers.put(code, handler);
    }

    // ---- public API (start, tests) ----

    /** Starts the server on loopback; port 0 takes a free port. */
    public static OfficeServer start(int port) {
        try {
            OfficeServer server = new OfficeServer(port);
            server.http.start();
            log("office server on " + server.baseUrl());
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("office server: " + e.getMessage(), e);
        }
    }

    public String baseUrl() {
        return store.baseUrl;
    }

    /** Sets the clock the server reads the time from (punch states, record times). */
    public void setClock(Clock clock) {
        synchronized (store) {
            store.clock = clock;
        }
    }

    /** The verification code last sent to mobile, or null. */
    public String lastCode(String mobile) {
        synchronized (store) {
            return store.codes.get(mobile);
        }
    }

    /** What the server keeps of a user, or null. */
    public Map<String, Object> user(String mobile) {
        synchronized (store) {
            Store.User u = store.userByMobile(mobile);
            if (u == null) return null;
            Map<String, Object> m = store.userBean(u);
            m.put("password", u.password);
            m.put("dept", u.dept);
            m.put("manager", u.manager);
            return m;
        }
    }

    /** Every record (application) with its fields, rows, photos, approvers and state. */
    public List<Map<String, Object>> records() {
        synchronized (store) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Record r : store.records) out.add(Records.snapshot(store, r));
            return out;
        }
    }

    /** The notices kept for a user, oldest first. */
    public List<Map<String, Object>> notices(String mobile) {
        synchronized (store) {
            List<Map<String, Object>> out = new ArrayList<>();
            Store.User u = store.userByMobile(mobile);
            for (Store.Notice n : store.notices) {
                if (u != null && n.user.equals(u.id)) out.add(People.noticeItem(n));
            }
            return out;
        }
    }

    /** The punches kept for a user. */
    public List<Map<String, Object>> punches(String mobile) {
        synchronized (store) {
            List<Map<String, Object>> out = new ArrayList<>();
            Store.User u = store.userByMobile(mobile);
            for (Store.Punch p : store.punches) {
                if (u != null && p.user.equals(u.id)) out.add(Attendance.snapshot(store, p));
            }
            return out;
        }
    }

    /** The weekly reports kept. */
    public List<Map<String, Object>> weeklies() {
        synchronized (store) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Weekly w : store.weeklies) out.add(People.weeklyItem(store, w));
            return out;
        }
    }

    /** Publishes an announcement (HTML content) with a notice of it to every user; returns its id. */
    public String announce(String title, String content) {
        synchronized (store) {
            Store.Announcement a = new Store.Announcement();
            a.id = store.seed.announcements.size() + 1;
            a.title = title;
            a.content = content;
            a.add_time = store.now();
            store.seed.announcements.add(a);
            for (Store.User u : store.users) store.notify(u.id, "100", "公司公告", title, String.valueOf(a.id), "1");
            return String.valueOf(a.id);
        }
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8866);
    }

    static void log(String line) {
        System.out.println("[office] " + line);
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            String answer;
            try {
                Req req = decode(ex.getRequestHeaders().getFirst("Content-Type"), body);
                Object data;
                synchronized (store) {
                    data = dispatch(req);
                }
                answer = envelope(data, "2000", "成功");
                log(req.code + " " + who(req) + " -> 2000");
            } catch (Fail f) {
                answer = envelope(null, f.code, f.getMessage());
                log("-> " + f.code + " " + f.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace(System.out);
                answer = envelope(null, "5000", "服务器异常，请稍后重试");
            }
            send(ex, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static String who(Req req) {
        return req.user == null ? "-" : req.user.mobile;
    }

    private Object dispatch(Req req) {
        if (!OPEN.contains(req.code)) {
            req.user = store.userByToken(req.token);
            if (req.user == null) throw new Fail("4010", "登录已失效，请重新登录");
        }
        Handler h = handlers.get(req.code);
        if (h == null) throw new Fail("4004", "暂不支持该业务（" + req.code + "）");
        return h.handle(req);
    }

    static String envelope(Object data, String code, String message) {
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("status_code", code);
        status.put("status_message", message);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("data", data);
        out.put("status", status);
        return new GsonBuilder().disableHtmlEscaping().serializeNulls().create().toJson(out);
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Store.StoredFile f;
        synchronized (store) {
            f = store.files.get(name);
        }
        if (f == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, f.type, f.bytes);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- request decoding ----

    static Req decode(String contentType, byte[] body) {
        Req req = new Req();
        String requestData = null;
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
            if (!m.find()) throw new Fail("4000", "请求格式错误");
            for (Object[] part : multipart(body, m.group(1))) {
                String name = (String) part[0], filename = (String) part[1];
                byte[] bytes = (byte[]) part[3];
                if (filename != null) {
                    req.uploads.add(new Upload(name, filename, (String) part[2], bytes));
                } else if ("requestData".equals(name)) {
                    requestData = new String(bytes, StandardCharsets.UTF_8);
                }
            }
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && "requestData".equals(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8))) {
                    requestData = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
        }
        if (requestData == null || requestData.trim().isEmpty()) throw new Fail("4000", "请求格式错误");
        JsonObject json;
        try {
            json = GSON.fromJson(requestData, JsonObject.class);
        } catch (RuntimeException e) {
            throw new Fail("4000", "请求格式错误");
        }
        if (json == null || !json.has("code")) throw new Fail("4000", "请求格式错误");
        req.code = json.get("code").getAsString();
        req.token = json.has("credentials") && !json.get("credentials").isJsonNull() ? json.get("credentials").getAsString() : "";
        JsonElement params = json.get("params");
        if (params != null && params.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : params.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                if (v.isJsonNull()) continue;
                req.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
        return req;
    }

    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern FILENAME = Pattern.compile("(?:^|;)\\s*filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    /** Parts of a multipart body as {name, filename or null, content type, bytes}. */
    static List<Object[]> multipart(byte[] body, String boundary) {
        List<Object[]> parts = new ArrayList<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int headerEnd = indexOf(body, blank, start);
            if (headerEnd < 0) break;
            int end = indexOf(body, next, headerEnd + 4);
            if (end < 0) break;
            String name = null, filename = null, type = "";
            for (String line : new String(body, start, headerEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) continue;
                String key = line.substring(0, colon).trim().toLowerCase(), value = line.substring(colon + 1).trim();
                if (key.equals("content-disposition")) {
                    Matcher n = NAME.matcher(value);
                    if (n.find()) name = n.group(1);
                    Matcher f = FILENAME.matcher(value);
                    if (f.find()) filename = f.group(1);
                } else if (key.equals("content-type")) {
                    type = value;
                }
            }
            parts.add(new Object[]{name, filename, type, Arrays.copyOfRange(body, headerEnd + 4, end)});
            pos = end + 2;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
