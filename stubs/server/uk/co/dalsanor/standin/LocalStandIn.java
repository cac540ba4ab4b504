// Local stand-in for the outside servers the app talks to, answering on 127.0.0.1 only: the internet probe
// (an HTTP 204 as the probed address gives). Runs and tests point the app's address settings at it.
package uk.co.dalsanor.standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class LocalStandIn implements AutoCloseable {

    private final HttpServer server;

    private LocalStandIn(HttpServer server) {
        this.server = server;
    }

    private static LocalStandIn shared;

    /**
     * The one stand-in of this class loader, started on first use and kept for the whole run, since the app
     * reads its address settings once.
     */
    public static synchronized LocalStandIn shared() throws IOException {
        if (shared == null) shared = start();
        return shared;
    }

    /** Starts on a free loopback port and points the app's address settings at it. */
    public static LocalStandIn start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/generate_204", exchange -> {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        FeedbackStandIn.register(server);
        RegistrationStandIn.register(server);
        MediaStandIn.register(server);
        PortalStandIn.register(server);
        server.start();
        LocalStandIn standIn = new LocalStandIn(server);
        System.setProperty("learn2.internetProbeUrl", standIn.url("/generate_204"));
        System.setProperty("learn2.portalBaseUrl", standIn.url(""));
        System.setProperty("learn2.internetProbePort", String.valueOf(server.getAddress().getPort()));
        return standIn;
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
