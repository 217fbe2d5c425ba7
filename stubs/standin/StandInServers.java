package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okio.Okio;

/**
 * Stand-in servers for runs on this machine: the union server (UnionServer) and the JT server
 * (JtServer) on one free loopback HTTPS port, told apart by the request's host name. start()
 * starts them once, with a certificate for both host names made by the JDK's keytool and trusted
 * through javax.net.ssl.trustStore, and points the JVM's proxy settings at a loopback proxy that
 * tunnels CONNECT to them and refuses plain HTTP, so that the code's own host names
 * (sdk-server.example, jt-server.example) reach them and nothing else is called.
 */
public final class StandInServers {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static final String PASSWORD = "standin";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private static HttpsServer sServer;

    private StandInServers() {
    }

    public static synchronized int start() throws Exception {
        if (sServer == null) {
            InetAddress loopback = InetAddress.getLoopbackAddress();
            sServer = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
            sServer.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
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
            sServer.setExecutor(EXECUTOR);
            sServer.start();
            final ServerSocket proxy = new ServerSocket(0, 50, loopback);
            EXECUTOR.execute(() -> {
                while (true) {
                    try {
                        final Socket client = proxy.accept();
                        EXECUTOR.execute(() -> tunnel(client));
                    } catch (IOException e) {
                        return;
                    }
                }
            });
            for (String scheme : new String[]{"http", "https"}) {
                System.setProperty(scheme + ".proxyHost", loopback.getHostAddress());
                System.setProperty(scheme + ".proxyPort", String.valueOf(proxy.getLocalPort()));
            }
        }
        return sServer.getAddress().getPort();
    }

    /**
     * A key pair and certificate for both host names, from keytool; the certificate is written to
     * a trust store of its own that the JVM's clients trust.
     */
    private static SSLContext tlsContext() throws Exception {
        File dir = Files.createTempDirectory("standin-tls").toFile();
        File keys = new File(dir, "keys.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=sdk-server.example", "-ext", "SAN=dns:sdk-server.example,dns:jt-server.example",
                "-storetype", "PKCS12", "-keystore", keys.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                .redirectErrorStream(true).start();
        Okio.buffer(Okio.source(keytool.getInputStream())).readUtf8();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyStore trustStore = KeyStore.getInstance("PKCS12");
        trustStore.load(null, null);
        trustStore.setCertificateEntry("standin", keyStore.getCertificate("standin"));
        File trust = new File(dir, "trust.p12");
        try (OutputStream out = new FileOutputStream(trust)) {
            trustStore.store(out, PASSWORD.toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", trust.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    /**
     * One proxy connection: a CONNECT is tunnelled to the HTTPS port; anything else, such as a
     * plain HTTP request, is refused.
     */
    private static void tunnel(Socket client) {
        try {
            InputStream in = client.getInputStream();
            StringBuilder head = new StringBuilder();
            int c;
            while (head.indexOf("\r\n\r\n") < 0 && (c = in.read()) != -1) {
                head.append((char) c);
            }
            if (!head.toString().startsWith("CONNECT ")) {
                client.getOutputStream().write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                        .getBytes(StandardCharsets.US_ASCII));
                client.close();
                return;
            }
            final Socket server = new Socket(sServer.getAddress().getAddress(), sServer.getAddress().getPort());
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            EXECUTOR.execute(() -> copy(server, client));
            copy(client, server);
        } catch (IOException e) {
            closeQuietly(client);
        }
    }

    private static void copy(Socket from, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            to.shutdownOutput();
        } catch (IOException e) {
            closeQuietly(from);
            closeQuietly(to);
        }
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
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
