// Stand-in for the poster API (https://cards-api.example/InvitationMaker/API/V1/) and the font host
// (https://fonts-host.example/poster_maker/fonts/fontsa.zip), which can't be had here. A small HTTP
// server on 127.0.0.1 answers by host and path from the data in poster-data.json beside this file.
// Like those hosts it is reached over HTTPS only: the JVM proxy setting (https.proxyHost/Port)
// points at a tunnel on 127.0.0.1 that answers "CONNECT host:443", speaks TLS with a certificate
// for both hosts made at start by the JDK's keytool (trusted through javax.net.ssl.trustStore, so
// the app keeps its normal certificate and host checks) and hands the decrypted requests to the
// server.
package stand.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public final class PosterServer {

    static final String API_HOST = "cards-api.example";
    static final String FONT_HOST = "fonts-host.example";
    static final String API_PATH = "/InvitationMaker/API/V1/";
    static final String FONT_PATH = "/poster_maker/fonts/fontsa.zip";
    static final String IMG = "https://" + API_HOST + "/img/";
    static final String DATA_FILE = "stubs/server/stand/server/poster-data.json";
    static final String FONT_FILE = "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf";
    static final String[] FONT_NAMES = {"font6.ttf", "ffont3.ttf", "ffont6.ttf", "ffont7.otf"};
    /** JVM-wide marker: the port of the server already started (under any class loader). */
    static final String PORT_PROPERTY = "stand.server.port";
    /** Likewise for the HTTPS tunnel's port and the trust store holding its certificate. */
    static final String TLS_PORT_PROPERTY = "stand.server.tls.port";
    static final String TRUST_PROPERTY = "stand.server.trust.store";
    /** Guards only the throwaway key and trust store made at start. */
    static final String PASSWORD = "stand-in";

    private final Gson gson = new Gson();
    private final JsonObject data;
    /** "bg/101", "cat/34", "poster/3401" -> {colour, ratio or null}. */
    private final Map<String, String[]> images = new HashMap<>();
    private final Set<String> keys = ConcurrentHashMap.newKeySet();
    private final AtomicInteger keyCount = new AtomicInteger();
    private byte[] fontZip;

    /**
     * Starts the server and its HTTPS tunnel once per JVM on 127.0.0.1, points https.proxyHost/Port
     * at the tunnel and javax.net.ssl.trustStore at a store holding just the tunnel's certificate,
     * and returns the server's port. A later call (from any
     * class loader) reuses the running server.
     */
    public static synchronized int start() {
        String old = System.getProperty(PORT_PROPERTY);
        if (old != null) {
            try {
                new Socket("127.0.0.1", Integer.parseInt(old)).close();
                return useProxy(Integer.parseInt(old), Integer.parseInt(System.getProperty(TLS_PORT_PROPERTY)),
                        System.getProperty(TRUST_PROPERTY));
            } catch (IOException e) {
                // not running any more: start a new one
            }
        }
        try {
            final PosterServer poster;
            try (Reader r = new InputStreamReader(Files.newInputStream(Paths.get(DATA_FILE)), StandardCharsets.UTF_8)) {
                poster = new PosterServer(new Gson().fromJson(r, JsonObject.class));
            }
            final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            ExecutorService pool = Executors.newCachedThreadPool(job -> {
                Thread t = new Thread(job, "poster-server");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(pool);
            server.createContext("/", poster::handle);
            // The dispatcher thread takes its daemon flag from the thread that starts it.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            int port = server.getAddress().getPort();
            Files.createDirectories(Paths.get("target"));
            Path dir = Files.createTempDirectory(Paths.get("target").toAbsolutePath(), "stand-server-");
            dir.toFile().deleteOnExit();
            int tlsPort = tunnel(port, dir, pool);
            System.setProperty(PORT_PROPERTY, "" + port);
            System.setProperty(TLS_PORT_PROPERTY, "" + tlsPort);
            System.setProperty(TRUST_PROPERTY, dir.resolve("trust.p12").toString());
            return useProxy(port, tlsPort, System.getProperty(TRUST_PROPERTY));
        } catch (IOException | InterruptedException | GeneralSecurityException e) {
            throw new IllegalStateException("poster stand-in server did not start", e);
        }
    }

    private static int useProxy(int port, int tlsPort, String trustStore) {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "" + tlsPort);
        System.setProperty("javax.net.ssl.trustStore", trustStore);
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return port;
    }

    /**
     * Makes a key and certificate for both hosts with the JDK's keytool in dir/server.p12 and a
     * trust store holding just the certificate in dir/trust.p12, then listens on 127.0.0.1 for
     * "CONNECT host:443" and returns the listener's port.
     */
    private static int tunnel(int port, Path dir, ExecutorService pool)
            throws IOException, InterruptedException, GeneralSecurityException {
        Path keys = dir.resolve("server.p12");
        keys.toFile().deleteOnExit();
        dir.resolve("trust.p12").toFile().deleteOnExit();
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=" + API_HOST, "-ext", "SAN=dns:" + API_HOST + ",dns:" + FONT_HOST,
                "-storetype", "PKCS12", "-keystore", keys.toString(), "-storepass", PASSWORD)
                .redirectErrorStream(true).start();
        keytool.getOutputStream().close();
        String said = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed: " + said);
        }
        KeyStore key = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keys)) {
            key.load(in, PASSWORD.toCharArray());
        }
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("server", key.getCertificate("server"));
        try (OutputStream out = Files.newOutputStream(dir.resolve("trust.p12"))) {
            trust.store(out, PASSWORD.toCharArray());
        }
        // The default provider: under Robolectric that is Conscrypt, which the JDK's own TLS (its
        // named groups) does not work beside.
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(key, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        ServerSocket listener = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        pool.execute(() -> {
            while (true) {
                try {
                    Socket client = listener.accept();
                    pool.execute(() -> connect(client, tls, port, pool));
                } catch (IOException e) {
                    return;
                }
            }
        });
        return listener.getLocalPort();
    }

    /** One tunnelled connection: answers its CONNECT, then pipes TLS from the client to plain HTTP. */
    private static void connect(Socket client, SSLContext tls, int port, ExecutorService pool) {
        try {
            StringBuilder head = new StringBuilder();
            InputStream in = client.getInputStream();
            for (int b; !head.toString().endsWith("\r\n\r\n") && (b = in.read()) != -1; ) {
                head.append((char) b);
            }
            OutputStream out = client.getOutputStream();
            if (!head.toString().matches("(?s)CONNECT (" + API_HOST + "|" + FONT_HOST + "):443 .*")) {
                out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                client.close();
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            SSLSocket decrypted = (SSLSocket) tls.getSocketFactory().createSocket(client, null, client.getPort(), true);
            decrypted.setUseClientMode(false);
            Socket server = new Socket("127.0.0.1", port);
            pool.execute(() -> pipe(server, decrypted));
            pipe(decrypted, server);
        } catch (IOException e) {
            close(client);
        }
    }

    /** Copies from one socket to the other until either ends, then closes both. */
    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // one side closed or broke off: end the tunnel
        } finally {
            close(from);
            close(to);
        }
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private PosterServer(JsonObject data) {
        this.data = data;
        for (JsonElement c : data.getAsJsonArray("backgrounds")) {
            for (JsonElement i : c.getAsJsonObject().getAsJsonArray("images")) {
                remember("bg/", i.getAsJsonObject());
            }
        }
        for (JsonElement c : data.getAsJsonArray("posters")) {
            remember("cat/", c.getAsJsonObject());
            for (JsonElement p : c.getAsJsonObject().getAsJsonArray("posters")) {
                remember("poster/", p.getAsJsonObject());
            }
        }
    }

    private void remember(String kind, JsonObject item) {
        images.put(kind + item.get("id").getAsInt(), new String[]{item.get("color").getAsString(),
                item.has("ratio") ? item.get("ratio").getAsString() : null});
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] in = ex.getRequestBody().readAllBytes();
            URI uri = ex.getRequestURI();
            String host = uri.getHost();
            if (host == null) {
                String h = ex.getRequestHeaders().getFirst("Host");
                host = h == null ? "" : h.replaceFirst(":\\d+$", "");
            }
            String path = uri.getPath();
            if (host.equals(API_HOST) && path.startsWith(API_PATH)) {
                api(ex, path.substring(API_PATH.length()), form(new String(in, StandardCharsets.UTF_8)));
            } else if (host.equals(API_HOST) && path.matches("/img/(bg|cat|poster)/\\d+/(thumb|full)\\.png")) {
                String[] part = path.split("/");
                String[] item = images.get(part[2] + "/" + part[3]);
                if (item == null) {
                    error(ex, 404, "no such image");
                } else {
                    // Every image is one flat colour, 120 pixels wide for a thumb and 600 for full
                    // size, where the real host serves the artwork itself. The height follows the
                    // item's ratio as width times the second number over the first, so a "4:5"
                    // item at full size comes out 600 x 750.
                    int w = part[4].startsWith("thumb") ? 120 : 600;
                    int h = w;
                    if (item[1] != null) {
                        String[] r = item[1].split(":");
                        h = w * Integer.parseInt(r[1]) / Integer.parseInt(r[0]);
                    }
                    send(ex, 200, "image/png", png(w, h, Integer.parseInt(item[0].substring(1), 16)));
                }
            } else if (host.equals(FONT_HOST) && path.equals(FONT_PATH)) {
                send(ex, 200, "application/zip", fontZip());
            } else {
                error(ex, 404, "not found");
            }
        } catch (RuntimeException e) {
            error(ex, 500, "" + e);
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String call, Map<String, String> f) throws IOException {
        if (call.equals("apps_key")) {
            String key = "k" + keyCount.incrementAndGet() + "-" + UUID.randomUUID().toString().substring(0, 8);
            keys.add(key);
            json(ex, 200, obj("key", key));
            return;
        }
        if (f.get("key") == null || !keys.contains(f.get("key"))) {
            error(ex, 401, "missing or unknown key");
            return;
        }
        List<Object> list = new ArrayList<>();
        if (call.equals("poster/swiperBG")) {
            for (JsonElement e : data.getAsJsonArray("backgrounds")) {
                JsonObject c = e.getAsJsonObject();
                List<Object> imgs = new ArrayList<>();
                for (JsonElement i : c.getAsJsonArray("images")) {
                    int id = i.getAsJsonObject().get("id").getAsInt();
                    imgs.add(obj("id", id, "thumb_url", IMG + "bg/" + id + "/thumb.png",
                            "image_url", IMG + "bg/" + id + "/full.png", "category_name", str(c, "name")));
                }
                list.add(obj("category_id", c.get("id").getAsInt(), "category_name", str(c, "name"),
                        "category_list", imgs));
            }
            json(ex, 200, obj("thumbnail_bg", list));
        } else if (call.equals("poster/category")) {
            for (JsonElement e : data.getAsJsonArray("posters")) {
                JsonObject c = e.getAsJsonObject();
                list.add(obj("cat_id", str(c, "id"), "cat_name", str(c, "name"),
                        "thumb_img", IMG + "cat/" + str(c, "id") + "/thumb.png"));
            }
            json(ex, 200, obj("data", list));
        } else if (call.equals("poster/swiperCat")) {
            String catId = f.getOrDefault("cat_id", "0");
            String ratio = f.getOrDefault("ratio", "0");
            for (JsonElement e : data.getAsJsonArray("posters")) {
                JsonObject c = e.getAsJsonObject();
                if (!catId.equals("0") && !catId.equals(str(c, "id"))) {
                    continue;
                }
                List<Object> posters = new ArrayList<>();
                for (JsonElement p : c.getAsJsonArray("posters")) {
                    if (ratio.equals("0") || ratio.equals(str(p.getAsJsonObject(), "ratio"))) {
                        int id = p.getAsJsonObject().get("id").getAsInt();
                        posters.add(obj("post_id", id, "post_thumb", IMG + "poster/" + id + "/thumb.png"));
                    }
                }
                // A named category is answered even with no poster of the ratio; "0" lists only
                // the categories that have some.
                if (!posters.isEmpty() || !catId.equals("0")) {
                    list.add(obj("cat_id", str(c, "id"), "cat_name", str(c, "name"), "poster_list", posters));
                }
            }
            json(ex, 200, obj("data", list));
        } else if (call.equals("poster/poster")) {
            for (JsonElement e : data.getAsJsonArray("posters")) {
                JsonObject c = e.getAsJsonObject();
                for (JsonElement p : c.getAsJsonArray("posters")) {
                    if (str(c, "id").equals(f.get("cat_id")) && str(p.getAsJsonObject(), "id").equals(f.get("post_id"))) {
                        json(ex, 200, obj("ratio", str(p.getAsJsonObject(), "ratio"),
                                "back_image", IMG + "poster/" + str(p.getAsJsonObject(), "id") + "/full.png"));
                        return;
                    }
                }
            }
            error(ex, 404, "no such poster");
        } else {
            error(ex, 404, "not found");
        }
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsString() : null;
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> f = new HashMap<>();
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                String[] kv = pair.split("=", 2);
                f.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return f;
    }

    private void json(HttpExchange ex, int code, Object body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private void error(HttpExchange ex, int code, String message) throws IOException {
        json(ex, code, obj("status", code, "message", message));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    /** One entry per font name the app uses, each a copy of a font this machine has. */
    private synchronized byte[] fontZip() throws IOException {
        if (fontZip == null) {
            byte[] font = Files.readAllBytes(Paths.get(FONT_FILE));
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                for (String name : FONT_NAMES) {
                    zip.putNextEntry(new ZipEntry(name));
                    zip.write(font);
                    zip.closeEntry();
                }
            }
            fontZip = bytes.toByteArray();
        }
        return fontZip;
    }

    /** A solid w x h RGB PNG of colour rgb (0xRRGGBB). */
    static byte[] png(int w, int h, int rgb) throws IOException {
        byte[] row = new byte[1 + 3 * w];
        for (int x = 0; x < w; x++) {
            row[1 + 3 * x] = (byte) (rgb >> 16);
            row[2 + 3 * x] = (byte) (rgb >> 8);
            row[3 + 3 * x] = (byte) rgb;
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < h; y++) {
                z.write(row);
            }
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream hd = new DataOutputStream(header);
        hd.writeInt(w);
        hd.writeInt(h);
        hd.write(new byte[]{8, 2, 0, 0, 0});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(out);
        o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(o, "IHDR", header.toByteArray());
        chunk(o, "IDAT", pixels.toByteArray());
        chunk(o, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream o, String type, byte[] d) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(d);
        o.writeInt(d.length);
        o.write(t);
        o.write(d);
        o.writeInt((int) crc.getValue());
    }
}
