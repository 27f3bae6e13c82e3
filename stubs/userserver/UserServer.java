// Stand-in for the maker's servers, written for this project. The user server
// (https://app-user.example/api/v2/app_user): POST "uuid=<id>&app=5" answers
// {"user_key":"<13 hex chars>"}, the same key for the same uuid (kept in memory). A GET is answered
// with the data file at its path under documents/ (the agreement dialog's JSON for app-agree.example
// and stg-app-agree.example, the stand-in presents list and its image and page for present.example).
// Any other request gets 404 (400 without a uuid).
// It serves HTTPS on 127.0.0.1:443 with the certificate in server.p12 (CN app-user.example, SANs for
// every host above). Clients need -Djdk.net.hosts.file=stubs/userserver/hosts and
// -Djavax.net.ssl.trustStore=stubs/userserver/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit.
package userserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class UserServer {
    /** System property naming the PKCS12 keystore; the default is relative to the working directory. */
    public static final String KEYSTORE_PROPERTY = "userserver.keystore";
    public static final String DEFAULT_KEYSTORE = "stubs/userserver/server.p12";
    private static final char[] KEYSTORE_PASSWORD = "userserver".toCharArray();
    private static final String PATH = "/api/v2/app_user";
    /** System property naming the folder of served documents; the default is relative to the working directory. */
    public static final String DOCUMENTS_PROPERTY = "userserver.documents";
    public static final String DEFAULT_DOCUMENTS = "stubs/userserver/documents";

    private static final Map<String, String> KEYS = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static HttpsServer server;

    private UserServer() {
    }

    /** Starts the server on 127.0.0.1:443 unless it is already running. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty(KEYSTORE_PROPERTY, DEFAULT_KEYSTORE))) {
            keyStore.load(in, KEYSTORE_PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, KEYSTORE_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        s.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s.createContext("/", UserServer::handle);
        s.start();
        server = s;
    }

    /** Stops the server; issued keys are kept for a later start in the same JVM. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            Path document = document(exchange.getRequestURI().getPath());
            if (document != null && "GET".equalsIgnoreCase(exchange.getRequestMethod())) {
                send(exchange, HttpURLConnection.HTTP_OK, contentType(document), Files.readAllBytes(document));
                return;
            }
            if (!PATH.equals(exchange.getRequestURI().getPath())
                    || !"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "{}");
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String uuid = null;
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && "uuid".equals(pair.substring(0, eq))) {
                    uuid = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
            if (uuid == null || uuid.isEmpty()) {
                send(exchange, HttpURLConnection.HTTP_BAD_REQUEST, "{}");
                return;
            }
            String key = KEYS.computeIfAbsent(uuid, u -> newKey());
            send(exchange, HttpURLConnection.HTTP_OK, "{\"user_key\":\"" + key + "\"}");
        } finally {
            exchange.close();
        }
    }

    private static String newKey() {
        StringBuilder sb = new StringBuilder(13);
        for (int i = 0; i < 13; i++) {
            sb.append(Character.forDigit(RANDOM.nextInt(16), 16));
        }
        return sb.toString();
    }

    /** The file under the documents folder at {@code path}, or null when there is none. */
    private static Path document(String path) {
        Path root = Paths.get(System.getProperty(DOCUMENTS_PROPERTY, DEFAULT_DOCUMENTS)).toAbsolutePath().normalize();
        Path file = root.resolve(path.substring(1)).normalize();
        return file.startsWith(root) && Files.isRegularFile(file) ? file : null;
    }

    private static String contentType(Path file) {
        String name = file.getFileName().toString();
        if (name.endsWith(".png")) {
            return "image/png";
        }
        return (name.endsWith(".html") ? "text/html" : "application/json") + "; charset=utf-8";
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
