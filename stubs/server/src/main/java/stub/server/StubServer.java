// A stand-in server for the app's API, for tests and the start command: HTTPS on 127.0.0.1:443
// for every host the app calls (they resolve here through the hosts file beside it, and its
// self-signed certificate is trusted through the same .p12 file used as trust store).
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The server. {@link #start()} runs one per JVM; {@link #reset()} reloads the data and forgets
 * what the app sent; {@link #data()} shows that state to tests.
 */
public final class StubServer {

    public static final int PORT = 443;
    public static final String KEYSTORE = "/stub/server/stub-server.p12";
    public static final String KEYSTORE_PASSWORD = "changeit";
    /** Name of the thread that stops a server when interrupted, found by copies from other class loaders. */
    private static final String STOPPER = "stub-server-stopper";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final boolean LOG = Boolean.getBoolean("stub.server.log");

    private static StubServer running;

    private final HttpsServer http;
    private final ExecutorService pool;
    private final Thread stopper;
    private StubData data;
    private Endpoints endpoints;

    private StubServer() throws IOException, GeneralSecurityException {
        reset();
        // Listens where the app's hosts resolve (the hosts file given by -Djdk.net.hosts.file; 127.0.0.1 there).
        http = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("portal.example"), PORT), 64);
        http.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        // The dispatcher thread takes the daemon flag of the thread that starts it, so a JVM whose
        // tests or app are done can exit without stopping the server.
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        stopper = new Thread(() -> {
            try {
                Thread.sleep(Long.MAX_VALUE);
            } catch (InterruptedException e) {
                http.stop(0);
                pool.shutdownNow();
            }
        }, STOPPER);
        stopper.setDaemon(true);
        stopper.start();
    }

    /**
     * Starts the server, or returns the one already running. A copy of this class from another
     * class loader (a second test sandbox) that still holds the port is stopped first.
     */
    public static synchronized StubServer start() {
        // A copy from another class loader may have stopped this one to take the port back.
        if (running != null && !running.stopper.isAlive()) running = null;
        if (running == null) {
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (STOPPER.equals(t.getName())) {
                    t.interrupt();
                    try {
                        t.join(5000);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            try {
                running = new StubServer();
            } catch (IOException | GeneralSecurityException e) {
                throw new IllegalStateException("The stub server could not listen on port " + PORT + " (another run using it?)", e);
            }
        }
        return running;
    }

    /** Reloads the data files and forgets sessions, links, and everything the app sent. */
    public synchronized void reset() {
        data = StubData.load();
        endpoints = new Endpoints(data);
    }

    /** The data and the kept state of this server (replaced by each reset). */
    public synchronized StubData data() {
        return data;
    }

    /** Stops listening; a later start() makes a new server. */
    public void stop() {
        synchronized (StubServer.class) {
            if (running == this) running = null;
        }
        stopper.interrupt();
        try {
            stopper.join(5000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Starts the server and blocks, for trying it by hand. */
    public static void main(String[] args) throws InterruptedException {
        StubServer s = start();
        System.out.println("Stub server on https://127.0.0.1:" + PORT + " for " + s.data().programDomain()
                + " (and every host in stubs/server/src/main/resources/stub/server/hosts)");
        Thread.currentThread().join();
    }

    private static SSLContext sslContext() throws IOException, GeneralSecurityException {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = StubServer.class.getResourceAsStream(KEYSTORE)) {
            if (in == null) throw new IOException("missing " + KEYSTORE);
            ks.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            Endpoints.Req r = new Endpoints.Req();
            r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            r.path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            r.host = host == null ? null : host.replaceFirst(":\\d+$", "");
            r.query = parseForm(ex.getRequestURI().getRawQuery());
            r.rawBody = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (r.rawBody.trim().startsWith("{")) {
                try {
                    r.json = JsonParser.parseString(r.rawBody).getAsJsonObject();
                } catch (RuntimeException ignored) {
                    // left null; the handler answers 400
                }
            } else {
                r.form = parseForm(r.rawBody);
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null) r.token = Endpoints.blankToNull(auth.replaceFirst("(?i)^Bearer\\s+", "").trim());

            if (r.method.equals("GET") && r.path.startsWith("/images/")) {
                send(ex, 200, "image/png", image(r.path));
                return;
            }
            int status = 200;
            JsonElement body;
            StubData d;
            Endpoints api;
            synchronized (this) {
                d = data;
                api = endpoints;
            }
            // One program: the Host header (the program's domain, portal.example, service.example, ...)
            // never selects another, so every host is answered from the same data.
            try {
                synchronized (d) {
                    body = api.dispatch(r);
                }
            } catch (Endpoints.ApiError e) {
                status = e.status;
                body = e.body;
            } catch (RuntimeException e) {
                status = 500;
                body = Endpoints.obj("error", "Internal error: " + e);
            }
            if (LOG) System.err.println("stub-server: " + r.method + " " + r.host + r.path + " -> " + status);
            send(ex, status, "application/json; charset=utf-8",
                    body == null ? new byte[0] : GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
    }

    /** Parses "a=1&b=two" (query strings and form bodies); the last of repeated keys wins. */
    static Map<String, String> parseForm(String s) {
        Map<String, String> out = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return out;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    /** A small plain PNG for logo and picture URLs, coloured after its path. */
    private static byte[] image(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (path.hashCode() & 0xBFBFBF);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 32; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
