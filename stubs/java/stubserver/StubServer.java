/*
 * Stand-in for the app's back end: the hosts in the code are placeholders, so this small server answers
 * the paths the app calls from the data files in stubs/data (one file an area, merged by top-level key).
 * Sign-in issues a token and log out ends it; every other path needs a live one in the AuthToken header and
 * answers code 0 without it.
 * Each area registers its paths in its own class stubserver.<Area>Paths.
 * Start: mvn -q compile exec:java -Dexec.mainClass=stubserver.StubServer -Dexec.arguments=8088
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Routes, tokens and data are held only in memory. The JSON files are read once at start in name
 * order, and a later file's top-level key replaces an earlier file's key of the same name. Issued
 * tokens are lost when the process stops.
 */
public final class StubServer {

    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    public static final class Req {
        public final String path;
        public final JsonObject params;
        public final String user;
        public final String token;

        Req(String path, JsonObject params, String user, String token) {
            this.path = path;
            this.params = params;
            this.user = user;
            this.token = token;
        }

        public String str(String key) {
            JsonElement e = params.get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public int num(String key, int def) {
            String s = str(key);
            return s == null || s.isEmpty() ? def : (int) Double.parseDouble(s);
        }
    }

    public final JsonObject data = new JsonObject();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Boolean> open = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    private HttpServer http;

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.load(new File(System.getProperty("azl.stubs.data", "stubs/data")));
        AuthPaths.register(s);
        SettingsPaths.register(s);
        VehiclePaths.register(s);
        MonitorPaths.register(s);
        PathPaths.register(s);
        AlarmPaths.register(s);
        EnergyPaths.register(s);
        ChargerPaths.register(s);
        NewsPaths.register(s);
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("stub server on " + s.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public void route(String path, Handler h) {
        routes.put(path, h);
    }

    public void openRoute(String path, Handler h) {
        routes.put(path, h);
        open.put(path, true);
    }

    public String issueToken(String user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    public void endToken(String token) {
        tokens.remove(token);
    }

    public static JsonObject answer(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : new Gson().toJsonTree(data));
        return o;
    }

    public static JsonArray page(JsonArray all, int pageNo, int pageSize) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (pageNo - 1) * pageSize); i < all.size() && i < pageNo * pageSize; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private void load(File dir) throws IOException {
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) return;
        Arrays.sort(files);
        for (File f : files) {
            try (Reader r = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(r).getAsJsonObject().entrySet()) {
                    data.add(e.getKey(), e.getValue());
                }
            }
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        // the raw target: a path starting "//" would otherwise be read as a host name
        String path = ex.getRequestURI().toString().replaceAll("[?#].*", "").replaceAll("/{2,}", "/");
        JsonObject params = new JsonObject();
        addForm(params, ex.getRequestURI().getRawQuery());
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(body).getAsJsonObject().entrySet()) {
                params.add(e.getKey(), e.getValue());
            }
        } else {
            addForm(params, body);
        }
        String token = ex.getRequestHeaders().getFirst("AuthToken");
        String user = token == null ? null : tokens.get(token);
        Handler h = routes.get(path);
        int status = 200;
        String out;
        if (h == null) {
            status = 404;
            out = "{\"code\":-1,\"msg\":\"no such path\"}";
        } else if (user == null && !open.containsKey(path)) {
            // A missing or unknown token still gets HTTP status 200, with code 0 in the JSON body.
            out = gson.toJson(answer(0, "token invalid", null));
        } else {
            try {
                Object result = h.handle(new Req(path, params, user, token));
                out = result instanceof String ? (String) result : gson.toJson(result);
            } catch (Exception e) {
                status = 500;
                out = "{\"code\":-1,\"msg\":\"" + e + "\"}";
            }
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void addForm(JsonObject params, String form) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            if (i <= 0) continue;
            params.addProperty(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }
}
