package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the ad SDK's server (config and statistics; it can't be had here), on this
 * machine's loopback. GET /config/APPID answers the JSON file APPID.json beside this file, or an
 * error for an app id that has none; GET /upload?appId=..&type1=..&type2=.. prints and keeps a
 * statistics upload.
 */
public class AdServer {
    private static final Path CONFIGS = Paths.get("stubs", "adserver");
    /** Every upload received, as its query. */
    public static final List<String> uploads = Collections.synchronizedList(new ArrayList<>());

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/config/", exchange -> {
            String appId = exchange.getRequestURI().getPath().substring("/config/".length());
            Path config = CONFIGS.resolve(appId + ".json");
            if (appId.matches("\\w+") && Files.isRegularFile(config)) {
                answer(exchange, 200, Files.readAllBytes(config));
            } else {
                answer(exchange, 404, "{\"code\":1,\"msg\":\"unknown app id\"}".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/upload", exchange -> {
            String upload = exchange.getRequestURI().getQuery();
            System.out.println("AdServer upload: " + upload);
            uploads.add(upload);
            answer(exchange, 200, "{\"code\":0,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8));
        });
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
