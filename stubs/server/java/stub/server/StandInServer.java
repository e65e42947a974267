/*
 * Stand-in for the persona API server and the object store, which can't be had here. It listens on
 * loopback, keeps its data in memory (seeded from standin/seed.json) and answers every API action
 * from what it holds and what it is sent. As the object store it takes each photo's PUT, runs the
 * upload callback that the client sends (a photo under 16 pixels a side is refused with 40004) and
 * serves stored objects and seed images by GET.
 * Run: mvn -q test-compile exec:java -Dexec.args=8080
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the app's API actions and acts as the object store, both through one loopback HttpServer.
 * A PUT stores the body under its key, stripped of the bucket prefix. When the request has an
 * x-oss-callback header, the server also fills in the callback body, posts it to the given
 * callbackUrl (by default its own /callback) and relays that reply as the PUT's answer. api and
 * review share the object's lock over personas and nextId. PUTs run on the pool threads outside
 * that lock, which is why objects is a concurrent map.
 */
public class StandInServer {
    public static final String TMP_DIR = "tmp/";
    public static final String BUCKET = "standin";
    public static final int FLAGGED = 40004;
    public static final int MIN_SIDE = 16;

    public final HttpServer server;
    public final String base;
    public final JsonArray tags;
    public final List<JsonObject> personas = new ArrayList<>();
    public final JsonObject help;
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    public int nextId;

