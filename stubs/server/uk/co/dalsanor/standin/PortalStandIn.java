// Stand-in for the web portal's REST API (the app's `learn2.portalBaseUrl`, in the app https://www.webservice.example):
// POST /OAuth/Tokens (password and refresh_token grants), /api/userdevices, /api/currentdatetime, /api/users,
// /api/subscriptions and the two uploads /api/subscriptions/{id}/theory-tests and .../apprentice-tracking.
// It knows the users listed in stubs/server/portal-users.txt ("email password apprentice") and those a test adds, and holds
// no subscriptions unless a test adds one. Tokens it issues expire; every /api call must present a live access token.
// Client credentials are accepted as sent (nothing is decoded).
package uk.co.dalsanor.standin;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PortalStandIn {

    public static final class User {
        final String email, password;
        final boolean apprentice;
        final List<Map<String, Object>> subscriptions = new ArrayList<>();
        User(String email, String password, boolean apprentice) {
            this.email = email; this.password = password; this.apprentice = apprentice;
        }
    }

    private static final class Token {
        final User user; final Instant expires;
        Token(User user, Instant expires) { this.user = user; this.expires = expires; }
    }

    private static final Map<String, User> users = new HashMap<>();
    private static final Map<String, Token> accessTokens = new HashMap<>();
    private static final Map<String, Token> refreshTokens = new HashMap<>();
    /** Upload key (subscription + body or RequestID) to the id it was stored under. */
    private static final Map<String, Long> stored = new LinkedHashMap<>();
    /** What the uploads received, per subscription id. */
    public static final Map<Long, List<String>> received = new HashMap<>();
    private static long nextId = 1000;
    private static final Duration accessLifetime = Duration.ofHours(1);
    private static final Moshi moshi = new Moshi.Builder().build();
    private static final Pattern UPLOAD = Pattern.compile("/api/subscriptions/(\\d+)/(theory-tests|apprentice-tracking)");

    public static void register(HttpServer server) throws IOException {
        Path file = Path.of("stubs/server/portal-users.txt");
        if (Files.exists(file)) {
            for (String line : Files.readAllLines(file)) {
                String[] f = line.trim().split("\\s+");
                if (f.length >= 2 && !line.startsWith("#")) addUser(f[0], f[1], f.length > 2 && f[2].equals("apprentice"));
            }
        }
        server.createContext("/OAuth/Tokens", PortalStandIn::token);
        server.createContext("/api/", PortalStandIn::api);
    }

    public static synchronized User addUser(String email, String password, boolean apprentice) {
        User user = new User(email, password, apprentice);
        users.put(email, user);
        return user;
    }

    /**
     * A paid subscription, added only by a test's own call. Named as the portal names them: a theory
     * subscription carries its locality ("GB LGV Theory"), a CPC one is UK-wide and says "Module 2"
     * ("LGV Module 2 CPC").
     */
    public static synchronized void addSubscription(String email, long id, String category, String testType, Instant expires) {
        boolean cpc = testType.equalsIgnoreCase("CPC");
        String locality = cpc ? "UK" : "GB";
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("Id", id); s.put("Name", cpc ? category + " Module 2 " + testType : locality + " " + category + " " + testType);
        s.put("Category", category); s.put("Locality", locality);
        s.put("TestType", testType); s.put("Expires", expires.toString()); s.put("TestsCompleted", 0);
        s.put("TheoryEnabled", true); s.put("HazardPerceptionEnabled", false); s.put("PracticalEnabled", false);
        users.get(email).subscriptions.add(s);
    }

    /** Ends the lifetime of every access token issued so far (refresh tokens stay valid). */
    public static synchronized void expireAccessTokens() {
        accessTokens.replaceAll((k, t) -> new Token(t.user, Instant.now().minusSeconds(1)));
    }

    /**
     * Any request method is taken here, where OAuth 2.0 requires POST at the token endpoint.
     */
    private static synchronized void token(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        User user = null;
        if (auth != null && auth.startsWith("Basic ")) {
            if ("password".equals(form.get("grant_type"))) {
                User u = users.get(form.get("username"));
                if (u != null && u.password.equals(form.get("password"))) user = u;
            } else if ("refresh_token".equals(form.get("grant_type"))) {
                Token t = refreshTokens.remove(form.getOrDefault("refresh_token", ""));
                if (t != null && Instant.now().isBefore(t.expires)) user = t.user;
            }
        }
        if (user == null) {
            // A request with no Basic credentials also gets 400 invalid_grant here, where OAuth
            // 2.0 answers a failed client authentication with invalid_client.
            send(ex, 400, "{\"error\":\"invalid_grant\"}");
            return;
        }
        Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        String access = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
        accessTokens.put(access, new Token(user, now.plus(accessLifetime)));
        refreshTokens.put(refresh, new Token(user, now.plus(Duration.ofDays(14))));
        // The reply has no token_type, which OAuth 2.0 requires in a token response, and gives
        // lifetimes as .expires timestamps rather than expires_in seconds.
        send(ex, 200, "{\"access_token\":\"" + access + "\",\"refresh_token\":\"" + refresh + "\",\".expires\":\""
                + now.plus(accessLifetime) + "\",\".refresh_token_expires\":\"" + now.plus(Duration.ofDays(14)) + "\"}");
    }

    private static synchronized void api(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Token t = auth == null || !auth.startsWith("Bearer ") ? null : accessTokens.get(auth.substring(7));
        if (t == null || !Instant.now().isBefore(t.expires)) {
            // This 401 carries no WWW-Authenticate header, which HTTP requires with every 401
            // response.
            send(ex, 401, "{\"Message\":\"Authorization has been denied for this request.\"}");
            return;
        }
        User user = t.user;
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Matcher upload = UPLOAD.matcher(path);
        if (path.equals("/api/userdevices")) {
            send(ex, 201, "{\"DeviceID\":\"" + UUID.randomUUID() + "\"}");
        } else if (path.equals("/api/currentdatetime")) {
            send(ex, 200, "{\"datetime\":\"" + Instant.now().truncatedTo(ChronoUnit.SECONDS) + "\"}");
        } else if (path.equals("/api/users")) {
            send(ex, 200, "{\"IsActive\":true,\"IsApprentice\":" + user.apprentice + ",\"IsPartner\":true}");
        } else if (path.equals("/api/subscriptions")) {
            send(ex, 200, moshi.adapter(Object.class).toJson(user.subscriptions));
        } else if (upload.matches()) {
            long subscription = Long.parseLong(upload.group(1));
            if (user.subscriptions.stream().noneMatch(s -> ((Long) s.get("Id")) == subscription)) {
                send(ex, 404, "{\"Message\":\"No subscription " + subscription + "\"}");
                return;
            }
            received.computeIfAbsent(subscription, k -> new ArrayList<>()).add(body);
            if (upload.group(2).equals("theory-tests")) {
                Long id = stored.get(subscription + " " + body);
                if (id != null) {
                    send(ex, 409, "{\"Id\":" + id + "}");
                } else {
                    stored.put(subscription + " " + body, id = nextId++);
                    ex.getResponseHeaders().add("Location", "/api/subscriptions/" + subscription + "/theory-tests/" + id);
                    send(ex, 201, body); // the created test, as the app's TheoryTest reply reads it
                }
            } else {
                List<Map<String, Object>> entries = moshi.<List<Map<String, Object>>>adapter(
                        Types.newParameterizedType(List.class, Map.class)).fromJson(body);
                List<Map<String, Object>> replies = new ArrayList<>();
                for (Map<String, Object> entry : entries) {
                    String key = subscription + " request " + entry.get("RequestID");
                    Long id = stored.get(key);
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("RequestID", entry.get("RequestID"));
                    r.put("RequestStartDate", entry.get("StartDate"));
                    r.put("ResponseCode", id != null ? 409 : 201);
                    if (id == null) stored.put(key, id = nextId++);
                    r.put("ResponseBody", String.valueOf(id));
                    replies.add(r);
                }
                send(ex, 200, moshi.adapter(Object.class).toJson(replies));
            }
        } else {
            send(ex, 404, "{}");
        }
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
