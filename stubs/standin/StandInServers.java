package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import okio.Okio;

/**
 * Stand-in servers for runs on this machine: the union server (UnionServer) and the JT server
 * (JtServer) on one free loopback port, told apart by the request's host name. start() starts
 * them once and points the JVM's HTTP proxy setting at them, so that the code's own host names
 * (sdk-server.example, jt-server.example) reach them and nothing else is called.
 */
public final class StandInServers {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static HttpServer sServer;

    private StandInServers() {
    }

    public static synchronized int start() throws IOException {
        if (sServer == null) {
            InetAddress loopback = InetAddress.getLoopbackAddress();
            sServer = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
            sServer.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    String host = exchange.getRequestHeaders().getFirst("Host");
                    String path = exchange.getRequestURI().getPath();
                    try {
                        if (host != null && host.startsWith("sdk-server.example")) {
                            UnionServer.handle(exchange, path);
                        } else if (host != null && host.startsWith("jt-server.example")) {
                            JtServer.handle(exchange, path);
                        } else {
                            send(exchange, 404, new byte[0]);
                        }
                    } catch (RuntimeException e) {
                        send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                    }
                }
            });
            sServer.setExecutor(Executors.newCachedThreadPool());
            sServer.start();
            System.setProperty("http.proxyHost", loopback.getHostAddress());
            System.setProperty("http.proxyPort", String.valueOf(sServer.getAddress().getPort()));
        }
        return sServer.getAddress().getPort();
    }

    static JsonObject readJson(HttpExchange exchange) throws IOException {
        String body = Okio.buffer(Okio.source(exchange.getRequestBody())).readUtf8();
        return JsonParser.parseString(body).getAsJsonObject();
    }

    static void replyJson(HttpExchange exchange, Object body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, 200, GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * A JSON member as text; a missing one reads "null", as the client's string joining writes it.
     */
    static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "null";
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
