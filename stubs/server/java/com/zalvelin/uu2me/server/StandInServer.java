package com.zalvelin.uu2me.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the UU2Me backend, which cannot be had here: the HTTP API (POST /?mod=X&func=Y with the
 * Base64 JSON field data=, plain form posts and multipart picture uploads), the picture host (GET
 * /pic/ID_SIZE.jpg, preset avatars hp_N) and the push websocket on a second port. State is kept in
 * memory (see State). Standalone: main() on 127.0.0.1, ports from -Duu2me.port (8480) and
 * -Duu2me.wsport (8481), -Duu2me.apk=FILE offers FILE as a newer APK (State.apk); tests call start(0, 0).
 */
public class StandInServer {
    static final String PING = "{\"type\":\"ping\"}";
    static final String BIND_OK = "{\"resCode\":1,\"resDesc\":\"\\u7ed1\\u5b9a\\u6210\\u529f\"}";
    static final String BIND_FAIL = "{\"resCode\":-2002,\"resDesc\":\"\\u767b\\u5f55\\u9a8c\\u8bc1\\u5931\\u8d25\"}";

    /** The server's state; tests may read it (lock it while reading: synchronized (server.state)). */
    public final State state = new State();
    private final Map<String, Set<WebSocket>> sockets = new ConcurrentHashMap<>();
    private final ScheduledExecutorService pinger = Executors.newSingleThreadScheduledExecutor(StandInServer::daemon);
    private HttpServer http;
    private Push ws;

