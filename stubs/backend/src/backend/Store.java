/*
 * Stand-in backend (stubs/backend): the in-memory state of the local REST backend replacement,
 * loaded from data.json, with the driver tokens (JWTs the client reads the expiry from) and the
 * shared look-ups of the routes.
 */
package backend;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

@SuppressWarnings("unchecked")
final class Store {
    static final long TOKEN_DAYS = 30;
    private static final byte[] KEY = "driver-backend-stand-in".getBytes(StandardCharsets.UTF_8);

    final Map<String, Object> data;
    final Map<Long, Object[]> files = new LinkedHashMap<>();
    final Set<String> revoked = new HashSet<>();
    private long nextId = 10000;

    Store(String json) {
        data = (Map<String, Object>) Json.parse(json);
        for (Map<String, Object> f : list("files")) {
            files.put(num(f.get("id")), new Object[]{f.get("name"), f.get("type"), Base64.getDecoder().decode((String) f.get("base64"))});
        }
        // Every order carries the customer's recipient-not-available choice; without one, the plain
        // default: do_not_deliver, the first value the app's choice list sends.
        for (Map<String, Object> o : list("orders")) o.putIfAbsent("recipient_not_available", "do_not_deliver");
    }

    long nextId() {
        return nextId++;
    }

    /** A top-level list of the data, created empty when absent. */
    List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) data.computeIfAbsent(key, k -> new ArrayList<>());
    }

    static List<Object> listIn(Map<String, Object> m, String key) {
        Object v = m.get(key);
        if (!(v instanceof List)) m.put(key, v = new ArrayList<>());
        return (List<Object>) v;
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Long num(Object v) {
        if (v == null) return null;
        if (v instanceof Number) return ((Number) v).longValue();
        try {
            return Long.parseLong(v.toString().trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, "Not a number: " + v);
        }
    }

    /** The first present key: request bodies whose key naming the client leaves to a missing Gson. */
    static Object first(Map<String, Object> m, String... keys) {
        for (String k : keys) if (m.get(k) != null) return m.get(k);
        return null;
    }

    static List<String> csv(String s) {
        return s == null ? new ArrayList<>() : Arrays.stream(s.split(",")).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.toList());
    }

    static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    static Map<String, Object> find(List<Map<String, Object>> items, String key, Object value, String what) {
        for (Map<String, Object> m : items) {
            if (value != null && String.valueOf(m.get(key)).equals(String.valueOf(value))) return m;
        }
        throw new Fail(404, what + " " + value + " not found");
    }

    Map<String, Object> order(Object id) {
        return find(list("orders"), "id", num(id), "Order");
    }

    Map<String, Object> driver(Object driverId) {
        return find(list("drivers"), "driver_id", num(driverId), "Driver");
    }

    /** A page of items as the client's ListWrapper: {list, total}; page is 0-based. */
    static Map<String, Object> page(List<?> items, Req r, int defaultSize) {
        int size = Math.max(1, r.qi("size", defaultSize)), from = Math.max(0, r.qi("page", 0)) * size;
        return obj("list", new ArrayList<>(items.subList(Math.min(from, items.size()), Math.min(from + size, items.size()))), "total", items.size());
    }

    /** A status as the client's Gson reads it: enum names sent by some calls map to their values. */
    String status(Object s) {
        if (s == null || s.toString().isEmpty()) throw new Fail(400, "status is required");
        String v = ((Map<String, String>) data.get("status_names")).getOrDefault(s.toString(), s.toString().toLowerCase());
        if (!((List<Object>) data.get("statuses")).contains(v)) throw new Fail(400, "Unknown status " + s);
        return v;
    }

    /** The driver as an order's Customer. */
    static Map<String, Object> customer(Map<String, Object> d) {
        return obj("id", d.get("driver_id"), "name", d.get("first_name") + " " + d.get("last_name"), "description", d.get("email"), "phone", d.get("phone"));
    }

    String fileUrl(Req r, Object id) {
        if (id == null || !files.containsKey(num(id))) throw new Fail(404, "File " + id + " not found");
        return r.base + "/api/v1/file/download/" + id;
    }

    // ---- tokens: an HS256 JWT {sub: user id, exp}; the client strips the signature and reads exp. The user
    // id names the account, so a session outlives a change of login (the profile's save sets it to the e-mail).

    String token(Map<String, Object> driver) {
        long now = System.currentTimeMillis() / 1000;
        String head = b64(Json.write(obj("alg", "HS256", "typ", "JWT")).getBytes(StandardCharsets.UTF_8));
        String body = b64(Json.write(obj("sub", String.valueOf(driver.get("user_id")), "auth", "ROLE_DRIVER", "iat", now, "exp", now + TOKEN_DAYS * 86400)).getBytes(StandardCharsets.UTF_8));
        return head + "." + body + "." + sign(head + "." + body);
    }

    /** The calling driver, named by the request's Bearer token. */
    Map<String, Object> me(Req r) {
        String auth = r.header("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) {
            throw new Fail(401, "You need to be authorized");
        }
        String t = auth.substring(7).trim();
        String[] parts = t.split("\\.");
        if (parts.length != 3 || revoked.contains(t) || !MessageDigest.isEqual(sign(parts[0] + "." + parts[1]).getBytes(), parts[2].getBytes())) {
            throw new Fail(401, "Invalid token");
        }
        Map<String, Object> claims = (Map<String, Object>) Json.parse(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
        if (num(claims.get("exp")) * 1000 < System.currentTimeMillis()) throw new Fail(401, "Token expired");
        for (Map<String, Object> d : list("drivers")) if (String.valueOf(d.get("user_id")).equals(claims.get("sub"))) return d;
        // An account of "users" has no driver profile yet: the reply names it with its session.
        for (Map<String, Object> u : list("users")) {
            if (String.valueOf(u.get("user_id")).equals(claims.get("sub"))) throw new Fail(404, "No driver profile for " + u.get("login"), obj("login", u.get("login"), "session_id", t));
        }
        throw new Fail(401, "Unknown user");
    }

    /** The account without a driver profile that the request's token names, else null. */
    Map<String, Object> profileless(Req r) {
        try {
            me(r);
            return null;
        } catch (Fail f) {
            return f.data == null ? null : find(list("users"), "login", ((Map<String, Object>) f.data).get("login"), "User");
        }
    }

    private static String b64(byte[] b) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private static String sign(String s) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
            return b64(mac.doFinal(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
