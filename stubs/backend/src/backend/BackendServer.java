/*
 * Stand-in backend (stubs/backend): a local replacement of the app's REST backend, written from
 * the client's own calls (data/client/*). It listens on 127.0.0.1 only, keeps its state in memory,
 * starts from stubs/backend/data.json and answers in the client's envelope
 * {"status":"success|error","code","message","data"}.
 * Run: java -cp target/backend backend.BackendServer [port] (or -Dbackend.port=..., default 8089).
 */
package backend;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public class BackendServer {

    /** An answer other than success: the HTTP code and the message the client shows. */
    public static final class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A body served as it is (uploaded files). */
    static final class Raw {
        final byte[] bytes;
        final String type;

        Raw(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** One request: path groups, query, headers and the parsed JSON body. */
    static final class Req {
        String method;
        String base;
        Matcher m;
        Map<String, String> query = new HashMap<>();
        Headers headers;
        byte[] bytes;
        Object json;

        String p(int group) {
            return m.group(group);
        }

        String q(String key) {
            String v = query.get(key);
            return v == null || v.isEmpty() || v.equals("null") ? null : v;
        }

        int qi(String key, int def) {
            String v = q(key);
            try {
                return v == null ? def : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new Fail(400, "Bad value for " + key + ": " + v);
            }
        }

        String header(String name) {
            return headers.getFirst(name);
        }

        @SuppressWarnings("unchecked")
        Map<String, Object> body() {
            if (!(json instanceof Map)) throw new Fail(400, "A JSON object body is required");
            return (Map<String, Object>) json;
        }
    }

    private final List<Object[]> routes = new ArrayList<>();
    private final Store store;
    private HttpServer server;

    public BackendServer() throws IOException {
        this(Paths.get(System.getProperty("backend.data", "stubs/backend/data.json")));
    }

    public BackendServer(Path data) throws IOException {
        store = new Store(new String(Files.readAllBytes(data), StandardCharsets.UTF_8));
        AccountRoutes.register(this, store);
        OrderRoutes.register(this, store);
        DirectionsRoutes.register(this);
    }

    /** Registers a route; {x} in the path matches one segment. */
    void on(String method, String path, Handler h) {
        routes.add(new Object[]{method, Pattern.compile(path.replaceAll("\\{\\w+}", "([^/]+)")), h});
    }

    /** Starts listening on 127.0.0.1; port 0 picks a free one. */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The server's state as data.json holds it, for a test to see what the app stored there. */
    public Map<String, Object> state() {
        return store.data;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    private void serve(HttpExchange ex) throws IOException {
        int code = 200;
        Object out;
        try {
            out = dispatch(ex);
        } catch (Fail f) {
            code = f.code;
            out = error(f.code, f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            code = 400;
            out = error(400, "Bad request: " + e);
        }
        byte[] bytes;
        if (out instanceof Raw) {
            ex.getResponseHeaders().set("Content-Type", ((Raw) out).type);
            bytes = ((Raw) out).bytes;
        } else {
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            bytes = Json.write(out).getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private static Map<String, Object> error(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "error");
        m.put("code", String.valueOf(code));
        m.put("message", message);
        return m;
    }

    private Object dispatch(HttpExchange ex) throws Exception {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.headers = ex.getRequestHeaders();
        r.base = "http://" + (r.header("Host") != null ? r.header("Host") : "127.0.0.1:" + getPort());
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int eq = kv.indexOf('=');
                String k = eq < 0 ? kv : kv.substring(0, eq);
                r.query.put(URLDecoder.decode(k, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            }
        }
        r.bytes = ex.getRequestBody().readAllBytes();
        // The client sends Content-Encoding: gzip with plain bodies; only real gzip is unpacked.
        if (r.bytes.length > 2 && (r.bytes[0] & 0xff) == 0x1f && (r.bytes[1] & 0xff) == 0x8b) {
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(r.bytes))) {
                r.bytes = in.readAllBytes();
            }
        }
        String text = new String(r.bytes, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{") || text.startsWith("[")) {
            try {
                r.json = Json.parse(text);
            } catch (RuntimeException e) {
                throw new Fail(400, e.getMessage());
            }
        }
        String path = ex.getRequestURI().getPath();
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        boolean known = false;
        for (Object[] route : routes) {
            Matcher m = ((Pattern) route[1]).matcher(path);
            if (!m.matches()) continue;
            known = true;
            if (!route[0].equals(r.method)) continue;
            r.m = m;
            synchronized (store) {
                Object data = ((Handler) route[2]).handle(r);
                if (data instanceof Raw) return data;
                Map<String, Object> env = new LinkedHashMap<>();
                env.put("status", "success");
                env.put("code", "200");
                env.put("message", "OK");
                env.put("data", data);
                return env;
            }
        }
        throw new Fail(known ? 405 : 404, (known ? "Method not allowed: " : "No such endpoint: ") + r.method + " " + path);
    }

    /** Splits a multipart body into its parts: name → {filename, type, bytes}. */
    static Map<String, Map<String, Object>> multipart(byte[] body) {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        if (!s.startsWith("--")) throw new Fail(400, "A multipart body is required");
        String boundary = s.substring(0, s.indexOf("\r\n"));
        Map<String, Map<String, Object>> parts = new HashMap<>();
        for (String part : s.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            Matcher type = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
            if (!name.find()) continue;
            Map<String, Object> p = new HashMap<>();
            p.put("filename", file.find() ? file.group(1) : null);
            p.put("type", type.find() ? type.group(1) : "application/octet-stream");
            p.put("bytes", content.getBytes(StandardCharsets.ISO_8859_1));
            parts.put(name.group(1), p);
        }
        return parts;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("backend.port", "8089"));
        BackendServer s = new BackendServer();
        s.start(port);
        System.out.println("Backend stand-in listening on " + s.getBaseUrl());
    }
}