    public static StandInServer start(int httpPort, int wsPort) {
        StandInServer s = new StandInServer();
        try {
            // Binds the loopback address only, so unlike the real backend nothing outside this
            // machine reaches it.
            InetAddress lo = InetAddress.getLoopbackAddress();
            s.http = HttpServer.create(new InetSocketAddress(lo, httpPort), 0);
            s.http.setExecutor(Executors.newCachedThreadPool(StandInServer::daemon));
            s.http.createContext("/", s::handle);
            s.http.start();
            s.ws = s.new Push(new InetSocketAddress(lo, wsPort));
            s.ws.setReuseAddr(true);
            s.ws.setDaemon(true);
            s.ws.start();
            if (!s.ws.started.await(10, TimeUnit.SECONDS) || s.ws.failure != null)
                throw new IllegalStateException("websocket port " + wsPort, s.ws.failure);
        } catch (IOException | InterruptedException e) {
            s.stop();
            throw new IllegalStateException(e);
        }
        s.state.push = s::push;
        s.pinger.scheduleAtFixedRate(() -> s.ws.broadcast(PING), 25, 25, TimeUnit.SECONDS);
        return s;
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int wsPort() {
        return ws.getPort();
    }

    /** The SMS code last sent to a mobile number (the standalone server prints it). */
    public String smsCode(String mobile) {
        return state.smsCode(mobile);
    }

    /** True while a websocket is bound to the uid (tests wait for it before a push). */
    public boolean online(String uid) {
        return sockets.getOrDefault(uid, Set.of()).stream().anyMatch(WebSocket::isOpen);
    }

    public void stop() {
        pinger.shutdownNow();
        if (http != null) http.stop(0);
        try {
            if (ws != null) ws.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void main(String[] args) throws InterruptedException, IOException {
        StandInServer s = start(Integer.getInteger("uu2me.port", 8480), Integer.getInteger("uu2me.wsport", 8481));
        s.state.log = true;
        if (System.getProperty("uu2me.apk") != null) s.state.apk = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(System.getProperty("uu2me.apk")));
        System.out.println("UU2Me stand-in server: API and pictures http://127.0.0.1:" + s.httpPort()
                + "/?  websocket ws://127.0.0.1:" + s.wsPort() + "/ws  (SMS codes are printed here)");
        Thread.currentThread().join();
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "stand-in");
        t.setDaemon(true);
        return t;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) host = "127.0.0.1:" + httpPort();
            if ("GET".equals(ex.getRequestMethod())) {
                byte[] pic = path.startsWith("/pic/") ? state.picture(path.substring(5)) : null, apk = state.apk;
                if (path.equals("/apk/UU2Me.apk") && apk != null) reply(ex, 200, "application/vnd.android.package-archive", apk);
                else if (pic != null) reply(ex, 200, pic[0] == (byte) 0x89 ? "image/png" : "image/jpeg", pic);
                else reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = State.str(ex.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> p = new LinkedHashMap<>();
            byte[] file = type.startsWith("multipart/form-data") ? multipart(body, type, p) : null;
            if (!type.startsWith("multipart/form-data")) p = params(new String(body, StandardCharsets.UTF_8));
            Map<String, String> q = form(State.str(ex.getRequestURI().getRawQuery()));
            Map<String, Object> r = state.call(q.get("mod") + "&" + q.get("func"), p, file, host);
            reply(ex, 200, "application/json; charset=utf-8", state.gson.toJson(r).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The Base64 JSON as the raw body or in a single form field (lenient), else the plain form fields. */
    static Map<String, String> params(String body) {
        Map<String, String> json = decode(body);
        if (json != null) return json;
        Map<String, String> form = form(body);
        if (form.size() == 1) json = decode(form.values().iterator().next());
        return json != null ? json : form;
    }

    /** Base64 (line breaks dropped, spaces read as '+') of a JSON object, or the JSON itself. */
    static Map<String, String> decode(String s) {
        s = s.trim().replaceAll("[\\r\\n\\t]", "").replace(' ', '+');
        try {
            if (!s.startsWith("{")) s = new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
            JsonElement e = JsonParser.parseString(s);
            if (!e.isJsonObject()) return null;
            Map<String, String> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet())
                if (!f.getValue().isJsonNull()) m.put(f.getKey(), f.getValue().isJsonPrimitive() ? f.getValue().getAsString() : f.getValue().toString());
            return m;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            m.put(urlDecode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : urlDecode(pair.substring(i + 1)));
        }
        return m;
    }

    private static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");

    /** Puts the text parts into p and returns the first file part (a part with a filename or a non-text type). */
    static byte[] multipart(byte[] body, String type, Map<String, String> p) {
        Matcher bm = BOUNDARY.matcher(type);
        if (!bm.find()) return null;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1), crlf2 = {13, 10, 13, 10};
        byte[] file = null;
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length, next = indexOf(body, delim, start), headEnd = indexOf(body, crlf2, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name"), lower = head.toLowerCase();
            if (attr(head, "filename") != null || lower.contains("content-type:") && !lower.contains("text/plain")) {
                if (file == null) file = data;
            } else if (name != null) p.put(name, new String(data, StandardCharsets.UTF_8));
            pos = next;
        }
        return file;
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++)
                if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- websocket

    private void push(String uid, String text) {
        for (WebSocket c : sockets.getOrDefault(uid, Set.of()))
            if (c.isOpen()) c.send(text);
    }

    private void bind(WebSocket conn, String uid) {
        conn.setAttachment(uid);
        sockets.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet()).add(conn);
    }

    /** Speaks first with a ping, binds a socket to a uid by token (bing_uid or ?token=), relays my_typing as 3008. */
    class Push extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);
        volatile Exception failure;

        Push(InetSocketAddress address) {
            super(address);
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            conn.send(PING);
            Matcher m = Pattern.compile("[?&]token=([^&]+)").matcher(handshake.getResourceDescriptor());
            String uid = m.find() ? state.uidOf(urlDecode(m.group(1)), null) : null;
            if (uid != null) bind(conn, uid);
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            JsonObject o;
            try {
                o = JsonParser.parseString(message).getAsJsonObject();
            } catch (RuntimeException e) {
                return;
            }
            String type = field(o, "type");
            if ("bing_uid".equals(type)) {
                String uid = state.uidOf(field(o, "token"), field(o, "user_id"));
                if (uid != null) bind(conn, uid);
                conn.send(uid != null ? BIND_OK : BIND_FAIL);
            } else if ("my_typing".equals(type)) {
                String from = conn.getAttachment() != null ? conn.getAttachment() : field(o, "send_uid");
                push(field(o, "receive_uid"), state.typing(from, field(o, "receive_uid"), field(o, "topic_id")));
            }
        }

        private String field(JsonObject o, String key) {
            JsonElement e = o.get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            String uid = conn.getAttachment();
            Set<WebSocket> set = uid == null ? null : sockets.get(uid);
            if (set != null) set.remove(conn);
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            if (conn == null) {
                failure = ex;
                started.countDown();
            }
        }
    }
}
