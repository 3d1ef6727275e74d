package com.lorrovik.shipcsx.standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * Stands in for the services the app reaches over the network, which can't be had here: the API
 * gateway's adapters ({@code mobileflexadapters}, private and signed; {@code mobileflexadapterspublic})
 * and the sign-in services (the identity provider's authn, MFA verify, authorize and session logout
 * calls, and STS AssumeRoleWithWebIdentity; see {@link SignIn}). One JDK HTTP server on
 * 127.0.0.1:18080, the address of the local flavor's settings.
 * <p>
 * An adapter call is answered from {@code stubs/data/<adapter>/<procedure>.json}: a list of
 * {@code {"when": {...}, "answer": ...}} entries, the first whose every {@code when} key appears at
 * any depth of the request's parameters with that value (as text) wins; a key is a field name, an
 * array index ("0", "1", ...) or "*" (any); no match or no file gives the fault answer. Every request received is kept ({@link #requests()}).
 */
public final class StandInServer {

    public static final int PORT = 18080;
    public static final String PRIVATE_PATH = "/local/stage/mobileflexadapters";
    public static final String PUBLIC_PATH = "/local/stage/mobileflexadapterspublic";
    /** Asks the server to stop, so that another copy of this class can take the port. */
    static final String STOP_PATH = "/standin/stop";

    static final ObjectMapper JSON = new ObjectMapper();

    private static StandInServer sInstance;

    private final HttpServer mServer;
    private final File mDataDir;
    private final SignIn mSignIn;
    private final List<Request> mRequests = new CopyOnWriteArrayList<>();

    /** One request as received: path, the adapter call's fields (null for other calls) and the body. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String adapter;
        public final String procedure;
        public final String parameters;
        public final String body;
        /** The signed-in user whose credentials signed the call, or null. */
        public final String userId;

        Request(String method, String path, String adapter, String procedure, String parameters, String body,
                String userId) {
            this.method = method;
            this.path = path;
            this.adapter = adapter;
            this.procedure = procedure;
            this.parameters = parameters;
            this.body = body;
            this.userId = userId;
        }

        @Override
        public String toString() {
            return method + " " + path + (procedure == null ? "" : " " + adapter + "/" + procedure + " " + parameters);
        }
    }

    private StandInServer(File dataDir) throws IOException {
        mDataDir = dataDir;
        mSignIn = new SignIn(new File(dataDir, "signin/users.json"));
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        mServer.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        mServer.createContext("/", this::handle);
    }

    /** Starts the server once (later calls return the running one). Data from {@code stubs/data}, or
     * the folder named by the system property {@code standin.data}. */
    public static synchronized StandInServer start() {
        if (sInstance == null) {
            File dataDir = new File(System.getProperty("standin.data", "stubs/data"));
            try {
                StandInServer server;
                try {
                    server = new StandInServer(dataDir);
                } catch (BindException e) {
                    // Robolectric loads this class once per sandbox (each test configuration), so
                    // another copy in this JVM may hold the port: ask it to stop, then take the port.
                    server = takeOverPort(dataDir, e);
                }
                server.mServer.start();
                sInstance = server;
            } catch (IOException e) {
                throw new IllegalStateException("Stand-in server could not start on port " + PORT, e);
            }
        }
        return sInstance;
    }

    private static StandInServer takeOverPort(File dataDir, BindException refused) throws IOException {
        try {
            HttpURLConnection stop = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + STOP_PATH).openConnection();
            stop.setRequestMethod("POST");
            stop.getResponseCode();
            stop.disconnect();
        } catch (IOException e) {
            throw refused;
        }
        for (int i = 0; ; i++) {
            try {
                return new StandInServer(dataDir);
            } catch (BindException e) {
                if (i == 100) {
                    throw e;
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException interrupted) {
                    throw e;
                }
            }
        }
    }

    /** Stops this server when another copy of the class takes the port over (see {@link #start()}). */
    private void stopForTakeOver() {
        synchronized (StandInServer.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
        new Thread(() -> mServer.stop(0)).start();
    }

    /** Every request received since the start or the last {@link #clear()}, oldest first. */
    public static List<Request> requests() {
        return sInstance == null ? Collections.<Request>emptyList() : new ArrayList<>(sInstance.mRequests);
    }

    /** The parameters of every request received for {@code procedure}, oldest first. */
    public static List<String> parameters(String procedure) {
        List<String> found = new ArrayList<>();
        for (Request request : requests()) {
            if (procedure.equals(request.procedure)) {
                found.add(request.parameters);
            }
        }
        return found;
    }

    /** The parameters of the last request received for {@code procedure}; fails when there is none. */
    public static String lastParameters(String procedure) {
        List<String> found = parameters(procedure);
        if (found.isEmpty()) {
            throw new AssertionError("no " + procedure + " request");
        }
        return found.get(found.size() - 1);
    }

    /** Forgets the requests received so far. */
    public static void clear() {
        if (sInstance != null) {
            sInstance.mRequests.clear();
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Stand-in server on http://127.0.0.1:" + PORT + " (data: "
                + sInstance.mDataDir.getAbsolutePath() + "); Ctrl-C stops it");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            String bodyText = new String(body, StandardCharsets.UTF_8);
            if (path.equals(STOP_PATH)) {
                send(exchange, 200, "text/plain", "stopping");
                stopForTakeOver();
            } else if (path.equals(PRIVATE_PATH) || path.equals(PUBLIC_PATH)) {
                handleAdapter(exchange, path, body, bodyText);
            } else {
                mRequests.add(new Request(exchange.getRequestMethod(), path, null, null, null, bodyText, null));
                SignIn.Answer answer = mSignIn.handle(exchange, path, bodyText);
                if (answer == null) {
                    answer = new SignIn.Answer(404, "application/json", "{\"errorCode\":\"E0000007\","
                            + "\"errorSummary\":\"Not found: " + path + "\"}");
                }
                send(exchange, answer.status, answer.contentType, answer.body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", "Stand-in server error: " + e);
        } finally {
            exchange.close();
        }
    }

    private void handleAdapter(HttpExchange exchange, String path, byte[] body, String bodyText) throws Exception {
        JsonNode call = JSON.readTree(bodyText.isEmpty() ? "{}" : bodyText);
        String adapter = call.path("adapter").asText(null);
        String procedure = call.path("procedure").asText(null);
        JsonNode parametersNode = call.get("parameters");
        String parameters = parametersNode == null || parametersNode.isNull() ? null
                : parametersNode.isTextual() ? parametersNode.asText() : parametersNode.toString();
        String userId = null;
        if (path.equals(PRIVATE_PATH)) {
            SignIn.Refusal refusal = mSignIn.checkSignature(exchange, body);
            if (refusal.userId == null) {
                mRequests.add(new Request("POST", path, adapter, procedure, parameters, bodyText, null));
                send(exchange, 403, "application/json", "{\"message\":\"" + refusal.message + "\"}");
                return;
            }
            userId = refusal.userId;
        }
        mRequests.add(new Request("POST", path, adapter, procedure, parameters, bodyText, userId));
        send(exchange, 200, "application/json", answer(adapter, procedure, parameters));
    }

    /** The first matching entry's answer of the procedure's data file, or the fault answer. */
    String answer(String adapter, String procedure, String parameters) throws IOException {
        File file = new File(mDataDir, adapter + "/" + procedure + ".json");
        if (adapter != null && procedure != null && file.isFile()) {
            JsonNode params = parse(parameters);
            for (JsonNode entry : JSON.readTree(file)) {
                JsonNode when = entry.get("when");
                if (when == null || matches(when, params)) {
                    return JSON.writeValueAsString(entry.get("answer"));
                }
            }
        }
        ObjectNode fault = JSON.createObjectNode();
        ObjectNode faultBody = fault.putObject("Envelope").putObject("Body").putObject("Fault");
        faultBody.put("faultcode", "soap:Server");
        faultBody.put("faultstring", "No data for " + adapter + "/" + procedure);
        return JSON.writeValueAsString(fault);
    }

    private static JsonNode parse(String text) {
        if (text == null) {
            return null;
        }
        String trimmed = text.trim();
        if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
            try {
                return JSON.readTree(trimmed);
            } catch (IOException e) {
                return JSON.getNodeFactory().textNode(text);
            }
        }
        return JSON.getNodeFactory().textNode(text);
    }

    private static boolean matches(JsonNode when, JsonNode params) {
        Iterator<Map.Entry<String, JsonNode>> fields = when.fields();
        while (fields.hasNext()) {
            Map.Entry<String, JsonNode> field = fields.next();
            if (params == null || !contains(params, field.getKey(), field.getValue().asText())) {
                return false;
            }
        }
        return true;
    }

    /** True when {@code key} (a field name, an array index, or "*" for any) holds {@code value} anywhere
     * in the tree; text holding JSON is looked into as well. */
    private static boolean contains(JsonNode node, String key, String value) {
        if (node.isObject()) {
            Iterator<Map.Entry<String, JsonNode>> fields = node.fields();
            while (fields.hasNext()) {
                Map.Entry<String, JsonNode> field = fields.next();
                if ((key.equals("*") || field.getKey().equals(key)) && field.getValue().isValueNode()
                        && field.getValue().asText().equals(value)) {
                    return true;
                }
                if (contains(field.getValue(), key, value)) {
                    return true;
                }
            }
        } else if (node.isArray()) {
            for (int i = 0; i < node.size(); i++) {
                JsonNode item = node.get(i);
                if ((key.equals("*") || String.valueOf(i).equals(key)) && item.isValueNode()
                        && item.asText().equals(value)) {
                    return true;
                }
                if (contains(item, key, value)) {
                    return true;
                }
            }
        } else if (node.isTextual()) {
            String text = node.asText().trim();
            if (text.startsWith("{") || text.startsWith("[")) {
                JsonNode inner = parse(text);
                return !inner.isTextual() && contains(inner, key, value);
            }
        }
        return false;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=UTF-8");
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** The request's headers by lower-case name. */
    static Map<String, String> headers(HttpExchange exchange) {
        Map<String, String> headers = new TreeMap<>();
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            headers.put(header.getKey().toLowerCase(), String.join(",", header.getValue()));
        }
        return headers;
    }
}
