/*
 * Replacement of the app's server (the one Constants.BASE_URL names), which cannot be had.
 * Plain Java (com.sun.net.httpserver + Gson, no Android classes), so it runs in the test JVM and
 * standalone:
 *
 *     java -cp target/classes:$HOME/.m2/repository/com/google/code/gson/gson/2.13.2/gson-2.13.2.jar \
 *          replacement.server.ReplacementServer [port]
 *
 * and the app reaches it with the system property server.url=http://127.0.0.1:PORT/api/.
 *
 * It does the work, with a small seeded data set (ServerData) kept in memory:
 * - users (UserName / Password): "urban" / "urban123" (UserID 101, GeoType "3", Dhaka North,
 *   Designation "CO") and "rural" / "rural123" (UserID 102, GeoType "1", Rangpur, "CF");
 * - geography, centres (RcNSchool), schools, slums, group and session names, components,
 *   interventions, designations, service points, one RCMC member, targets, two tasks per user;
 * - uploaded records are stored with a server id (ServerRecordId), Status 1 and the server's
 *   ModificationDate, and returned by later downloads, paged and filtered.
 *
 * Wire format: every request is a POST to /api/{tag}; the body is the request object in JSON
 * (Java field names), "null" when there is none. Downloads carry ?limit=L&offset=O (limit 0 =
 * all), uploads carry no query. The header UserId names the logged-in user (0 = none); a UserId
 * the server does not know gets HTTP 401 (except on Login, which starts anew). Every answer is
 * {"Success":bool,"Message":"...","TotalRecord":n,"ApiPacket":{"Packet":{...},"PacketList":[...]}}.
 *
 * Tags: Login (LoginUser -> Packet {UserInfo}, refused with Success false), UserGeo (the user's
 * District/Upazila/Unions/Village lists), UniqueId (RequestForUniqueId -> new UIdList/HHIdList,
 * topping the user up to 20 free ids each), UnUsedUIdAndHHId (no body: the user's free ids;
 * with body: the device reports them), TargetAchievement (TargetRequest -> targets with the
 * count of the user's records of table TaskTag collected in the period), DataVerification
 * (HistoryRequest -> open corrections), FetchVerification (UUID, TableName -> that record),
 * OperationStatus (OperationId list -> corrections done), Migration (MigrationInfo ->
 * MigrationResponse), MigrationSearch (MigrationSearch -> households migrated out, with their
 * members), PushRegister (UserId, AppId, Token), AppVersion (-> VersionCode,
 * VersionName, DownloadUrl; -Dserver.appVersionCode). Any other tag is a table: with ?limit it
 * is a download (every non-empty string field of the body that the rows have must be equal,
 * ModificationDate must be the same or newer; PushTask: MessageTo = Implementer, MessageDate),
 * without it an upload of one record (answer packet {RecordId, UUID, ServerRecordId}; a record
 * of a UserId the server does not know is refused).
 */
package replacement.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * The HTTP side of the replacement server: reads a request, hands it to {@link ServerData} and
 * writes the answer envelope.
 */
public class ReplacementServer {
    /**
     * The running instance of {@link #start(int)}, null when stopped.
     */
    private static ReplacementServer running;

    private final HttpServer http;
    private final ServerData data = new ServerData();
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    private ReplacementServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
    }

    /**
     * Starts the server (a fresh, freshly seeded one) on 127.0.0.1, stopping a running one first.
     *
     * @param port the port to listen on, 0 for a free one.
     * @return the base URL of the API, e.g. {@code http://127.0.0.1:8080/api/}.
     */
    public static synchronized String start(int port) throws IOException {
        stop();
        running = new ReplacementServer(port);
        running.http.start();
        return url();
    }

    /**
     * Stops the running server, if any.
     */
    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            ((java.util.concurrent.ExecutorService) running.http.getExecutor()).shutdownNow();
            running = null;
        }
    }

    /**
     * @return the base URL of the running server's API.
     */
    public static synchronized String url() {
        return "http://127.0.0.1:" + running.http.getAddress().getPort() + "/api/";
    }

    /**
     * @return the data of the running server (tests look at what was stored).
     */
    public static synchronized ServerData data() {
        return running.data;
    }

    /**
     * Runs the server alone until the process is stopped.
     *
     * @param args optional port (default 8080).
     */
    public static void main(String[] args) throws IOException {
        String base = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Replacement server at " + base + " (start the app with -Dserver.url=" + base + ")");
    }

    private void handle(HttpExchange exchange) throws IOException {
        int httpStatus = 200;
        JsonObject answer;
        try {
            String tag = exchange.getRequestURI().getPath().substring("/api/".length());
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            JsonElement body = readBody(exchange.getRequestBody());
            int userId = parseInt(exchange.getRequestHeaders().getFirst("UserId"));
            if (userId != 0 && !data.isUser(userId) && !"Login".equals(tag)) {
                httpStatus = 401;
                answer = ServerData.failure("Unknown user " + userId + ": log in again");
            } else if (query.containsKey("limit")) {
                answer = data.download(tag, body, userId, parseInt(query.get("limit")), parseInt(query.get("offset")));
            } else {
                answer = data.post(tag, body, userId);
            }
        } catch (RuntimeException e) {
            httpStatus = 400;
            answer = ServerData.failure("Bad request: " + e);
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(httpStatus, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonElement readBody(InputStream in) throws IOException {
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(text);
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private static int parseInt(String s) {
        return s == null || s.isEmpty() ? 0 : Integer.parseInt(s.trim());
    }
}
