// Part of the stand-in server (stubs/server): a local stand-in for the app's REST backend, used by
// tests and the local start. This file holds the HTTP plumbing: routing, body parsing (form,
// multipart), login-key checks, JSON helpers and the entry points.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Loads the data file into a Store, lets each handler class register its routes, and serves them
 * with the JDK HttpServer on the loopback address. Each request is parsed into a Req and matched
 * against routes in registration order. A path that matches but has the wrong method gives 405,
 * and no match gives 404. Secure routes need a valid login key, and every handler runs while
 * holding the Store's lock. An ApiError is answered with its status and a message; any other
 * throwable gives a 500. JSON strings starting with "/media/" become absolute URLs, and /media/
 * paths serve an upload or a placeholder PNG.
 */
public class StubServer {

    /** System property that carries the base URL the app should call. */
    public static final String BASE_URL_PROPERTY = "sf.api.base_url";
    /** HTTP request header that carries the login key on secure calls. */
    public static final String LOGIN_KEY_HEADER = "login_key";
    public static final String DEFAULT_DATA_FILE = "stubs/server/data.json";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    final Store store;
    private final Path dataFile;
    private final List<Route> routes = new ArrayList<>();
    private byte[] placeholderPng;
    private HttpServer http;
    private String baseUrl;

    public StubServer(Path dataFile) {
        this.dataFile = dataFile;
        try {
            this.store = new Store(GSON.fromJson(Files.readString(dataFile), JsonObject.class));
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read stand-in data " + dataFile, e);
        }
        Accounts.register(this);
        Home.register(this);
        Events.register(this);
        Rewards.register(this);
        Misc.register(this);
        FanCam.register(this);
        Push.register(this);
    }

    /** Starts the server on 127.0.0.1 (port 0 picks a free port) and returns its base URL. */
    public synchronized String start(int port) {
        if (http != null) return baseUrl;
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        // The dispatcher thread inherits daemon status from the thread that starts it, so a JVM
        // that only uses the stand-in (tests, ensureStarted) can still exit on its own.
        Thread starter = new Thread(http::start, "stub-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        return baseUrl;
    }

    /** One shared server per JVM, unless sf.api.base_url already points somewhere. */
    public static synchronized String ensureStarted() {
        String existing = System.getProperty(BASE_URL_PROPERTY);
        if (existing != null && !existing.isEmpty()) return existing;
        StubServer server = new StubServer(Paths.get(DEFAULT_DATA_FILE));
        String url = server.start(0);
        Push.publish(server.store);
        System.setProperty(BASE_URL_PROPERTY, url);
        return url;
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path data = Paths.get(args.length > 1 ? args[1] : DEFAULT_DATA_FILE);
        String url = new StubServer(data).start(port);
        System.out.println(url);
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- routing

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final boolean secure;
        final Handler handler;

        Route(String method, String path, boolean secure, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(path.replace(".", "\\.").replaceAll("\\{[^/]+?\\}", "([^/]+)"));
            this.secure = secure;
            this.handler = handler;
        }
    }

    /** A route that needs a valid login key (401 otherwise). */
    void secure(String method, String path, Handler h) {
        routes.add(new Route(method, path, true, h));
    }

    /** A route that anyone may call. */
    void open(String method, String path, Handler h) {
        routes.add(new Route(method, path, false, h));
    }

    /** An API error: answered with this status and {"message": ...}. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static ApiError fail(int status, String message) {
        return new ApiError(status, message);
    }

    /** A non-JSON or non-200 answer. */
    static final class Resp {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body = new byte[0];
        String location;

        static Resp html(int status, String html) {
            Resp r = new Resp();
            r.status = status;
            r.type = "text/html; charset=utf-8";
            r.body = html.getBytes(StandardCharsets.UTF_8);
            return r;
        }

        static Resp redirect(String location) {
            Resp r = html(302, "<a href=\"" + location + "\">Continue</a>");
            r.location = location;
            return r;
        }

        static Resp json(int status, JsonElement json) {
            Resp r = new Resp();
            r.status = status;
            r.body = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
            return r;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req r = new Req(ex);
            resp = dispatch(r);
        } catch (ApiError e) {
            resp = Resp.json(e.status, obj("message", e.getMessage()));
        } catch (Throwable t) {
            resp = Resp.json(500, obj("message", "Server error: " + t));
        }
        try (OutputStream out = ex.getResponseBody()) {
            ex.getResponseHeaders().set("Content-Type", resp.type);
            if (resp.location != null) ex.getResponseHeaders().set("Location", resp.location);
            boolean head = "HEAD".equals(ex.getRequestMethod());
            ex.sendResponseHeaders(resp.status, head || resp.body.length == 0 ? -1 : resp.body.length);
            if (!head) out.write(resp.body);
        }
    }

    private Resp dispatch(Req r) throws Exception {
        if (r.path.startsWith("/media/")) return media(r.path.substring(7));
        boolean pathMatched = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(r.path);
            if (!m.matches()) continue;
            pathMatched = true;
            if (!route.method.equals(r.method)) continue;
            for (int i = 1; i <= m.groupCount(); i++) r.params.add(URLDecoder.decode(m.group(i), StandardCharsets.UTF_8));
            Object result;
            synchronized (store) {
                if (route.secure) {
                    r.key = r.header(LOGIN_KEY_HEADER);
                    r.user = store.userForKey(r.key);
                    if (r.user == null) throw fail(401, "Your session has ended. Please log in again.");
                }
                result = route.handler.handle(r);
                if (result instanceof JsonElement) {
                    JsonElement json = absolute((JsonElement) result, r.base);
                    return Resp.json(200, json);
                }
            }
            return (Resp) result;
        }
        if (pathMatched) throw fail(405, "Method not allowed");
        throw fail(404, "Not found");
    }

