// Part of the stand-in server (in-memory, for the Robolectric runs and tests): its HTTPS side, for
// the hosts that the code names as https:// with no port (the indicators module's
// web.indicators-api.example, api.idenedi.com, ...). It listens on 127.0.0.1:443 with a
// self-signed certificate for the hosts of -Djdk.net.hosts.file, made by the JDK's keytool, and
// this JVM is set to trust that certificate.
package server;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

final class TlsFront {

    private static final char[] PASS = "stand-in".toCharArray();

    private TlsFront() {
    }

    /** Serves the same handlers on 443; null (with a note) when the port or keytool is not at hand. */
    static HttpsServer start(Map<String, HttpHandler> contexts) {
        try {
            File store = keyStore();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                ks.load(in, PASS);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
            kmf.init(ks, PASS);
            SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
            ssl.init(kmf.getKeyManagers(), null, null);
            initJsseWithoutConscrypt(ssl);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            contexts.forEach(https::createContext);
            System.setProperty("javax.net.ssl.trustStore", store.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", new String(PASS));
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            return https;
        } catch (Exception e) {
            System.out.println("[stand-in] no HTTPS side: " + e);
            return null;
        }
    }

    /**
     * Robolectric puts Conscrypt first among the security providers, and the JDK's TLS classes then
     * fail to initialise (Conscrypt's "EC" parameters reject some named curves). They are
     * initialised once per JVM, so this does it with Conscrypt set aside for a moment.
     */
    private static void initJsseWithoutConscrypt(SSLContext ssl) {
        Provider[] all = Security.getProviders();
        int at = -1;
        for (int i = 0; i < all.length; i++) if (all[i].getName().equals("Conscrypt")) at = i;
        if (at >= 0) Security.removeProvider("Conscrypt");
        try {
            ssl.createSSLEngine();
        } finally {
            if (at >= 0) Security.insertProviderAt(all[at], at + 1);
        }
    }

    private static File keyStore() throws IOException, InterruptedException {
        // One key for the whole JVM: clients built for an earlier test class keep trusting it.
        String known = System.getProperty("javax.net.ssl.trustStore");
        if (known != null && known.endsWith("stand-in.p12") && new File(known).isFile()) return new File(known);
        File f = new File(Files.createTempDirectory("stand-in-tls").toFile(), "stand-in.p12");
        f.getParentFile().deleteOnExit();
        f.deleteOnExit();
        List<String> names = new ArrayList<>();
        String hosts = System.getProperty("jdk.net.hosts.file");
        if (hosts != null) {
            for (String line : Files.readAllLines(Paths.get(hosts))) {
                String[] w = line.trim().split("\\s+");
                if (w.length > 1 && !w[0].startsWith("#")) names.add("dns:" + w[1]);
            }
        }
        names.add("ip:127.0.0.1");
        Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "stand-in", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=stand-in", "-ext", "SAN=" + String.join(",", names),
                "-keystore", f.getPath(), "-storetype", "PKCS12", "-storepass", new String(PASS), "-keypass", new String(PASS))
                .inheritIO().start();
        if (p.waitFor() != 0) throw new IOException("keytool failed");
        return f;
    }
}
