// Stand-in for the app's backend (http/ApiService), a small HTTP server on loopback for the tests and the start command.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The backend stand-in: answers ApiService's paths under /index.php/ with {"status", "msg", "data"} JSON,
 * and serves replay files at /replay/&lt;meeting_id&gt;.mp4. State is loaded from data.json and kept in memory.
 */
public class BackendServer {
    private static final String API = "/index.php/";
    private static final Pattern REPLAY = Pattern.compile("/replay/(\\d+)\\.mp4");

    private final int requestedPort;
    private final Store store = Store.load();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private HttpServer server;
    private ExecutorService executor;

    public BackendServer(int port) {
        this.requestedPort = port;
    }

    public synchronized void start() {
        if (server != null) return;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot listen on port " + requestedPort, e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        store.host = "http://127.0.0.1:" + port();
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
    }

    public int port() {
        HttpServer s = server;
        return s == null ? requestedPort : s.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + API;
    }

    // ---- test-only calls: no HTTP route reaches these ----

    /** The last SMS code sent to this number, or null. */
    public String lastCode(String mobile) { return store.lastCode(mobile); }

    /** Lets this user host meetings (isStartMeeting then answers 1). */
    public void markPaid(String userId) { store.markPaid(userId); }

    /** Whether the service staff is online (joinMeeting with an empty number: 1 when online, else 3). */
    public void setStaffOnline(boolean online) { store.setStaffOnline(online); }

    /** The user id (as text) of the account with this mobile, or null. */
    public String userIdOf(String mobile) { return store.userIdOf(mobile); }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8089);
        BackendServer s = new BackendServer(port);
        s.start();
        System.out.println("Backend stand-in listening, base URL " + s.baseUrl());
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            Matcher replay = REPLAY.matcher(path);
            if (path.startsWith(API)) {
                String route = path.substring(API.length());
                Map<String, String> fields = fields(ex);
                System.out.println("[backend] " + method + " " + path + " " + (fields == null ? "(unreadable body)" : fields));
                Store.Result r;
                if (!Store.ROUTES.contains(route)) r = new Store.Result(0, "接口不存在", null);
                else if (fields == null) r = new Store.Result(0, "参数错误", null);
                else r = store.handle(route, fields);
                Map<String, Object> body = Store.map("status", r.status, "msg", r.msg, "data", r.data);
                send(ex, Store.ROUTES.contains(route) ? 200 : 404, "application/json; charset=utf-8",
                        gson.toJson(body).getBytes(StandardCharsets.UTF_8));
            } else if (replay.matches() && ("GET".equals(method) || "HEAD".equals(method))) {
                long id = Long.parseLong(replay.group(1));
                boolean found = store.hasReplay(id);
                System.out.println("[backend] " + method + " " + path + (found ? "" : " (not found)"));
                if (found) send(ex, 200, "video/mp4", replayBytes(id));
                else send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                System.out.println("[backend] " + method + " " + path + " (no such route)");
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /**
     * Query fields, then the body's: a JSON object when it is sent as JSON (joinMeeting), else a urlencoded form.
     * Null when a JSON body cannot be read as an object.
     */
    private Map<String, String> fields(HttpExchange ex) throws IOException {
        Map<String, String> f = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), f);
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("json") || body.startsWith("{")) {
            JsonElement e;
            try {
                e = body.isEmpty() ? null : JsonParser.parseString(body);
            } catch (JsonParseException bad) {
                return null;
            }
            if (e != null && !e.isJsonObject()) return null;
            if (e != null) {
                for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                    JsonElement v = en.getValue();
                    f.put(en.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } else {
            parseForm(body, f);
        }
        return f;
    }

    private static void parseForm(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    /** A small MP4-shaped file (ftyp box, then an mdat box of generated bytes), the same for the same meeting. */
    static byte[] replayBytes(long meetingId) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] ftyp = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        out.write(ftyp, 0, ftyp.length);
        int payload = 4096;
        int size = payload + 8;
        out.write(size >>> 24); out.write(size >>> 16); out.write(size >>> 8); out.write(size);
        out.write('m'); out.write('d'); out.write('a'); out.write('t');
        long x = meetingId * 2654435761L + 12345;
        for (int i = 0; i < payload; i++) {
            x = x * 6364136223846793005L + 1442695040888963407L;
            out.write((int) (x >>> 56));
        }
        return out.toByteArray();
    }
}
