// Stand-in for the app's backend: its HTTP API (NetConfig.SERVER_URL_BASE + the NetConfig paths), its live-room chat
// socket (NetConfig.SERVER_CHAT_URL) and the files its answers name, all on one port of 127.0.0.1, on in-memory state (Store).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

/**
 * Starts the HTTP API and the chat socket on internal ports and one public port in front of them: a connection whose
 * first request asks for a websocket upgrade goes to the chat socket, every other one to the HTTP API. So
 * {@code baseUrl()} and {@code chatUrl()} share the address, as NetConfig expects ({@code -Dcaviar.server=baseUrl}).
 */
public class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final Store store;
    final Chat chat;
    final Api api;
    final OldApi old;
    private final HttpServer http;
    private final ServerSocket front;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });

    private StubServer() throws Exception {
        InetAddress local = InetAddress.getLoopbackAddress();
        front = new ServerSocket(0, 50, local);
        store = new Store(baseUrl());
        chat = new Chat(store, new InetSocketAddress(local, 0));
        chat.startAndWait();
        api = new Api(store, chat);
        old = new OldApi(store);
        http = HttpServer.create(new InetSocketAddress(local, 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        pool.execute(this::accept);
    }

    public static StubServer start() {
        try {
            return new StubServer();
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    public int port() {
        return front.getLocalPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public String chatUrl() {
        return "ws://127.0.0.1:" + port() + "/ws";
    }

    /** The phone's inbox: the last code the SMS gateway delivered to it (null when none is pending). */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
        }
        http.stop(0);
        try {
            chat.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        StubServer server = start();
        System.out.println("stub server: " + server.baseUrl() + "  chat: " + server.chatUrl());
        System.out.println("run the app with -Dcaviar.server=" + server.baseUrl() + "  (SMS codes are printed here)");
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        byte[] raw = readAll(ex.getRequestBody());
        String body = new String(raw, StandardCharsets.UTF_8);
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.contains("form-urlencoded")) parseForm(body, params);
        else if (type.contains("multipart/form-data")) parseMultipart(new String(raw, StandardCharsets.ISO_8859_1), params);
        // the raw target: a base URL ending in '/' gives "//u/user/valid", which URI would read as an authority
        String path = ex.getRequestURI().toString().replaceFirst("[?#].*", "").replaceAll("/{2,}", "/");
        Object answer;
        byte[] file;
        synchronized (store) {
            file = file(path.substring(1));
            answer = file != null ? null : api.call(path, params, body);
            if (file == null && answer == null) answer = old.call(api.new Req(params, body), path);
        }
        int status = file != null ? 200 : answer == null ? 404 : answer instanceof OldApi.Status ? ((OldApi.Status) answer).code : 200;
        if (answer instanceof OldApi.Status) answer = ((OldApi.Status) answer).body;
        byte[] out = file != null ? file : GSON.toJson(answer == null ? Store.o("ret", 404, "info", "no such path: " + path) : answer)
                .getBytes(StandardCharsets.UTF_8);
        String fileType = URLConnection.guessContentTypeFromName(path);
        ex.getResponseHeaders().set("Content-Type", file == null ? "application/json; charset=utf-8"
                : fileType == null ? "application/octet-stream" : fileType);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException ignored) {
            }
        }
    }

    /** The parts of a multipart form (one char a byte) as parameters: a file part gives its file name, and its bytes as name.bytes. */
    private static void parseMultipart(String body, Map<String, String> into) {
        for (String part : body.split("\r\n--")) {
            java.util.regex.Matcher m = java.util.regex.Pattern
                    .compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?[^\\r]*\r\n(?:[^\r\n]+\r\n)*\r\n")
                    .matcher(part);
            if (!m.find()) continue;
            String value = part.substring(m.end());
            if (m.group(2) != null) into.put(m.group(1) + ".bytes", value);
            into.put(m.group(1), m.group(2) != null ? m.group(2) : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    // ---------------------------------------------------------------- files

    /**
     * What the addresses in the answers lead to (null: nothing): uploads as stored, pages as HTML naming what they are,
     * pictures as one-colour PNGs, a gift's package as the zip of animation frames that ZipDownloadService unpacks for
     * BitmapAnimateUtils (frames at its root, played in name order), an app build as a zip. A picture's style suffix
     * (Global's "@style@mlogo", ...) asks for the same file.
     */
    private byte[] file(String name) throws IOException {
        name = name.replaceFirst("@style@\\w+$", "");
        if (store.uploads.containsKey(name)) return store.uploads.get(name);
        String page = store.pages.get(name);
        if (page != null)
            return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page + "</title></head><body><h1>" + page
                    + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
        if (name.matches("img/.+\\.png")) return png(name);
        java.util.regex.Matcher gift = java.util.regex.Pattern.compile("gift/(\\d+)\\.zip").matcher(name);
        Map<String, byte[]> entries = new LinkedHashMap<>();
        if (gift.matches() && store.gifts.containsKey(Integer.parseInt(gift.group(1))))
            for (int i = 0; i < 3; i++) entries.put(i + ".png", png(name + i));
        else if (name.matches("app/caviar-\\d+\\.apk")) entries.put("version.txt", name.getBytes(StandardCharsets.UTF_8));
        else return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(e.getKey()));
                zip.write(e.getValue());
            }
        }
        return out.toByteArray();
    }

    /** A small PNG of one light colour picked by the name, so different pictures tell apart and text stays readable. */
    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(),
                Color.HSBtoRGB((name.hashCode() & 0xfff) / 4096f, 0.4f, 0.85f));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- the public port

    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                pool.execute(() -> route(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Reads the first request head, then pipes the connection to the chat socket or the HTTP API. */
    private void route(Socket client) {
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int b, end = 0;
            while (end < 4 && head.size() < 65536 && (b = in.read()) >= 0) {
                head.write(b);
                end = (b == (end % 2 == 0 ? '\r' : '\n')) ? end + 1 : (b == '\r' ? 1 : 0);
            }
            boolean upgrade = head.toString("ISO-8859-1").toLowerCase().contains("upgrade: websocket");
            Socket server = new Socket(InetAddress.getLoopbackAddress(), upgrade ? chat.getPort() : http.getAddress().getPort());
            server.getOutputStream().write(head.toByteArray());
            pool.execute(() -> pipe(client, server));
            pipe(server, client);
        } catch (IOException e) {
            close(client);
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
        }
        close(from);
        close(to);
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}
