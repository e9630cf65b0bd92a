// Stand-in for the app's back end (ConstantsUtils.BASE_URL), which can't be had: a small HTTP
// server on a free loopback port, its state seeded from seed.json, one handler per call a job makes.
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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Answers as {code, msg, data}. Handlers read the request (query, form, JSON or multipart body,
 * the "app-token" cookie) and the in-memory state {@link #db}, and return the data or throw an
 * {@link ApiError} with the code the app handles. Requests run one at a time.
 */
public final class ApiServer {
    /** A call's logic: returns the data part of the answer (null for none). */
    public interface Handler {
        Object handle(Request request) throws ApiError;
    }

    /** The server's answer with a code other than 0. */
    public static final class ApiError extends Exception {
        public final int code;
        public final transient JsonElement data;

        public ApiError(int code, String msg) {
            this(code, msg, null);
        }

        public ApiError(int code, String msg, JsonElement data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    /** What a handler returns when the answer's msg is to say more than "success". */
    public static final class Answer {
        final String msg;
        final Object data;

        public Answer(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final int NOT_LOGGED_IN = 202001;

    private final HttpServer http;
    private final List<String[]> routes = new ArrayList<>();
    private final Map<String, Handler> handlers = new HashMap<>();
    /** The state: seed.json as loaded, changed by the calls. */
    public JsonObject db;
    /** Uploaded files by URL path, kept in memory. */
    public final Map<String, byte[]> files = new HashMap<>();
    private long nextId = 100000;

    private ApiServer() throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newSingleThreadExecutor());
        http.createContext("/", this::serve);
        Apis.registerAll(this);
    }

    /** Starts a server on a free loopback port. */
    public static ApiServer start() {
        try {
            ApiServer server = new ApiServer();
            server.http.start();
            log("listening on " + server.url());
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The base URL the app's using_url preference takes. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Puts the state back to seed.json. */
    public synchronized void reset() {
        try (InputStream in = ApiServer.class.getResourceAsStream("/server/seed.json")) {
            db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        files.clear();
    }

    public void get(String path, Handler handler) {
        route("GET", path, handler);
    }

    public void post(String path, Handler handler) {
        route("POST", path, handler);
    }

    private void route(String method, String path, Handler handler) {
        if (handlers.containsKey(method + " " + path)) {
            throw new IllegalStateException("registered twice: " + method + " " + path);
        }
        routes.add(new String[]{method, path});
        handlers.put(method + " " + path, handler);
    }

    /** A fresh id for a new record. */
    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    public static void log(String line) {
        System.out.println("[server] " + line);
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        byte[] file = method.equals("GET") ? files.get(path) : null;
        if (file != null) {
            // an upload, by the URL the upload call answered with
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(file);
            }
            return;
        }
        Request request = new Request(this, exchange);
        Handler handler = null;
        for (String[] r : routes) {
            if (r[0].equals(method) && request.match(r[1], path)) {
                handler = handlers.get(r[0] + " " + r[1]);
                break;
            }
        }
        JsonObject answer = new JsonObject();
        int status = 200;
        if (handler == null) {
            status = 404;
            answer.addProperty("code", 404);
            answer.addProperty("msg", "no such call: " + method + " " + path);
        } else {
            try {
                Object data = handler.handle(request);
                answer.addProperty("code", 0);
                answer.addProperty("msg", data instanceof Answer ? ((Answer) data).msg : "success");
                data = data instanceof Answer ? ((Answer) data).data : data;
                answer.add("data", data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
            } catch (ApiError e) {
                answer.addProperty("code", e.code);
                answer.addProperty("msg", e.getMessage());
                if (e.data != null) {
                    answer.add("data", e.data);
                }
            } catch (RuntimeException e) {
                status = 500;
                answer.addProperty("code", 500);
                answer.addProperty("msg", String.valueOf(e));
                e.printStackTrace();
            }
        }
        log(method + " " + exchange.getRequestURI() + " " + request.params + " -> " + status + " code " + answer.get("code"));
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** One call: its parameters (query, form or multipart text parts), JSON body, files and caller. */
    public static final class Request {
        private final ApiServer server;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> pathVars = new HashMap<>();
        /** Multipart parts that carry a file name, in order. */
        public final List<Multipart.Part> files = new ArrayList<>();
        public JsonElement json;
        final String token;

        Request(ApiServer server, HttpExchange exchange) throws IOException {
            this.server = server;
            parseQuery(exchange.getRequestURI().getRawQuery());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = readAll(exchange.getRequestBody());
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("application/json")) {
                json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/")) {
                Multipart.parse(type, body, this);
            }
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            String t = null;
            if (cookie != null) {
                for (String c : cookie.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals("app-token") && !kv[1].isEmpty()) {
                        t = kv[1];
                    }
                }
            }
            token = t;
        }

        private void parseQuery(String query) throws IOException {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }

        boolean match(String pattern, String path) {
            String[] p = pattern.split("/");
            String[] a = path.split("/");
            if (p.length != a.length) {
                return false;
            }
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < p.length; i++) {
                if (p[i].startsWith("{") && p[i].endsWith("}")) {
                    vars.put(p[i].substring(1, p[i].length() - 1), a[i]);
                } else if (!p[i].equals(a[i])) {
                    return false;
                }
            }
            pathVars.clear();
            pathVars.putAll(vars);
            return true;
        }

        /** A parameter, or null. */
        public String param(String name) {
            String v = params.get(name);
            return v != null ? v : pathVars.get(name);
        }

        /** A parameter that must be there: else the call fails with code 100001. */
        public String need(String name) throws ApiError {
            String v = param(name);
            if (v == null || v.isEmpty()) {
                throw new ApiError(100001, "缺少参数" + name);
            }
            return v;
        }

        public int intParam(String name, int def) {
            String v = param(name);
            try {
                return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The caller's user id, or null when the call carries no valid token. */
        public String userIdOrNull() {
            if (token == null) {
                return null;
            }
            JsonObject sessions = server.db.getAsJsonObject("sessions");
            JsonElement id = sessions == null ? null : sessions.get(token);
            return id == null ? null : id.getAsString();
        }

        /** The caller's user id; a call without a valid token fails with 202001 (log in again). */
        public String userId() throws ApiError {
            String id = userIdOrNull();
            if (id == null) {
                throw new ApiError(NOT_LOGGED_IN, "登录已失效，请重新登录");
            }
            return id;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- helpers for the handlers ----

    /** The array under key in db (created empty when missing). */
    public JsonArray table(String key) {
        JsonElement e = db.get(key);
        if (e == null) {
            e = new JsonArray();
            db.add(key, e);
        }
        return e.getAsJsonArray();
    }

    /** The first record of table whose field equals value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            JsonElement f = o.get(field);
            if (f != null && !f.isJsonNull() && f.getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** Like find, but a missing record fails the call with code 100002. */
    public JsonObject need(String table, String field, String value) throws ApiError {
        JsonObject o = find(table, field, value);
        if (o == null) {
            throw new ApiError(100002, "数据不存在");
        }
        return o;
    }

    /**
     * One page of rows (pageNum from 1) in the shape the app's list beans read: list, total,
     * pageNum, pageSize, and the first/last flags under both names the beans use.
     */
    public static JsonObject page(List<JsonElement> rows, int pageNum, int pageSize) {
        int from = Math.max(0, (pageNum - 1) * pageSize);
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + pageSize); i++) {
            list.add(rows.get(i));
        }
        boolean first = pageNum <= 1;
        boolean last = from + pageSize >= rows.size();
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("total", rows.size());
        page.addProperty("pageNum", pageNum);
        page.addProperty("pageSize", pageSize);
        page.addProperty("isFirstPage", first);
        page.addProperty("isLastPage", last);
        page.addProperty("firstPage", first);
        page.addProperty("lastPage", last);
        page.addProperty("hasNextPage", !last);
        return page;
    }

    public static List<JsonElement> rows(JsonArray array) {
        List<JsonElement> out = new ArrayList<>();
        array.forEach(out::add);
        return out;
    }
}
