// Local stand-in for the media server (SOAP 1.2 AppService: GetAuthToken and GetMediaServer, over HTTPS with the
// certificate the app's bundled trust chain res/raw/imagitechmedia1_chain.pem holds) and for the media hosts behind
// it: the CPC videos (on the HTTPS server) and the question voiceovers (on the plain local stand-in). It serves the
// files it holds under media/, issues a token per request GUID and hands out its own address only to a request
// whose encoded auth matches the token it issued for that GUID.
package uk.co.dalsanor.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

final class MediaStandIn {
    private static final Path DIR = Paths.get("stubs/server/uk/co/dalsanor/standin");
    private static final Path MEDIA = DIR.resolve("media");
    private static final char[] PASSWORD = "standin".toCharArray();

    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private String base;

    /** Serves the voiceovers on the plain server and starts the HTTPS media server; sets the address settings. */
    static void register(HttpServer plain) throws IOException {
        plain.createContext("/voiceovers/", MediaStandIn::serveFile);
        System.setProperty("learn2.voiceoverBaseUrl",
                "http://127.0.0.1:" + plain.getAddress().getPort() + "/voiceovers/");
        try {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(DIR.resolve("media_standin.p12").toFile())) {
                keyStore.load(in, PASSWORD);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, PASSWORD);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            MediaStandIn standIn = new MediaStandIn();
            standIn.base = "https://127.0.0.1:" + server.getAddress().getPort();
            server.createContext("/Services/AppService.svc", standIn::soap);
            server.createContext("/Videos/", MediaStandIn::serveFile);
            server.start();
            System.setProperty("learn2.mediaServerHost", "127.0.0.1");
            System.setProperty("learn2.mediaServerPort", String.valueOf(server.getAddress().getPort()));
        } catch (Exception e) {
            throw new IOException("media stand-in", e);
        }
    }

    private static void serveFile(HttpExchange exchange) throws IOException {
        Path file = MEDIA.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        if (!file.startsWith(MEDIA) || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
        } else if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(Files.size(file)));
            exchange.sendResponseHeaders(200, -1);
        } else {
            byte[] body = Files.readAllBytes(file);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private void soap(HttpExchange exchange) throws IOException {
        String reply;
        int status = 200;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document request = factory.newDocumentBuilder().parse(exchange.getRequestBody());
            Element call = firstElement((Element) request.getDocumentElement()
                    .getElementsByTagNameNS("*", "Body").item(0));
            String guid = text(call, "RequestAuth");
            if ("GetAuthToken".equals(call.getLocalName())) {
                String token = "{" + UUID.randomUUID() + "}";
                tokens.put(guid, token);
                reply = result("GetAuthToken", token);
            } else if ("GetMediaServer".equals(call.getLocalName())) {
                String token = tokens.get(guid);
                boolean valid = token != null
                        && Long.parseLong(text(call, "EncodedAuth")) == encode(guid, token);
                reply = result("GetMediaServer", valid ? base : "");
            } else {
                throw new IllegalArgumentException("unknown operation " + call.getLocalName());
            }
        } catch (Exception e) {
            // A fault here always goes out as s:Sender with status 500, including for an unknown
            // operation or a body that does not parse; the SOAP 1.2 HTTP binding pairs Sender
            // faults with 400 and keeps 500 for other faults.
            status = 500;
            reply = "<s:Fault><s:Code><s:Value>s:Sender</s:Value></s:Code><s:Reason><s:Text xml:lang=\"en\">"
                    + e.getMessage() + "</s:Text></s:Reason></s:Fault>";
        }
        byte[] body = ("<s:Envelope xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\"><s:Body>" + reply
                + "</s:Body></s:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/soap+xml; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }

    /** The server's side of the auth check: sums of the GUID's and the token's first 38 characters, XORed. */
    private static long encode(String guid, String token) {
        long x = 1, y = 1;
        for (int i = 0; i < 38; i++) {
            x += i < guid.length() ? guid.charAt(i) : 0;
            y += i < token.length() ? token.charAt(i) : 0;
        }
        return x ^ y;
    }

    private static String result(String operation, String value) {
        return "<" + operation + "Response xmlns=\"http://tempuri.org/\"><" + operation + "Result>" + value
                + "</" + operation + "Result></" + operation + "Response>";
    }

    private static Element firstElement(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) return (Element) n;
        }
        throw new IllegalArgumentException("empty body");
    }

    private static String text(Element call, String name) {
        Node node = call.getElementsByTagNameNS("*", name).item(0);
        return node == null ? null : node.getTextContent();
    }
}
