/*
 * Stand-in for the app's backend, http://appservice.example/quiz/webservice/ and
 * http://webservice.example/quiz/webservice/, which can't be had here. It serves on this
 * machine's port 80, where stubs/hosts points both names (the pom hands that file to the JVM as
 * jdk.net.hosts.file):
 * - POST GetAppSettings.php with form field pkg: that package's "settings" object from
 *   apps.json beside this folder, {} for an unknown package;
 * - POST GetAdForPackage.php with form field packagename: {"results": [...]}, that package's
 *   other "apps" (app_name, icon_url, package_name), none for an unknown package;
 * - GET of any other path: the file at that path under stubs/backend, such as the icons and the
 *   privacy page that apps.json names.
 * The tests and the start command start it in their own JVM with Backend.start().
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public final class Backend {
    static final File ROOT = new File("stubs/backend");
    private static HttpServer server;

    private Backend() {
    }

    /**
     * Starts serving unless this JVM already does (a test sandbox of Robolectric's may have
     * started it under another class loader).
     */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        } catch (BindException alreadyServing) {
            return;
        }
        server.createContext("/", Backend::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] answer;
        String type = "application/json";
        if (path.endsWith("/GetAppSettings.php")) {
            JsonObject app = findPackage(readForm(exchange).get("pkg"));
            answer = (app == null ? new JsonObject() : app.get("settings")).toString().getBytes(StandardCharsets.UTF_8);
        } else if (path.endsWith("/GetAdForPackage.php")) {
            JsonObject app = findPackage(readForm(exchange).get("packagename"));
            JsonObject results = new JsonObject();
            results.add("results", app == null ? new JsonArray() : app.get("apps"));
            answer = results.toString().getBytes(StandardCharsets.UTF_8);
        } else {
            File file = new File(ROOT, path);
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            answer = Files.readAllBytes(file.toPath());
            type = path.endsWith(".png") ? "image/png" : "text/html; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static JsonObject findPackage(String packageName) throws IOException {
        try (Reader in = new InputStreamReader(Files.newInputStream(new File(ROOT, "apps.json").toPath()), StandardCharsets.UTF_8)) {
            JsonElement app = JsonParser.parseReader(in).getAsJsonObject().get(packageName);
            return app == null ? null : app.getAsJsonObject();
        }
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        try (InputStream in = exchange.getRequestBody()) {
            for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] nameValue = pair.split("=", 2);
                if (nameValue.length == 2) {
                    form.put(URLDecoder.decode(nameValue[0], "UTF-8"), URLDecoder.decode(nameValue[1], "UTF-8"));
                }
            }
        }
        return form;
    }
}
