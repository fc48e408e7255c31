package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's back end (gateway, auth and web hosts), which can't be had here: a small
 * HTTP server on 127.0.0.1 that answers the endpoints the app calls from a seeded data file
 * (backend/seed.json) and from what the app sends. Point the app at it with the system property
 * "haotk.server" = {@link #start()}'s URL. Both environments are served: a leading "dev/" is
 * dropped. Each area's endpoints are registered in its own *Routes class.
 */
public final class BackendServer {

    /** One request as a route sees it. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final String body;

        Call(String method, String path, Map<String, String> query, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public JsonObject json() {
            return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }

        /** Form fields of an application/x-www-form-urlencoded body. */
        public Map<String, String> form() {
            return parseQuery(body);
        }
    }

    /** A route's answer: an HTTP status and a JSON body (or a file's bytes and type). */
    public static final class Reply {
        final int status;
        final String body;
        byte[] bytes;
        String type = "application/json;charset=utf-8";

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }

        public static Reply ok(Object body) {
            return new Reply(200, body instanceof JsonElement ? body.toString() : new Gson().toJson(body));
        }

        public static Reply file(String type, byte[] bytes) {
            Reply reply = new Reply(200, "");
            reply.type = type;
            reply.bytes = bytes;
            return reply;
        }

        public static Reply error(int status, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("message", message);
            return new Reply(status, o.toString());
        }
    }

    public interface Route {
        Reply handle(Call call);
    }

    /** The seeded data, changed by what the app sends. */
    public final JsonObject data;
    /** The key the app's login encrypts passwords with (hex), as in its resources. */
    public final String passwordKeyHex;
    /** Access token → phone of the agent it was issued to. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Refresh token → phone. */
    public final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    /** Phone → the last SMS code sent to it. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();

    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final List<String> log = new ArrayList<>();
    private HttpServer server;

    public BackendServer(String passwordKeyHex) {
        this.passwordKeyHex = passwordKeyHex;
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            // The whole store is read from the seed file into memory at each construction, and
            // every change the routes make lives only in that object, so a new server starts again
            // from the seed, unlike the real back end, which keeps what the app sends.
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Routes.register(this);
        MainRoutes.register(this);
        WebRoutes.register(this);
        HomeRoutes.register(this);
        MessageRoutes.register(this);
        ProfileRoutes.register(this);
        ProxyRoutes.register(this);
        SignRoutes.register(this);
        MerchantRoutes.register(this);
        TransferRoutes.register(this);
        TerminalRoutes.register(this);
        IdRoutes.register(this);
        WalletRoutes.register(this);
        PushRoutes.register(this);
    }

    /** Registers a route for "METHOD path" (path relative to the server root, e.g. "auth/oauth/token"). */
    public void route(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    /** Starts on a free port of 127.0.0.1 and returns the root URL, ending in '/'. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    /** "METHOD path" of every request served so far. */
    public synchronized List<String> requests() {
        return new ArrayList<>(log);
    }

    /** The phone of the agent whose access token the call carries, or null. */
    public String caller(Call call) {
        String auth = call.headers.get("authorization");
        if (auth == null || !auth.startsWith("Bearer ")) return null;
        // A token is valid exactly while it is a key of the map, with no expiry check here,
        // although access tokens that come with refresh tokens expire on a real auth server.
        return tokens.get(auth.substring(7));
    }

    /** True while a request is being answered or one was answered within the last quietMillis. */
    public boolean busy(long quietMillis) {
        return inFlight.get() > 0 || System.currentTimeMillis() - lastAnswer < quietMillis;
    }

    private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    private volatile long lastAnswer;

    private void serve(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            lastAnswer = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().substring(1);
        if (path.startsWith("dev/")) path = path.substring(4);
        Map<String, String> headers = new LinkedHashMap<>();
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String method = exchange.getRequestMethod();
        Call call = new Call(method, path, parseQuery(exchange.getRequestURI().getRawQuery()), headers, body);
        synchronized (this) {
            log.add(method + " " + path);
        }
        Route route = routes.get(method + " " + path);
        if (route == null) {
            // a route ending in "/*" takes the rest of the path as its last part
            for (Map.Entry<String, Route> e : routes.entrySet()) {
                String key = e.getKey();
                if (key.endsWith("/*") && (method + " " + path).startsWith(key.substring(0, key.length() - 1))) {
                    route = e.getValue();
                    break;
                }
            }
        }
        Reply reply;
        try {
            reply = route == null ? Reply.error(404, "not found: " + path) : route.handle(call);
        } catch (RuntimeException e) {
            reply = Reply.error(400, String.valueOf(e.getMessage()));
        }
        // "<server>/" in the data (addresses the app loads as they are) is this server's own address
        byte[] bytes = reply.bytes != null ? reply.bytes
                : reply.body.replace("<server>/", "http://" + headers.get("host") + "/").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }
}
