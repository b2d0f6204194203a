/*
 * Starts BackendServer with port 0 before each test, stops it after, and sends real HTTP requests
 * with java.net.http. call sets a JSON content type, plus a bearer token when one is given. data
 * parses the reply with Json, fails unless the envelope status is success, and returns the data
 * object. The test signs in, reads the pickup list, changes one order's status, then checks the
 * list, the order and its history.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Drives the backend stand-in over HTTP the way the app's UserService calls it. */
@SuppressWarnings("unchecked")
public class BackendFlowTest {
    /**
     * Asks for tab 2 with accepted, on_his_way and arrived orders, newest first, 20 per page.
     */
    private static final String PICKUPS = "/api/v2/driver/full/orders?size=20&page=0&tab=2&status=accepted,on_his_way,arrived"
            + "&types=order&order_by=created_date&order_by_direction=desc";
    private final HttpClient http = HttpClient.newHttpClient();
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = new BackendServer();
        server.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    private HttpResponse<String> call(String method, String path, String token, String body) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(server.getBaseUrl() + path))
                .header("Content-Type", "application/json")
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        if (token != null) b.header("Authorization", "Bearer " + token);
        return http.send(b.build(), HttpResponse.BodyHandlers.ofString());
    }

    private static Map<String, Object> data(HttpResponse<String> r) {
        Map<String, Object> envelope = (Map<String, Object>) Json.parse(r.body());
        // The raw body is the assertion message, so a failure shows exactly what the server sent.
        assertEquals(r.body(), "success", envelope.get("status"));
        return (Map<String, Object>) envelope.get("data");
    }

    @Test
    public void statusUpdateMovesOrderOutOfPickupListAndIntoHistory() throws Exception {
        String login = "\"username\":\"driver1\",\"remember_me\":true";
        // A wrong password must be refused with 401 before the right one is tried.
        assertEquals(401, call("POST", "/api/v1/driver/authenticate", null, "{" + login + ",\"password\":\"wrong\"}").statusCode());
        String token = (String) data(call("POST", "/api/v1/driver/authenticate", null, "{" + login + ",\"password\":\"secret1\"}")).get("id_token");
        // Three dot-separated parts is the shape of a JWT.
        assertEquals(3, token.split("\\.").length);

        Map<String, Object> page = data(call("GET", PICKUPS, token, null));
        List<Map<String, Object>> list = (List<Map<String, Object>>) page.get("list");
        // assertEquals compares objects, so the parsed total must be the Long 3; an Integer would
        // not match.
        assertEquals(3L, page.get("total"));
        Object id = list.get(0).get("id");

        // picked_up is not one of the statuses in the pickup query, so this order should leave the
        // list.
        assertEquals(200, call("PUT", "/api/v1/driver/order/" + id + "/status", token,
                "{\"status\":\"picked_up\",\"event_date\":\"2026-12-15T09:00:00.000Z\"}").statusCode());
        Map<String, Object> order = data(call("GET", "/api/v2/driver/order/" + id, token, null));
        assertEquals("picked_up", order.get("status"));
        List<Map<String, Object>> history = (List<Map<String, Object>>) order.get("histories");
        // The last history entry must carry the event date sent with the update.
        assertEquals("2026-12-15T09:00:00.000Z", history.get(history.size() - 1).get("date"));
        // The total drops from 3 to 2 once the order has left the list.
        assertEquals(2L, data(call("GET", PICKUPS, token, null)).get("total"));

        HttpResponse<String> missing = call("GET", "/api/v2/driver/order/999999", token, null);
        // An unknown id gives 404 together with an error envelope.
        assertEquals(404, missing.statusCode());
        assertTrue(missing.body().contains("\"status\":\"error\""));
    }
}
