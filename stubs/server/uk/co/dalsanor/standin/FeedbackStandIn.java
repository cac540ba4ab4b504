// Stand-in for the rating/feedback server (StoreRating.aspx, StoreFeedback.aspx, AlertReviewProvided.aspx under
// .../Feedback/), answering on 127.0.0.1: it records each form it is sent and answers 200 with how many it holds.
package uk.co.dalsanor.standin;

import com.sun.net.httpserver.HttpServer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FeedbackStandIn {

    /** The forms received, in order: the page name under "page" and each decoded form field. */
    public static final List<Map<String, String>> received = new CopyOnWriteArrayList<>();

    private FeedbackStandIn() {
    }

    static void register(HttpServer server) {
        server.createContext("/Feedback/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> form = RegistrationStandIn.readForm(exchange);
            form.put("page", path.substring(path.lastIndexOf('/') + 1));
            received.add(form);
            RegistrationStandIn.answer(exchange, "stored " + received.size());
        });
        System.setProperty("learn2.feedbackUrlBase", "http://127.0.0.1:" + server.getAddress().getPort() + "/Feedback/");
    }
}