    public StandInServer(int port) throws IOException {
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(resource("standin/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        tags = seed.getAsJsonArray("tags");
        help = seed.getAsJsonObject("help");
        for (JsonElement persona : seed.getAsJsonArray("personas")) personas.add(absolute(persona.getAsJsonObject()));
        nextId = personas.size() + 1;
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server at " + server.base + " (run the app with -Djiachasdk.api=" + server.base + ")");
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            if ("PUT".equals(exchange.getRequestMethod())) {
                put(exchange, path, body);
            } else if (path.equals("/callback")) {
                send(exchange, 200, callback(parse(new String(body, StandardCharsets.UTF_8))).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.length() > 1) {
                byte[] object = objects.containsKey(path.substring(1)) ? objects.get(path.substring(1)) : seedImage(path);
                if (object == null) send(exchange, 404, new byte[0]);
                else send(exchange, 200, object);
            } else {
                Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
                params.putAll(parse(new String(body, StandardCharsets.UTF_8)));
                send(exchange, 200, api(params).toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * One API answer {"code", "msg", "data"}; a page with nothing in it answers 404.
     */
    public synchronized JsonObject api(Map<String, String> p) {
        String action = p.getOrDefault("action", "");
        switch (action) {
            case "gt":
                return answer(tags);
            case "gl":
                return page(p, filter(persona -> persona.get("status").getAsInt() == 1
                        && (p.getOrDefault("persona_tag", "").isEmpty() || tagsOf(persona).contains(p.get("persona_tag")))), p.getOrDefault("order_column", "sorts"));
            case "gs":
                return page(p, filter(persona -> persona.get("status").getAsInt() == 1
                        && persona.get("persona_title").getAsString().contains(p.getOrDefault("persona_title", ""))), "create_time");
            case "gi":
                if (!help.has(p.getOrDefault("img_type", ""))) return fail(404, "没有说明图片");
                JsonObject tip = new JsonObject();
                tip.addProperty("img_type", p.get("img_type"));
                tip.addProperty("img_url", base + help.get(p.get("img_type")).getAsString());
                return answer(tip);
            case "ml":
                return page(p, filter(persona -> persona.get("did").getAsString().equals(p.getOrDefault("did", ""))
                        && (p.getOrDefault("status", "").isEmpty() || persona.get("status").getAsString().equals(p.get("status")))), "create_time");
            case "ga":
                JsonObject token = new JsonObject();
                token.addProperty("AccessKeyId", "STS.standin");
                token.addProperty("AccessKeySecret", "standin-secret");
                token.addProperty("SecurityToken", "standin-token-" + System.nanoTime());
                token.addProperty("Expiration", "2099-01-01T00:00:00Z");
                token.addProperty("Endpoint", base);
                token.addProperty("host", BUCKET);
                token.addProperty("callbackurl", base + "/callback");
                token.addProperty("tmp_dir", TMP_DIR);
                token.addProperty("status", 1);
                return answer(token);
            case "ud":
                return upload(p);
            case "cd":
                for (JsonObject persona : personas) {
                    if (persona.get("id").getAsString().equals(p.get("id"))) {
                        persona.addProperty("total_copy", persona.get("total_copy").getAsInt() + 1);
                        JsonObject count = new JsonObject();
                        count.add("total_copy", persona.get("total_copy"));
                        return answer(count);
                    }
                }
                return fail(404, "人设不存在");
            default:
                return fail(400, "unknown action " + action);
        }
    }

    /**
     * Records an upload under review; the uploader's device id is read from the photos' object keys.
     */
    private JsonObject upload(Map<String, String> p) {
        String title = p.getOrDefault("persona_title", "");
        String images = p.getOrDefault("persona_img", "");
        if (title.length() < 5 || p.getOrDefault("persona_code", "").isEmpty() || images.isEmpty()) return fail(400, "参数错误");
        JsonObject persona = new JsonObject();
        persona.addProperty("id", String.valueOf(nextId++));
        JsonArray urls = new JsonArray();
        String did = null;
        for (String url : images.split(",")) {
            urls.add(url);
            Matcher m = Pattern.compile(Pattern.quote(base + "/" + TMP_DIR) + "(.*)-\\d+-[^/]*").matcher(url);
            if (did == null && m.matches()) did = m.group(1);
        }
        if (did == null) return fail(400, "图片不是上传的");
        persona.addProperty("did", did);
        persona.addProperty("persona_title", title);
        persona.addProperty("persona_code", p.get("persona_code"));
        persona.addProperty("persona_tag", p.getOrDefault("persona_tag", ""));
        persona.addProperty("remark", "");
        persona.add("persona_img", urls);
        persona.addProperty("create_time", String.format("2026-12-31 %02d:%02d:%02d", nextId / 3600 % 24, nextId / 60 % 60, nextId % 60));
        persona.addProperty("total_copy", 0);
        persona.addProperty("status", 2);
        persona.addProperty("sorts", 0);
        personas.add(persona);
        JsonArray data = new JsonArray();
        data.add(persona);
        return answer(data);
    }

    /**
     * Sets an upload's review status and remark, as the reviewers behind the real server do.
     */
    public synchronized void review(String id, int status, String remark) {
        for (JsonObject persona : personas) {
            if (persona.get("id").getAsString().equals(id)) {
                persona.addProperty("status", status);
                persona.addProperty("remark", remark);
            }
        }
    }

    private void put(HttpExchange exchange, String path, byte[] body) throws IOException {
        String key = path.substring(1);
        if (key.startsWith(BUCKET + "/")) key = key.substring(BUCKET.length() + 1);
        objects.put(key, body);
        // The ETag here is a hex Java array hash of the body, whereas OSS gives the MD5 of the
        // content for a simple upload.
        exchange.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
        exchange.getResponseHeaders().add("x-oss-request-id", Long.toHexString(System.nanoTime()));
        String header = exchange.getRequestHeaders().getFirst("x-oss-callback");
        if (header == null) {
            send(exchange, 200, new byte[0]);
            return;
        }
        JsonObject callback = JsonParser.parseString(new String(Base64.getDecoder().decode(header), StandardCharsets.UTF_8)).getAsJsonObject();
        int[] size = pngSize(body);
        // ${x:flag} is always blanked, because this stub never reads the x-oss-callback-var header
        // from which OSS fills custom x: variables. mimeType is always image/png whatever was
        // sent.
        String filled = callback.get("callbackBody").getAsString()
                .replace("${bucket}", BUCKET).replace("${object}", key).replace("${etag}", Integer.toHexString(java.util.Arrays.hashCode(body)))
                .replace("${size}", String.valueOf(body.length)).replace("${mimeType}", "image/png")
                .replace("${imageInfo.height}", String.valueOf(size[1])).replace("${imageInfo.width}", String.valueOf(size[0]))
                .replace("${imageInfo.format}", "png").replace("${x:flag}", "");
        // The callback is posted without the Authorization and x-oss-pub-key-url headers that OSS
        // adds to sign it.
        HttpURLConnection connection = (HttpURLConnection) new URL(callback.get("callbackUrl").getAsString()).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(filled.getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        // The callback server's status and body are passed through as they are. OSS instead
        // answers a failed callback with status 203 and a CallbackFailed error.
        send(exchange, connection.getResponseCode(), readAll(connection.getInputStream()));
    }

    /**
     * The upload callback's answer: a photo too small to show a persona is refused.
     */
    private JsonObject callback(Map<String, String> p) {
        JsonObject result = new JsonObject();
        JsonObject response = new JsonObject();
        JsonObject stored = new JsonObject();
        int width = Integer.parseInt(p.getOrDefault("imageInfo.width", "0"));
        int height = Integer.parseInt(p.getOrDefault("imageInfo.height", "0"));
        if (width < MIN_SIDE || height < MIN_SIDE) {
            response.addProperty("code", FLAGGED);
            response.addProperty("msg", "图片涉嫌违规");
        } else {
            response.addProperty("code", 200);
            response.addProperty("msg", "ok");
            stored.addProperty("url", base + "/" + p.get("object"));
        }
        result.add("public_response", response);
        result.add("oss_ocb_response", stored);
        return result;
    }

    private List<JsonObject> filter(java.util.function.Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject persona : personas) if (test.test(persona)) list.add(persona);
        return list;
    }

    private JsonObject page(Map<String, String> p, List<JsonObject> list, String orderColumn) {
        Comparator<JsonObject> order = "create_time".equals(orderColumn)
                ? Comparator.comparing(persona -> persona.get("create_time").getAsString())
                : Comparator.comparingInt(persona -> persona.get(orderColumn).getAsInt());
        list.sort(order.thenComparing(persona -> Integer.parseInt(persona.get("id").getAsString())));
        if (!"asc".equals(p.get("order"))) java.util.Collections.reverse(list);
        int rows = Integer.parseInt(p.getOrDefault("list_rows", "9"));
        int from = (Integer.parseInt(p.getOrDefault("page", "1")) - 1) * rows;
        if (from >= list.size()) return fail(404, "暂无数据");
        JsonArray data = new JsonArray();
        for (JsonObject persona : list.subList(from, Math.min(list.size(), from + rows))) data.add(persona);
        return answer(data);
    }

    private List<String> tagsOf(JsonObject persona) {
        return java.util.Arrays.asList(persona.get("persona_tag").getAsString().split(","));
    }

    private JsonObject absolute(JsonObject persona) {
        JsonArray urls = new JsonArray();
        for (JsonElement url : persona.getAsJsonArray("persona_img")) urls.add(base + url.getAsString());
        persona.add("persona_img", urls);
        return persona;
    }

    private static JsonObject answer(JsonElement data) {
        JsonObject answer = fail(200, "ok");
        answer.add("data", data);
        return answer;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static int[] pngSize(byte[] data) {
        if (data.length < 24 || data[1] != 'P' || data[2] != 'N' || data[3] != 'G') return new int[]{0, 0};
        java.nio.ByteBuffer buffer = java.nio.ByteBuffer.wrap(data, 16, 8);
        return new int[]{buffer.getInt(), buffer.getInt()};
    }

    private static byte[] seedImage(String path) throws IOException {
        InputStream in = path.startsWith("/standin/") && path.endsWith(".png") ? resource(path.substring(1)) : null;
        return in == null ? null : readAll(in);
    }

    private static InputStream resource(String name) {
        return StandInServer.class.getClassLoader().getResourceAsStream(name);
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) return map;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) exchange.getResponseBody().write(body);
        exchange.close();
    }
}
