/*
 * Stand-in for the app's web backend, which can't be had here: promo-config.example (the config, num=6,
 * and its images) and app-backend.example (games' pages num=1..3, the form num=4, the status num=5).
 * A JDK HttpsServer on 127.0.0.1, used as a JUnit rule: before each run it starts behind a local CONNECT
 * tunnel and points the JVM's https.proxyHost/https.proxyPort at that, so the app's own https URLs reach it
 * unchanged; its certificate, made by the JDK's keytool for both hosts, is the one the JVM trusts. After, it stops.
 * Its content comes from stubs/backend.properties, its images from stubs/img.
 */
package com.jalrovia.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.rules.ExternalResource;

public class BackendStub extends ExternalResource implements HttpHandler {
    public static final String CONFIG_HOST = "promo-config.example";
    public static final String BACKEND_HOST = "app-backend.example";

    public final Properties data = new Properties();
    /** Each form the app posted (num=4), as its parameters. */
    public final List<Map<String, String>> submissions = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** How long each answer waits, as a slow network would. */
    public volatile long delayMillis;
    private static SSLContext tls;
    private HttpsServer server;
    private ServerSocket tunnel;

    public BackendStub() {
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream("stubs/backend.properties"), StandardCharsets.UTF_8)) {
            data.load(reader);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void before() throws Exception {
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.createContext("/", this);
        server.start();
        tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!tunnel.isClosed()) {
                try {
                    Socket client = tunnel.accept();
                    new Thread(() -> connect(client)).start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls().getSocketFactory());
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
    }

    /** A key and certificate for both hosts, made once by the JDK's keytool, as the server's key and the JVM's trust. */
    private static synchronized SSLContext tls() throws IOException, InterruptedException, GeneralSecurityException {
        if (tls == null) {
            char[] password = "backend-stub".toCharArray();
            File store = new File(System.getProperty("java.io.tmpdir"), "backend-stub-" + ProcessHandle.current().pid() + ".p12");
            store.delete();
            store.deleteOnExit();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-keystore", store.getPath(), "-storepass", new String(password), "-alias", "backend", "-keyalg", "EC",
                    "-dname", "CN=" + CONFIG_HOST, "-ext", "SAN=dns:" + CONFIG_HOST + ",dns:" + BACKEND_HOST, "-validity", "1")
                    .inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(store)) {
                keys.load(in, password);
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, password);
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagers.init(keys);
            tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        }
        return tls;
    }

    /** Answers a proxy's CONNECT, then passes the bytes both ways between the client and the HttpsServer. */
    private void connect(Socket client) {
        try (Socket socket = client; Socket target = new Socket("127.0.0.1", server.getAddress().getPort())) {
            InputStream in = socket.getInputStream();
            StringBuilder head = new StringBuilder();
            while (head.indexOf("\r\n\r\n") < 0) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.append((char) b);
            }
            socket.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread upstream = new Thread(() -> {
                try {
                    in.transferTo(target.getOutputStream());
                    target.shutdownOutput();
                } catch (IOException e) {
                    // either side closed
                }
            });
            upstream.start();
            target.getInputStream().transferTo(socket.getOutputStream());
        } catch (IOException e) {
            // either side closed
        }
    }

    @Override
    protected void after() {
        stop();
    }

    public void stop() {
        server.stop(0);
        try {
            tunnel.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<String> imagePaths() {
        List<String> paths = new ArrayList<>();
        for (String name : (data.getProperty("promoImage") + "," + data.getProperty("images")).split(",")) {
            paths.add("/img/" + name + ".png");
        }
        return paths;
    }

    private static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (form == null) return params;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private String config() {
        List<String> urls = new ArrayList<>();
        for (String path : imagePaths()) {
            urls.add(quote("https://" + CONFIG_HOST + path));
        }
        return "{\"text\":" + quote(data.getProperty("text")) + ",\"button\":" + quote(data.getProperty("button"))
                + ",\"url\":" + urls.remove(0) + ",\"urlButton\":" + quote(data.getProperty("link", ""))
                + ",\"img\":[" + String.join(",", urls) + "]}";
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            Thread.sleep(delayMillis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        URI uri = exchange.getRequestURI();
        String host = exchange.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
        String path = uri.getPath();
        Map<String, String> query = parseForm(uri.getRawQuery());
        int status = 200;
        String type = "text/html; charset=utf-8";
        byte[] body;
        if (host.equals(CONFIG_HOST) && path.equals("/index.php") && "6".equals(query.get("num"))) {
            type = "application/json; charset=utf-8";
            body = config().getBytes(StandardCharsets.UTF_8);
        } else if (host.equals(CONFIG_HOST) && imagePaths().contains(path)) {
            type = "image/png";
            body = Files.readAllBytes(Paths.get("stubs" + path));
        } else if (host.equals(BACKEND_HOST) && path.equals("/index.php") && "5".equals(query.get("num"))) {
            boolean game = Arrays.asList(data.getProperty("gameCountries").split(",")).contains(query.get("con"));
            body = (game ? "gameslotsonline" : "menu").getBytes(StandardCharsets.UTF_8);
        } else if (host.equals(BACKEND_HOST) && path.equals("/index.php") && data.getProperty("game" + query.get("num")) != null) {
            body = data.getProperty("game" + query.get("num")).getBytes(StandardCharsets.UTF_8);
        } else if (host.equals(BACKEND_HOST) && path.equals("/index.php") && "4".equals(query.get("num")) && exchange.getRequestMethod().equals("POST")) {
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (form.get("name") == null || form.get("email") == null || form.get("message") == null) {
                status = 400;
                body = "missing field".getBytes(StandardCharsets.UTF_8);
            } else {
                submissions.add(form);
                body = "ok".getBytes(StandardCharsets.UTF_8);
            }
        } else {
            status = 404;
            body = "not found".getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
