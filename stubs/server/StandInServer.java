// Stand-in for the two servers the app talks to, which can't be had here: the ad-config server
// (HTTPS, ads-config.example) and the "our apps" server (HTTP, appotool.example). A plain Java
// program run with the JDK: java StandInServer.java <data folder> <PKCS12 keystore> <password>.
// It answers from the data files beside it:
//   POST https://ads-config.example/api_ad_key_data.php   keyid=K  -> {"adkey_data": adkeys/K.json, or []}
//   POST http://appotool.example/admin/api_appdetail_data.php     -> {"appdetail_data": appdetail_data.json}
//   GET  http://appotool.example/admin/<icon>                     -> the file admin/<icon>
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {
    static Path data;

    public static void main(String[] args) throws Exception {
        data = Paths.get(args[0]).toAbsolutePath();
        char[] password = args[2].toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[1])) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);

        HttpsServer adsConfig = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        adsConfig.setHttpsConfigurator(new HttpsConfigurator(tls));
        adsConfig.createContext("/api_ad_key_data.php", StandInServer::adKeys);
        adsConfig.start();

        HttpServer appList = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        appList.createContext("/admin/api_appdetail_data.php", StandInServer::appDetails);
        appList.createContext("/admin/", StandInServer::icon);
        appList.start();
        System.out.println("stand-in servers ready on 127.0.0.1:443 (ads-config.example) and :80 (appotool.example)");
    }

    static void adKeys(HttpExchange exchange) throws IOException {
        String keyid = "";
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : form.split("&")) {
            if (pair.startsWith("keyid=")) {
                keyid = URLDecoder.decode(pair.substring(6), StandardCharsets.UTF_8);
            }
        }
        Path keys = data.resolve("adkeys").resolve(keyid + ".json").normalize();
        boolean known = keys.getParent().equals(data.resolve("adkeys")) && Files.isRegularFile(keys);
        // A missing keyid, an unknown one, or one whose normalized path leaves the adkeys folder
        // all get status 200 with an empty list. For example, keyid=../x resolves outside that
        // folder.
        String list = known ? Files.readString(keys) : "[]";
        send(exchange, 200, "application/json", ("{\"adkey_data\":" + list + "}").getBytes(StandardCharsets.UTF_8));
    }

    static void appDetails(HttpExchange exchange) throws IOException {
        String list = Files.readString(data.resolve("appdetail_data.json"));
        send(exchange, 200, "application/json", ("{\"appdetail_data\":" + list + "}").getBytes(StandardCharsets.UTF_8));
    }

    static void icon(HttpExchange exchange) throws IOException {
        Path admin = data.resolve("admin");
        Path file = admin.resolve(exchange.getRequestURI().getPath().substring("/admin/".length())).normalize();
        if (file.startsWith(admin) && Files.isRegularFile(file)) {
            // Every icon is sent as image/png, with 200, whatever the file holds. Paths that
            // normalize outside admin, or that name no regular file, get 404.
            send(exchange, 200, "image/png", Files.readAllBytes(file));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