    private Resp media(String name) throws IOException {
        Resp r = new Resp();
        byte[] uploaded;
        synchronized (store) {
            uploaded = store.uploads.get(name);
        }
        r.type = "image/png";
        r.body = uploaded != null ? uploaded : placeholder();
        return r;
    }

    private synchronized byte[] placeholder() throws IOException {
        if (placeholderPng == null) placeholderPng = Files.readAllBytes(dataFile.toAbsolutePath().resolveSibling("media.png"));
        return placeholderPng;
    }

    /** Media paths are kept relative ("/media/x.png"); they get the request's base URL here. */
    private static JsonElement absolute(JsonElement e, String base) {
        if (e == null || e.isJsonNull()) return JsonNull.INSTANCE;
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            return p.isString() && p.getAsString().startsWith("/media/") ? new JsonPrimitive(base + p.getAsString()) : p;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) out.add(absolute(x, base));
            return out;
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) out.add(en.getKey(), absolute(en.getValue(), base));
        return out;
    }

    // ---------------------------------------------------------------- requests

    static final class Part {
        String filename;
        String contentType;
        byte[] bytes;
    }

    /** One parsed request: query, form fields, multipart parts, and the caller once authenticated. */
    static final class Req {
        final String method;
        final String path;
        final String base;
        final HttpExchange ex;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> form = new LinkedHashMap<>();
        final Map<String, Part> parts = new LinkedHashMap<>();
        final List<String> params = new ArrayList<>();
        byte[] body;
        JsonObject user;
        String key;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            this.method = ex.getRequestMethod();
            this.path = ex.getRequestURI().getRawPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            this.base = "http://" + (host != null && !host.isEmpty() ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
            parseUrlEncoded(ex.getRequestURI().getRawQuery(), query);
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            String type = header("Content-Type");
            type = type == null ? "" : type;
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), form);
            } else if (type.startsWith("multipart/")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
                if (m.find()) parseMultipart(body, m.group(1));
            }
        }

        boolean isMultipart() {
            String type = header("Content-Type");
            return type != null && type.startsWith("multipart/");
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /** A form field, else a query parameter, else null. */
        String p(String name) {
            String v = form.get(name);
            return v != null ? v : query.get(name);
        }

        /** A field, or "" when it is absent. */
        String opt(String name) {
            String v = p(name);
            return v == null ? "" : v;
        }

        /** A field that must be present and non-blank (400 otherwise). */
        String need(String name) {
            String v = p(name);
            if (v == null || v.trim().isEmpty()) throw fail(400, "Missing field: " + name);
            return v.trim();
        }

        String param(int i) {
            return params.get(i);
        }

        String uid() {
            return Store.s(user, "uid");
        }

        private static void parseUrlEncoded(String s, Map<String, String> into) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(byte[] data, String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(data, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') break;
                start += 2;
                int headEnd = indexOf(data, blank, start);
                if (headEnd < 0) break;
                int next = indexOf(data, delim, headEnd + 4);
                if (next < 0) break;
                String head = new String(data, start, headEnd - start, StandardCharsets.UTF_8);
                Part part = new Part();
                part.bytes = Arrays.copyOfRange(data, headEnd + 4, Math.max(headEnd + 4, next - 2));
                String name = null;
                for (String line : head.split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        Matcher n = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(line);
                        if (n.find()) name = n.group(1);
                        Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(line);
                        if (f.find()) part.filename = f.group(1);
                    } else if (lower.startsWith("content-type:")) {
                        part.contentType = line.substring(13).trim();
                    }
                }
                if (name != null) {
                    parts.put(name, part);
                    if (part.filename == null) form.put(name, new String(part.bytes, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static int indexOf(byte[] data, byte[] needle, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) if (data[i + j] != needle[j]) continue outer;
                return i;
            }
            return -1;
        }
    }

    // ---------------------------------------------------------------- JSON helpers

    /** {"k1": v1, "k2": v2, ...}; values are converted with {@link #json(Object)}. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object x : items) a.add(json(x));
        return a;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(json(x));
            return a;
        }
        if (v instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) o.add(String.valueOf(e.getKey()), json(e.getValue()));
            return o;
        }
        return GSON.toJsonTree(v);
    }

    /** Action answer: {"data":{"message": text}}. */
    static JsonObject message(String text) {
        return obj("data", obj("message", text));
    }

    static JsonObject ok() {
        return message("ok");
    }

    /** Feed answer: {"data":[tab0, tab1, ...], "meta": meta}. */
    static JsonObject feed(JsonObject meta, JsonArray... tabs) {
        JsonArray data = new JsonArray();
        for (JsonArray t : tabs) data.add(t);
        return obj("data", data, "meta", meta);
    }
}
