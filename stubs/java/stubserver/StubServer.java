/*
 * Replacement for the app's backend server, which cannot be had here (README, "Stand-ins and
 * replacements"). A small HTTP server (JDK com.sun.net.httpserver) on 127.0.0.1; its port is
 * server.port of src/main/assets/server.properties, or the SERVER_PORT environment variable. It
 * serves the endpoint groups of GROUPS from one data file, stubs/server-data.json (a top-level key
 * per group), keeps their state in memory and computes each answer. Answers are the app's
 * BaseModel: {"code":200,"msg":"success","data":...}; a failure carries its own code and msg.
 * Start: mvn -B compile exec:java -Dexec.mainClass=stubserver.StubServer (from the checkout).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

public final class StubServer {

    /** The endpoint groups: one line each. */
    private static final Endpoints[] GROUPS = {
            new InteractionEndpoints(),
            new CouponEndpoints(),
            new MusicEndpoints(),
            new ColumnEndpoints(),
            new MainEndpoints(),
    };

    static final Gson GSON = new Gson();
    private static boolean started;

    private StubServer() {
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Replacement server on http://127.0.0.1:" + start() + "/");
    }

    /**
     * Starts the server once per JVM (class loader) and gives its port. A port already taken is
     * taken to be this server, started by another class loader or process, and is used as it is.
     */
    public static synchronized int start() throws IOException {
        int port = port();
        if (started) {
            return port;
        }
        started = true;
        JsonObject data = JsonParser.parseString(Files.readString(Path.of("stubs/server-data.json"))).getAsJsonObject();
        for (Endpoints group : GROUPS) {
            group.start(data.has(group.key) ? data.getAsJsonObject(group.key) : new JsonObject());
        }
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            System.err.println("stubserver: port " + port + " is taken, that server is used");
            return port;
        }
        server.createContext("/", StubServer::handle);
        server.start();
        return port;
    }

    static int port() throws IOException {
        String port = System.getenv("SERVER_PORT");
        if (port == null || port.isEmpty()) {
            Properties properties = new Properties();
            try (Reader in = Files.newBufferedReader(Path.of("src/main/assets/server.properties"))) {
                properties.load(in);
            }
            port = properties.getProperty("server.port");
        }
        return Integer.parseInt(port.trim());
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            Request request = new Request(exchange);
            Endpoints.Handler handler = null;
            for (int i = 0; i < GROUPS.length && handler == null; i++) {
                handler = GROUPS[i].handler(request);
            }
            if (handler == null) {
                throw new Endpoints.Failure(status = 404, "no such endpoint: " + request.path);
            }
            answer = handler.answer(request);
            if (answer instanceof Endpoints.Raw) {
                answer = ((Endpoints.Raw) answer).body;
                status = answer == null ? 404 : 200;
            } else {
                answer = envelope(200, "success", answer);
            }
        } catch (Endpoints.Failure failure) {
            answer = envelope(failure.code, failure.getMessage(), null);
        } catch (RuntimeException e) {
            answer = envelope(Endpoints.FAIL, String.valueOf(e), null);
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject envelope(int code, String msg, Object data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        envelope.add("data", data == null ? null : GSON.toJsonTree(data));
        return envelope;
    }
}
