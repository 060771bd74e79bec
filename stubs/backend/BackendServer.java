// Stand-in for the app's backend servers, which can't be had here: a small HTTP server bound to
// 127.0.0.1 that answers the endpoints the app calls, in the JSON the app parses. Billing answers
// unpaid: a PIN or OTP is only accepted for a number that a test's own call has marked as paid.
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import app.util.UserSessionHelper;

public final class BackendServer {

    /** One request as the server received it: its path, headers and (decrypted) parameters. */
    public static final class Received {
        public final String path;
        public final Map<String, String> headers;
        public final Map<String, String> params;

        Received(String path, Map<String, String> headers, Map<String, String> params) {
            this.path = path;
            this.headers = headers;
            this.params = params;
        }
    }

    /** An HTTP answer: status code and body. */
    public static final class Answer {
        public final int code;
        public final byte[] body;
        public final String type;

        public Answer(int code, String body) {
            this(code, body.getBytes(StandardCharsets.UTF_8), "application/json");
        }

        public Answer(int code, byte[] body, String type) {
            this.code = code;
            this.body = body;
            this.type = type;
        }
    }

    public interface Endpoint {
        Answer answer(Received request);
    }

    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final Set<String> paid = ConcurrentHashMap.newKeySet();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    public final List<Received> received = new CopyOnWriteArrayList<>();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        handle("/api/1.0/verifyNumber", this::verifyNumber);
        handle("/api/1.0/verifyPin", r -> verifyCode(r.params.get("msisdn"), r.params.get("token")));
        handle("/api/2.0/pro/validateOtp", r -> verifyCode(r.params.get("msisdn"), null));
        handle("/api/1.0/subscriptionStatus", this::subscriptionStatus);
        handle("/api/1.0/deactivateThemes/", this::deactivate);
        handle("/api/2.0/pro/deactivate", this::deactivate);
        handle("/api/2.0/sync/statusUpdate", r -> ok("Status updated", new HashMap<>()));
        handle("/lite/images/", r -> new Answer(200, png(), "image/png"));
        handle("/api/2.0/sync/preferences", r -> ok("Settings synced", Map.of(
                "modules", List.of(Map.of("title", "News", "url", "https://app.example/modules/news")),
                "syncData", Map.of("settings", Map.of("popup", true), "bulletin", Map.of("message", "Facts of the day",
                        "clickType", "activity", "clickAction", Map.of("activity", "lk.bhasha.helakuru.lite.dashboard.FactWebViewActivity"))))));
    }

    /** Starts a server on a free loopback port. */
    public static BackendServer start() throws IOException {
        return start(0);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    /** The base URL to give to the app as the system property backend.url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds an endpoint; a path that ends in / serves every path below it. */
    public void handle(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** A test's own call: the number's subscription is paid from now on. */
    public void markPaid(String msisdn) {
        paid.add(msisdn);
    }

    /** The requests received on the path, oldest first. */
    public List<Received> requests(String path) {
        List<Received> list = new ArrayList<>();
        for (Received r : received) {
            if (r.path.equals(path)) {
                list.add(r);
            }
        }
        return list;
    }

    public static Answer json(int code, String description, Map<String, Object> data) {
        Map<String, Object> status = new HashMap<>();
        status.put("code", code);
        status.put("description", description);
        Map<String, Object> body = new HashMap<>();
        body.put("Status", status);
        body.put("Data", data);
        return new Answer(code, new Gson().toJson(body));
    }

    public static Answer ok(String description, Map<String, Object> data) {
        return json(200, description, data);
    }

    private Answer verifyNumber(Received r) {
        String msisdn = r.params.get("msisdn");
        if (msisdn == null || !msisdn.matches("947[0-9]{8}")) {
            return json(400, "Invalid mobile number", new HashMap<>());
        }
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        Map<String, Object> data = new HashMap<>();
        data.put("token", token);
        data.put("msisdn", msisdn);
        return ok("A PIN was sent to " + msisdn, data);
    }

    private Answer verifyCode(String msisdn, String token) {
        Map<String, Object> data = new HashMap<>();
        data.put("MSISDN", msisdn);
        if (msisdn != null && paid.contains(msisdn) && (token == null || tokens.contains(token))) {
            data.put("SUBSCRIPTION_STATUS", "ACTIVE");
            return ok("Your PRO subscription is active", data);
        }
        data.put("SUBSCRIPTION_STATUS", "INACTIVE");
        return json(400, "The PIN was not accepted: no payment was made", data);
    }

    private Answer subscriptionStatus(Received r) {
        String msisdn = r.params.get("msisdn");
        boolean active = msisdn != null && paid.contains(msisdn);
        Map<String, Object> data = new HashMap<>();
        data.put("SUBSCRIPTION_STATUS", active ? "ACTIVE" : "INACTIVE");
        data.put("PAYMENT_METHOD", "Mobile Bill");
        data.put("AMOUNT_LABEL", "Rs.60/mo");
        data.put("VALID_UNTIL", active ? "2027-01-16" : "");
        data.put("TRIAL_AVAILABILITY", false);
        data.put("THEME_TYPE", 1);
        data.put("THEME_ID", 0);
        data.put("THEME_URL", "");
        if (msisdn != null) {
            data.put("MSISDN", msisdn);
        }
        return ok(active ? "Subscription active" : "No active subscription", data);
    }

    private Answer deactivate(Received r) {
        String msisdn = r.params.get("msisdn");
        if (msisdn != null) {
            paid.remove(msisdn);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("SUBSCRIPTION_STATUS", "DEACTIVATED");
        return ok("Your PRO subscription was deactivated", data);
    }

    private static byte[] png() {
        try {
            BufferedImage image = new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 24; x++) {
                for (int y = 0; y < 24; y++) {
                    image.setRGB(x, y, new Color(0x1E88E5).getRGB());
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> headers = new HashMap<>();
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
        Map<String, String> params = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            params.putAll(form(query));
        }
        String data = params.get("data");
        if (data != null) {
            try {
                Map<String, String> decrypted = new Gson().fromJson(UserSessionHelper.decrypt(null, data),
                        new TypeToken<Map<String, String>>() { }.getType());
                params.putAll(decrypted);
            } catch (RuntimeException notEncrypted) {
                // a plain "data" field stays as it is
            }
        }
        Received request = new Received(path, headers, params);
        received.add(request);
        Endpoint endpoint = endpoints.get(path);
        if (endpoint == null) {
            for (Map.Entry<String, Endpoint> e : endpoints.entrySet()) {
                if (e.getKey().endsWith("/") && path.startsWith(e.getKey())) {
                    endpoint = e.getValue();
                }
            }
        }
        Answer answer = endpoint == null ? json(404, "Not found", new HashMap<>()) : endpoint.answer(request);
        exchange.getResponseHeaders().set("Content-Type", answer.type);
        exchange.sendResponseHeaders(answer.code, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            map.put(key, value);
        }
        return map;
    }
}
