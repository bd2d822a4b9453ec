package com.solvito.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend (not the real service): a small HTTP server on 127.0.0.1:PORT.
 * Its state is loaded from the seed files in stubs/server/seed (one JSON file a part, kept under
 * its file name) and kept in memory; every reply is computed from that state and the request.
 * The URL strings in res/values/strings.xml point at it.
 */
public final class Backend {
    public static final int PORT = 18766;

    /** One endpoint: the query and form fields in, a reply object out (serialised with Gson). */
    public interface Route {
        Object handle(Request req) throws Exception;
    }

    /** A request's fields: query string and form body merged, and the raw body. */
    public static final class Request {
        public final Map<String, String> params = new LinkedHashMap<>();
        public String body = "";

        public String get(String key, String def) {
            String v = params.get(key);
            return v == null ? def : v;
        }

        public int getInt(String key, int def) {
            try {
                return Integer.parseInt(params.get(key));
            } catch (RuntimeException e) {
                return def;
            }
        }
    }

    private static Backend running;

    public final Map<String, JsonElement> state = new LinkedHashMap<>();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Gson gson = new Gson();
    private HttpServer server;

    /** Starts the stand-in once per JVM and returns it. */
    public static synchronized Backend start() throws IOException {
        if (running == null) {
            Backend b = new Backend();
            b.load(new File(System.getProperty("backend.seed", "stubs/server/seed")));
            b.registerParts();
            b.listen();
            running = b;
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    /** Loads every seed file anew, dropping what the writes changed. */
    public synchronized void load(File dir) throws IOException {
        state.clear();
        File[] files = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (files != null) {
            for (File f : files) {
                String name = f.getName().substring(0, f.getName().length() - 5);
                state.put(name, JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)));
            }
        }
    }

    public JsonObject part(String name) {
        return state.get(name).getAsJsonObject();
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The time now as the replies write it, e.g. 2026-11-05T12:10:00. */
    public static String now() {
        return LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
    }

    private void listen() throws IOException {
        // Test runs of several checkouts on one machine take turns at the one port.
        long end = System.currentTimeMillis() + 600000;
        while (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ie) {
                    throw e;
                }
            }
        }
        server.createContext("/", this::serve);
        server.start();
    }

    /** Each part of the app registers the endpoints that its screens call. */
    private void registerParts() {
        StatisticsApi.register(this);
        StudyApi.register(this);
        KaoBaApi.register(this);
        StartApi.register(this);
        DaKaApi.register(this);
        ZzcApi.register(this);
        HeadMasterApi.register(this);
        GwtApi.register(this);
        GwxApi.register(this);
        GwtSignApi.register(this);
        FindApi.register(this);
    }

    private void serve(HttpExchange ex) throws IOException {
        Route route = routes.get(ex.getRequestURI().getPath());
        int code = 200;
        String reply;
        if (route == null) {
            code = 404;
            reply = "{\"MsgCode\":0,\"Msg\":\"no such endpoint\"}";
        } else {
            Request req = new Request();
            parse(ex.getRequestURI().getRawQuery(), req.params);
            req.body = readBody(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(req.body, req.params);
            }
            try {
                Object out;
                synchronized (this) {
                    out = route.handle(req);
                }
                reply = out instanceof String ? (String) out : gson.toJson(out);
            } catch (Exception e) {
                code = 500;
                reply = "{\"MsgCode\":0,\"Msg\":" + gson.toJson(String.valueOf(e)) + "}";
            }
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void parse(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("backend stand-in on http://127.0.0.1:" + PORT);
    }
}
