/* Stand-in for the game's service: a loopback HTTP server serving fixiap_ew4.xml beside this file
   at /Service/fixiap_ew4.xml. While it is open, the JVM's http proxy points at it, so the URL in the
   code stays. Tests and the start example only. */
package service;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FixIAPServer implements AutoCloseable {
    private final HttpServer server;

    public FixIAPServer() throws IOException {
        final byte[] xml = Files.readAllBytes(Paths.get("stubs/service/fixiap_ew4.xml"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/Service/fixiap_ew4.xml", exchange -> {
            exchange.sendResponseHeaders(200, xml.length);
            exchange.getResponseBody().write(xml);
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /** Stops serving while the proxy still points here: the service is down. */
    public void down() {
        server.stop(0);
    }

    @Override
    public void close() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }
}
