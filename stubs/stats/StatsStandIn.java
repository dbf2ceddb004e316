/*
 * A stand-in for the stats service, which can't be had here: written from the library's callers,
 * not from the real service. It answers each code request (/data) with a new code, its own
 * host:port and a ping time, takes every event that StatsReporter posts (/<event>), keeping and
 * printing its name and parameters, and also stands in for the concurrency service
 * (/concurrency). Run it on its own with a port, or in-process from the tests and the example.
 */
package stats;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StatsStandIn {
    /** A view not heard of for this long is no longer counted as live. */
    static final long LIVE_TIMEOUT = 60_000;

    public record Received(String name, Map<String, String> params) {}

    private final HttpServer server;
    private final List<Received> received = new ArrayList<>();
    private final Map<String, Map<String, Long>> liveViews = new HashMap<>();
    private int codes = 0;

    public StatsStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/data", exchange -> answer(exchange, "{\"c\":\"" + newCode() + "\",\"h\":\"localhost:" + port() + "\",\"pt\":\"5\"}"));
        server.createContext("/concurrency", exchange -> answer(exchange, "{\"count\":\"" + live(params(exchange.getRequestURI().getRawQuery())) + "\"}"));
        server.createContext("/", exchange -> {
            Received event = new Received(exchange.getRequestURI().getPath().substring(1),
                    params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            synchronized (this) {
                received.add(event);
            }
            System.out.println("stats stand-in got " + event.name() + " " + event.params());
            answer(exchange, "");
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public synchronized List<Received> received() {
        return new ArrayList<>(received);
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized String newCode() {
        return "view" + ++codes + "c";
    }

    // Counts the views live under the key, after noting this one as live or as ended.
    private synchronized int live(Map<String, String> query) {
        Map<String, Long> views = liveViews.computeIfAbsent(query.get("key"), key -> new HashMap<>());
        long now = System.currentTimeMillis();
        views.values().removeIf(heard -> now - heard > LIVE_TIMEOUT);
        if (query.containsKey("ended")) views.remove(query.get("view"));
        else views.put(query.get("view"), now);
        return views.size();
    }

    private static Map<String, String> params(String form) {
        Map<String, String> params = new LinkedHashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                String[] nameValue = pair.split("=", 2);
                params.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                        nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        new StatsStandIn(Integer.parseInt(args[0]));
        System.out.println("stats stand-in listening on localhost:" + args[0]);
    }
}
