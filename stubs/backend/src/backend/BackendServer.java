package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend (the HTTP server behind ApiHosts / MiChatApplication.apiHost),
 * which no package provides. It listens on 127.0.0.1 and answers each request path from a data
 * folder: "/setting/get_sys_param.php" is answered with the file
 * "<data>/setting/get_sys_param.php.json" as it is. A path without a file gets the failure
 * envelope {"errno":-404,"content":"no data for <path>"}. Every request is logged with its path,
 * its form fields (query, urlencoded or multipart; a file field logs its file name) and headers.
 *
 * Standalone: java stubs/backend/src/backend/BackendServer.java <port> <data-folder>
 * (port 0 picks a free port, printed at start).
 */
public class BackendServer {
    public final File dataDir;
    public final HttpServer server;
    public final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    public boolean printRequests;

    public BackendServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static BackendServer start(int port, File dataDir) throws IOException {
        BackendServer backend = new BackendServer(port, dataDir);
        backend.server.start();
        return backend;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The logged requests so far, oldest first.
     */
    public List<Request> getRequests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /**
     * The last logged request to the path, or null.
     */
    public Request lastRequest(String path) {
        List<Request> all = getRequests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.equals(path)) {
                return all.get(i);
            }
        }
        return null;
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
        }
        Map<String, String> fields = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), fields);
        byte[] body = readAll(exchange.getRequestBody());
        String type = headers.getOrDefault("content-type", "");
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), fields);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), fields);
        }
        Request request = new Request(exchange.getRequestMethod(), path, fields, headers);
        requests.add(request);
        if (printRequests) {
            System.out.println(request);
        }

        File file = new File(dataDir, path + ".json");
        byte[] answer;
        if (!path.contains("..") && file.isFile()) {
            answer = Files.readAllBytes(file.toPath());
        } else {
            answer = ("{\"errno\":-404,\"content\":\"no data for " + path.replace("\"", "") + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void parseForm(String form, Map<String, String> fields) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /**
     * Reads the parts of a multipart/form-data body: a field gives its text, a file part its
     * file name.
     */
    public static void parseMultipart(byte[] body, String boundary, Map<String, String> fields) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String head = part.substring(0, end);
            String name = attribute(head, "name");
            if (name == null) {
                continue;
            }
            String fileName = attribute(head, "filename");
            String value = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
            fields.put(name, fileName != null ? fileName
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    public static String attribute(String head, String name) {
        int at = head.indexOf(" " + name + "=\"");
        if (at < 0) {
            return null;
        }
        int start = at + name.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }

    /**
     * One logged request: method, path, form fields and headers (names in lower case).
     */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> fields;
        public final Map<String, String> headers;

        public Request(String method, String path, Map<String, String> fields, Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.fields = fields;
            this.headers = headers;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + fields;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File data = new File(args.length > 1 ? args[1] : "stubs/backend/data");
        BackendServer backend = start(port, data);
        backend.printRequests = true;
        System.out.println("backend on 127.0.0.1:" + backend.getPort() + " answering from " + data.getAbsolutePath());
    }
}
