/*
 * Stand-in for the app's own price server, which cannot be had here: an HTTP server on this
 * machine's loopback that answers the four endpoints the app calls (cities, cityprice, metroprice,
 * cityhist, each with security_code) from a data file of dated prices, one "city,date,petrol,
 * diesel,type" line each (date as yyyy-MM-dd, type "metro" for a metro city). prices.csv beside
 * it is a sample.
 */
package priceserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PriceServer {
    /** The port that the app's ApiClient looks for by default. */
    public static final int DEFAULT_PORT = 8089;

    /** Starts the server on the given port (0: any free one) with the rows of dataFile. */
    public static HttpServer start(int port, Path dataFile) throws IOException {
        // Each city's rows, newest first, in the order the cities first appear in the file.
        Map<String, List<Map<String, Object>>> cities = new LinkedHashMap<>();
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            String[] f = line.split(",");
            if (f.length < 5 || line.startsWith("city,")) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("cityState", f[0].trim());
            row.put("priceDate", f[1].trim() + " 00:00:00.0");
            row.put("petrolPrice", f[2].trim());
            row.put("dieselPrice", f[3].trim());
            row.put("type", f[4].trim());
            cities.computeIfAbsent(f[0].trim(), k -> new ArrayList<>()).add(row);
        }
        int appId = 0;
        for (List<Map<String, Object>> rows : cities.values()) {
            rows.sort(newestFirst());
            appId++;
            for (int i = 0; i < rows.size(); i++) {
                Map<String, Object> row = rows.get(i);
                Map<String, Object> previous = i + 1 < rows.size() ? rows.get(i + 1) : row;
                row.put("appId", appId);
                row.put("petrolChange", change(row, previous, "petrolPrice"));
                row.put("dieselChange", change(row, previous, "dieselPrice"));
            }
        }

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> query = new HashMap<>();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            List<Map<String, Object>> results = new ArrayList<>();
            String endpoint = exchange.getRequestURI().getPath().substring(1);
            int status = 200;
            if (query.get("security_code") == null) {
                status = 403;
            } else if (endpoint.equals("cities")) {
                for (List<Map<String, Object>> rows : cities.values()) {
                    Map<String, Object> city = new LinkedHashMap<>();
                    city.put("appId", rows.get(0).get("appId"));
                    city.put("value", rows.get(0).get("cityState"));
                    results.add(city);
                }
            } else if (endpoint.equals("cityprice") || endpoint.equals("metroprice")) {
                for (List<Map<String, Object>> rows : cities.values()) {
                    if (endpoint.equals("cityprice") || "metro".equalsIgnoreCase((String) rows.get(0).get("type"))) {
                        results.add(rows.get(0));
                    }
                }
                results.sort(newestFirst());
            } else if (endpoint.equals("cityhist")) {
                for (Map.Entry<String, List<Map<String, Object>>> city : cities.entrySet()) {
                    if (city.getKey().equalsIgnoreCase(query.get("city"))) {
                        results.addAll(city.getValue());
                    }
                }
            } else {
                status = 404;
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("results", results);
            byte[] json = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, json.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(json);
            }
        });
        server.start();
        return server;
    }

    private static Comparator<Map<String, Object>> newestFirst() {
        return Comparator.comparing((Map<String, Object> row) -> (String) row.get("priceDate")).reversed();
    }

    /** The rise or drop since the previous date, e.g. "-0.12", "0.25", or "0" for none. */
    private static String change(Map<String, Object> row, Map<String, Object> previous, String price) {
        return new BigDecimal((String) row.get(price)).subtract(new BigDecimal((String) previous.get(price)))
                .stripTrailingZeros().toPlainString();
    }
}
