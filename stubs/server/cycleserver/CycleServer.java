/*
 * Stand-in for the company's server, which can't be had here: a small HTTPS server that does the
 * work of the seven endpoints CycleApi calls, over the seed data in stubs/server/seed.json kept
 * in memory. Every reply is HTTP 200 with the app's JSON names: header.errorCode/errorMessage,
 * list, object. Its key and certificate, for 127.0.0.1, are made at its first start by the JDK's
 * keytool. Run on its own: see the README.
 */
package cycleserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class CycleServer {
    /** The tasks in the home menu's order; an order finished at one moves on to the next. */
    private static final String TASKS = "RASL";
    private static final String[] REQUIRED = {"uploadQuantity", "auditQuantity", "shippingQuantity", "loadQuantity"};
    private static final String[] APPROVED = {"approvalQuantity", "appAuditQuantity", "appShippingQuantity", "appLoadQuantity"};

    /** The seed's users, packaging flags, vehicles and orders, as changed since the start. */
    public final JsonObject data;
    /** Issued API tokens, to their usernames. */
    private final Map<String, String> tokens = new HashMap<>();
    /** The seed's orders are the orders of the day the server starts. */
    private final String today = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
    private final HttpsServer http;
    private static SSLContext tls;

    public CycleServer(int port, String seedFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(tls()));
        http.createContext("/api/", this::handle);
        http.start();
    }

    /** Starts on the port of the app's address setting (the system property api.address). */
    public static CycleServer start() throws IOException {
        int port = URI.create("https://" + System.getProperty("api.address", "127.0.0.1:18081")).getPort();
        return new CycleServer(port, System.getProperty("seed", "stubs/server/seed.json"));
    }

    /** The server's key and certificate, which also serve a client as its trust. */
    public static synchronized SSLContext tls() throws IOException {
        if (tls == null) try {
            Path store = Files.createTempDirectory("cycleserver").resolve("server.p12");
            char[] password = "stand-in".toCharArray();
            Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1",
                    "-validity", "2", "-storetype", "PKCS12", "-keystore", store.toString(), "-storepass", new String(password))
                    .inheritIO().start();
            if (keytool.waitFor() != 0) throw new IOException("keytool failed");
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(store)) {
                keys.load(in, password);
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, password);
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagers.init(keys);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
            tls = context;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
        return tls;
    }

    public static void main(String[] args) throws IOException {
        start();
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized JsonObject order(long seq) {
        for (JsonElement order : data.getAsJsonArray("orders")) {
            if (order.getAsJsonObject().get("seq").getAsLong() == seq) return order.getAsJsonObject();
        }
        return null;
    }

    public synchronized JsonObject line(long seq, long seqItem) {
        JsonObject order = order(seq);
        if (order != null) {
            for (JsonElement line : order.getAsJsonArray("items")) {
                if (line.getAsJsonObject().get("seqItem").getAsLong() == seqItem) return line.getAsJsonObject();
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], URLDecoder.decode(keyValue.length > 1 ? keyValue[1] : "", "UTF-8"));
        }
        JsonObject body = exchange.getRequestMethod().equals("POST")
                ? JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject()
                : null;

        JsonObject reply = new JsonObject();
        int code;
        synchronized (this) {
            String user = tokens.get(exchange.getRequestHeaders().getFirst("Authorization"));
            if (path.equals("login/ge")) code = login(body, reply);
            else if (!path.startsWith("st/")) code = 404;
            else {
                // every st/ reply carries a list, empty unless filled
                reply.add("list", new JsonArray());
                code = user == null ? 403 : work(path.substring(3), user, query, body, reply);
            }
        }
        JsonObject header = new JsonObject();
        header.addProperty("errorCode", code);
        header.addProperty("errorMessage", code == 200 ? "OK" : "error " + code);
        reply.add("header", header);

        byte[] bytes = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** 200 with the user's names and a new token; 401 for an unknown user, 402 for a wrong password. */
    private int login(JsonObject body, JsonObject reply) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (!user.get("username").getAsString().equals(body.get("username").getAsString())) continue;
            if (!user.get("password").getAsString().equals(body.get("password").getAsString())) return 402;
            String token = UUID.randomUUID().toString();
            tokens.put(token, user.get("username").getAsString());
            user.add("gcmToken", body.get("gcmToken"));
            JsonObject apiUser = new JsonObject();
            apiUser.add("nameEn", user.get("nameEn"));
            apiUser.add("nameAr", user.get("nameAr"));
            apiUser.addProperty("apiToken", token);
            reply.add("object", apiUser);
            return 200;
        }
        return 401;
    }

    private int work(String endpoint, String user, Map<String, String> query, JsonObject body, JsonObject reply) {
        JsonArray list = reply.getAsJsonArray("list");
        switch (endpoint) {
            case "getUploadQty": {
                String status = query.get("status");
                for (JsonElement element : data.getAsJsonArray("orders")) {
                    JsonObject order = element.getAsJsonObject().deepCopy();
                    if (order.get("state").getAsString().equals(status) && today.equals(query.get("date"))) {
                        order.remove("items");
                        list.add(order);
                    }
                }
                JsonObject packaging = new JsonObject();
                packaging.add("packaging", data.getAsJsonObject("packaging").get(status));
                reply.add("object", packaging);
                return list.size() == 0 ? 405 : 200;
            }
            case "getVehicles":
                list.addAll(data.getAsJsonArray("vehicles"));
                return 200;
            case "getUploadQtyItems": {
                JsonObject order = order(Long.parseLong(query.get("seq")));
                if (order == null) return 404;
                for (JsonElement element : order.getAsJsonArray("items")) {
                    JsonObject line = element.getAsJsonObject().deepCopy();
                    JsonElement lockedBy = line.remove("lockedBy");
                    line.addProperty("isLock", lockedBy == null ? 0 : lockedBy.getAsString().equals(user) ? 1 : 2);
                    if (!line.has("isDone")) line.addProperty("isDone", "N");
                    list.add(line);
                }
                return 200;
            }
            case "addTempWhCycle": {
                JsonObject order = order(body.get("seq").getAsLong());
                if (order == null || !order.get("state").getAsString().equals(body.get("state").getAsString())) return 404;
                int task = TASKS.indexOf(body.get("state").getAsString());
                if (task == 3) {
                    order.add("loadCode", body.get("loadCode"));
                    order.add("loadWhCode", body.get("loadWhCode"));
                }
                order.addProperty("state", task == 3 ? "F" : TASKS.substring(task + 1, task + 2));
                for (JsonElement line : order.getAsJsonArray("items")) {
                    line.getAsJsonObject().remove("lockedBy");
                    line.getAsJsonObject().remove("isDone");
                }
                return 200;
            }
            case "changeStatusUploadQtyItems": {
                JsonObject line = line(body.get("seq").getAsLong(), body.get("seqItem").getAsLong());
                if (line == null) return 404;
                if (line.has("lockedBy") && !line.get("lockedBy").getAsString().equals(user)) return 503;
                if (body.get("done").getAsBoolean()) line.addProperty("isDone", "Y");
                else if (body.get("lock").getAsBoolean()) line.addProperty("lockedBy", user);
                else line.remove("lockedBy");
                return 200;
            }
            case "updateUploadQtyItem": {
                JsonObject line = line(body.get("seq").getAsLong(), body.get("seqItem").getAsLong());
                if (line == null) return 404;
                if (!line.has("lockedBy") || !line.get("lockedBy").getAsString().equals(user)
                        || (line.has("isDone") && line.get("isDone").getAsString().equals("Y"))) return 503;
                int task = TASKS.indexOf(body.get("status").getAsString());
                if (body.get("quantity").getAsLong() > line.get(REQUIRED[task]).getAsLong()) return 507;
                line.addProperty(APPROVED[task], body.get("quantity").getAsLong());
                return 200;
            }
            default:
                return 404;
        }
    }
}
