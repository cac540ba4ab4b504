// Stand-in for the newsletter registration server (POST /reg/dalsanor-app.php, a form), answering on 127.0.0.1:
// it records each form it is sent and answers 200 with how many registrations it holds.
package uk.co.dalsanor.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RegistrationStandIn {

    /** The registration forms received, in order, each decoded field by name. */
    public static final List<Map<String, String>> received = new CopyOnWriteArrayList<>();

    private RegistrationStandIn() {
    }

    static void register(HttpServer server) {
        server.createContext("/reg/dalsanor-app.php", exchange -> {
            received.add(readForm(exchange));
            answer(exchange, "registered " + received.size());
        });
        System.setProperty("learn2.registrationUrlBase", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    static void answer(HttpExchange exchange, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
