// Stand-in for the app's rules backend (BuildConfig.SERVER_URL): the real service is not served
// here; this answers only the three calls in RestApi (seasons, Rules, Geodata) from the text files
// in data/, and mounts WeatherHandler at /forecast/.
package localbackend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A local HTTP server on 127.0.0.1. Every answer is JSON: {"result": ...} on success,
 * {"error": "..."} with HTTP 400 or 404 otherwise.
 */
public class LocalServer {

    private static final String API = "/api/huntpak/2.15/Jaggtider/";
    /** Seasons listed: from this many years before the current season's first year ... */
    private static final int SEASONS_BEFORE = 2;
    /** ... till this many after it. */
    private static final int SEASONS_AFTER = 1;

    private final HttpServer server;
    private final HuntData data;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private LocalServer(HttpServer server, HuntData data) {
        this.server = server;
        this.data = data;
    }

    /**
     * Loads areas.txt and rules.txt from dataDir and starts serving; port 0 picks a free port.
     */
    public static LocalServer start(int port, File dataDir) throws IOException {
        HuntData data = HuntData.load(dataDir);
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        LocalServer localServer = new LocalServer(httpServer, data);
        httpServer.createContext("/", localServer::handle);
        httpServer.createContext("/forecast/", new WeatherHandler());
        httpServer.start();
        return localServer;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Args: [port (default 8089)] [data dir (default stubs/localbackend/data)]. Prints the base
     * URL; the server's threads keep the JVM running until it is killed.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/localbackend/data");
        LocalServer localServer = start(port, dataDir);
        System.out.println("http://127.0.0.1:" + localServer.getPort());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (!"GET".equals(exchange.getRequestMethod())) {
                sendError(exchange, 404, "not found: " + exchange.getRequestMethod() + " " + path);
                return;
            }
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if (path.equals(API + "seasons")) {
                sendResult(exchange, seasons());
            } else if (path.equals(API + "Rules")) {
                rules(exchange, query);
            } else if (path.equals(API + "Geodata")) {
                sendResult(exchange, geodata(query.get("ruleId")));
            } else {
                sendError(exchange, 404, "not found: " + path);
            }
        } catch (RuntimeException e) {
            sendError(exchange, 500, String.valueOf(e));
        }
    }

    /** The seasons around the one including today, oldest first. */
    private List<Map<String, Object>> seasons() {
        int current = Season.including(LocalDate.now()).firstYear;
        List<Map<String, Object>> list = new ArrayList<>();
        for (int year = current - SEASONS_BEFORE; year <= current + SEASONS_AFTER; year++) {
            Season season = new Season(year);
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("name", season.name());
            json.put("fromDate", season.fromDate());
            json.put("tillDate", season.tillDate());
            list.add(json);
        }
        return list;
    }

    /**
     * lat and lng are required; country (when given) filters the areas; season defaults to the one
     * including today; pt (the platform) does not change the answer.
     */
    private void rules(HttpExchange exchange, Map<String, String> query) throws IOException {
        Double lat = parseCoordinate(query.get("lat"));
        Double lng = parseCoordinate(query.get("lng"));
        if (lat == null || lng == null) {
            sendError(exchange, 400, "lat and lng must be given as numbers");
            return;
        }
        String seasonParam = query.get("season");
        Season season = seasonParam == null || seasonParam.isEmpty()
                ? Season.including(LocalDate.now()) : Season.parse(seasonParam);
        if (season == null) {
            sendError(exchange, 400, "season must look like 2018/2019");
            return;
        }
        String country = query.get("country");
        List<HuntData.Area> areas = data.areasAt(lat, lng, country == null || country.isEmpty() ? null : country);

        List<Map<String, Object>> rules = new ArrayList<>();
        for (HuntData.Area area : areas) {
            for (HuntData.RuleRow rule : data.rules) {
                if (rule.area == area) rules.add(ruleJson(rule, season));
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("season", season.name());
        result.put("rules", rules);
        if (!areas.isEmpty()) result.put("address", areas.get(0).name);
        sendResult(exchange, result);
    }

    /** Fields named as in the app's Rule; empty dates and notes are left out (null in the app). */
    private static Map<String, Object> ruleJson(HuntData.RuleRow rule, Season season) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", rule.id);
        json.put("category", rule.category);
        json.put("animal", rule.animal);
        json.put("animalKey", rule.animalKey);
        json.put("animalShortKey", rule.animalShortKey);
        json.put("animalAge", rule.animalAge);
        json.put("animalSex", rule.animalSex);
        json.put("animalSil", rule.animalSil);
        if (!rule.from.isEmpty()) {
            json.put("fromDate", season.dateOf(rule.from) + Season.FROM_TIME);
            json.put("tillDate", season.dateOf(rule.till) + Season.TILL_TIME);
        }
        json.put("areaName", rule.area.name);
        if (!rule.notes.isEmpty()) json.put("notes", rule.notes);
        json.put("status", rule.status);
        json.put("areaId", rule.area.id);
        json.put("countryRegionId", rule.area.country + "-" + rule.area.id);
        json.put("countryCode", rule.area.country);
        json.put("order", rule.order);
        return json;
    }

    /** One AreaEntity holding the ring of the rule's area; an unknown or missing id gives []. */
    private List<Map<String, Object>> geodata(String ruleId) {
        List<Map<String, Object>> list = new ArrayList<>();
        HuntData.RuleRow rule = ruleId == null ? null : data.ruleById(ruleId);
        if (rule == null) return list;

        List<Map<String, Object>> ring = new ArrayList<>();
        for (double[] point : rule.area.ring) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("latitude", point[0]);
            json.put("longitude", point[1]);
            ring.add(json);
        }
        List<List<Map<String, Object>>> polygons = new ArrayList<>();
        polygons.add(ring);
        Map<String, Object> area = new LinkedHashMap<>();
        area.put("polygons", polygons);
        list.add(area);
        return list;
    }

    /**
     * A finite number, or null when missing or unparseable; WeatherHandler reads its position
     * through this too.
     */
    static Double parseCoordinate(String value) {
        if (value == null) return null;
        try {
            double parsed = Double.parseDouble(value.trim());
            return Double.isNaN(parsed) || Double.isInfinite(parsed) ? null : parsed;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Decodes a raw query string; a repeated name keeps its first value. */
    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!query.containsKey(name)) query.put(name, value);
        }
        return query;
    }

    private void sendResult(HttpExchange exchange, Object result) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("result", result);
        send(exchange, 200, body);
    }

    private void sendError(HttpExchange exchange, int status, String message) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("error", message);
        send(exchange, status, body);
    }

    /** Writes the body as JSON; the weather handler answers through this too. */
    static void send(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
