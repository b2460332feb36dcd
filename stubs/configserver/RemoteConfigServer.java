package configserver;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the remote-config server, which cannot be had: an HTTPS server on localhost
 * that answers SplashActivity's POST of {@code PName} with the config stored for that
 * package in a data file (see stubs/remote-config.properties), or 404 for an unknown
 * package. It presents the certificate of the key store that the JVM trusts
 * ({@code javax.net.ssl.trustStore}, made by the build).
 */
public class RemoteConfigServer {

    public static final String DEFAULT_DATA = "stubs/remote-config.properties";

    public static HttpsServer start(int port, String dataFile) throws Exception {
        Properties configs = new Properties();
        try (Reader in = new FileReader(dataFile)) {
            configs.load(in);
        }
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/Alex/Jordan_PC/Jordan_Unicorn_Wall.php", exchange -> {
            String config = null;
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String field : form.split("&")) {
                if (field.startsWith("PName=")) {
                    config = configs.getProperty(URLDecoder.decode(field.substring(6), StandardCharsets.UTF_8));
                }
            }
            byte[] answer = (config == null ? "Unknown package" : config).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(config == null ? 404 : 200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        return server;
    }
}
