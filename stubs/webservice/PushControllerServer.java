package webservice;

import com.elvotia.apper_street.services.api.Endpoints;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the shop's web service, which can't be reached here: an HTTP server on this machine
 * that serves only the push controller, the one endpoint that the app's code calls. It keeps the
 * push tokens that each client registers and answers with a JSON reply.
 */
public class PushControllerServer {
    private final Map<String, Set<String>> tokens = new ConcurrentHashMap<>();
    private final HttpServer server;

    public PushControllerServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(Endpoints.PUSH_CONTROLLER, this::register);
        server.start();
    }

    private void register(HttpExchange exchange) throws IOException {
        JsonObject params = new Gson().fromJson(
                new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        String clientId = params.get("token").getAsString();
        String pushToken = params.get("gcm_token").getAsString();
        tokens.computeIfAbsent(clientId, id -> ConcurrentHashMap.newKeySet()).add(pushToken);
        System.out.println("Push token " + pushToken + " registered for client " + clientId);
        byte[] reply = "{\"data\":null}".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, reply.length);
        exchange.getResponseBody().write(reply);
        exchange.close();
    }

    /** @return each client id's registered push tokens */
    public Map<String, Set<String>> getTokens() {
        return tokens;
    }

    public void stop() {
        server.stop(0);
    }
}
