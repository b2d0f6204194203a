/*
 * Stand-in backend (stubs/backend): driver account, profile, settings, files, look-up data and
 * report endpoints of the local REST backend replacement (PublicService, UserService and
 * RxUserService calls).
 */
package backend;

import static backend.Store.csv;
import static backend.Store.find;
import static backend.Store.first;
import static backend.Store.num;
import static backend.Store.obj;

import backend.BackendServer.Fail;
import backend.BackendServer.Raw;
import backend.BackendServer.Req;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

@SuppressWarnings("unchecked")
final class AccountRoutes {
    private static final String[] PROFILE_KEYS = {"vehicle_id", "first_name", "last_name", "email", "login", "phone", "password",
            "rta_card", "company_trade_license", "birth_date", "emirates_id_front_id", "emirates_id_back_id", "license_image_id",
            "image_id", "push_status", "sms_status", "dispatchable", "vehicle", "lang_key"};
    /** Image id keys of the profile and the URL keys the client shows them from. */
    private static final String[][] IMAGES = {{"image_id", "photo"}, {"license_image_id", "license_image"},
            {"emirates_id_front_id", "emirates_id_front"}, {"emirates_id_back_id", "emirates_id_back"}};

    private AccountRoutes() {
    }

    static void register(BackendServer s, Store st) {
        s.on("POST", "/api/v1/driver/authenticate", r -> {
            Map<String, Object> b = r.body();
            List<Map<String, Object>> accounts = new ArrayList<>(st.list("drivers"));
            accounts.addAll(st.list("users"));
            for (Map<String, Object> d : accounts) {
                if (Objects.equals(d.get("login"), b.get("username")) || Objects.equals(d.get("email"), b.get("username"))) {
                    if (!Objects.equals(d.get("password"), b.get("password"))) break;
                    return obj("id_token", st.token(d));
                }
            }
            throw new Fail(401, "Invalid login or password");
        });
        s.on("GET", "/api/v1/logout", r -> {
            String auth = r.header("Authorization");
            if (auth != null && auth.startsWith("Bearer ")) st.revoked.add(auth.substring(7).trim());
            return true;
        });
        s.on("GET", "/api/v1/driver/account", r -> profile(st, r, st.me(r)));
        s.on("GET", "/api/v1/driver/validation_email/{email}", r -> {
            for (Map<String, Object> d : st.list("drivers")) {
                if (r.p(1).equalsIgnoreCase(String.valueOf(d.get("email")))) throw new Fail(400, "Email is already in use");
            }
            return true;
        });
        s.on("POST", "/api/v1/user/password/request-reset", r -> {
            Map<String, Object> d = find(st.list("drivers"), "email", r.body().get("email"), "User with email");
            st.list("password_resets").add(obj("driver_id", d.get("driver_id"), "redirect_url", r.body().get("redirect_url"), "date", Store.now()));
            return true;
        });
        s.on("POST", "/api/v1/driver/register/{kind}", r -> {
            Map<String, Object> d = newDriver(st, r.body());
            return obj("driver_id", d.get("driver_id"), "user_id", d.get("user_id"));
        });
        s.on("PUT", "/api/v1/driver/update", r -> {
            Map<String, Object> d = st.me(r);
            applyProfile(st, d, r.body());
            return obj("driver_id", d.get("driver_id"), "user_id", d.get("user_id"));
        });
        s.on("POST", "/api/v1/driver/create", r -> {
            // With the token of an account that has no driver profile, that account becomes the driver:
            // the body's fields first, the account's for the rest. The reply carries the driver's session.
            Map<String, Object> u = st.profileless(r), b = new LinkedHashMap<>(r.body());
            if (u != null) u.forEach(b::putIfAbsent);
            Map<String, Object> d = newDriver(st, b);
            if (u != null) {
                d.put("user_id", u.get("user_id"));
                st.list("users").remove(u);
            }
            Map<String, Object> p = profile(st, r, d);
            p.put("session_id", st.token(d));
            return p;
        });
        s.on("POST", "/api/v1/account/change_password", r -> {
            Map<String, Object> d = st.me(r), b = r.body();
            if (!Objects.equals(d.get("password"), b.get("current_password"))) throw new Fail(400, "The current password is wrong");
            if (b.get("password") == null || b.get("password").toString().isEmpty()) throw new Fail(400, "A new password is required");
            d.put("password", b.get("password"));
            return true;
        });
        s.on("POST", "/api/v1/driver/location", r -> {
            Map<String, Object> d = st.me(r), b = r.body();
            if (b.get("lat") == null || b.get("lon") == null) throw new Fail(400, "lat and lon are required");
            Map<String, Object> loc = obj("driver_id", d.get("driver_id"), "lat", b.get("lat"), "lon", b.get("lon"), "angle", b.get("angle"), "date", Store.now());
            st.list("driver_locations").add(loc);
            d.put("last_location", loc);
            return true;
        });
        s.on("POST", "/api/v1/driver/update/duty_status/location", r -> {
            Map<String, Object> b = r.body();
            if (b.get("lat") == null || b.get("lon") == null) throw new Fail(400, "lat and lon are required");
            st.me(r).put("duty_location", obj("lat", b.get("lat"), "lon", b.get("lon"), "address", b.get("address"), "date", Store.now()));
            return true;
        });
        s.on("POST", "/api/v1/driver/update/duty_status/{status}", r -> {
            if (!List.of("on_duty", "off_duty", "on_break").contains(r.p(1))) throw new Fail(400, "Unknown duty status " + r.p(1));
            Map<String, Object> d = st.me(r);
            d.put("duty_status", r.p(1));
            Store.listIn(d, "duty_log").add(obj("status", r.p(1), "date", Store.now()));
            return true;
        });
        s.on("PUT", "/api/v1/driver/settings", r -> {
            Map<String, Object> d = st.me(r);
            for (String k : List.of("sms_status", "push_status")) if (r.body().containsKey(k)) d.put(k, r.body().get(k));
            return true;
        });
        s.on("POST", "/api/v1/driver/register_device", r -> {
            Map<String, Object> b = r.body();
            if (b.get("reg_id") == null) throw new Fail(400, "reg_id is required");
            st.me(r).put("device", obj("reg_id", b.get("reg_id"), "device_type", b.get("device_type"), "device_uuid", b.get("device_uuid")));
            return true;
        });
        s.on("POST", "/api/v1/driver/check_in/warehouse/{id}", r -> {
            Map<String, Object> w = find(st.list("warehouses"), "id", r.p(1), "Warehouse");
            st.me(r).put("warehouse_id", w.get("id"));
            return w;
        });
        s.on("GET", "/api/v1/driver/drivers", r -> {
            String search = r.q("search");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> d : st.list("drivers")) {
                String name = d.get("first_name") + " " + d.get("last_name");
                if (r.q("status") != null && !r.q("status").equals(d.getOrDefault("status", "active"))) continue;
                if (search != null && !(name + " " + d.get("phone")).toLowerCase().contains(search.toLowerCase())) continue;
                found.add(obj("id", d.get("driver_id"), "name", name, "photo", d.get("image_id") == null ? null : st.fileUrl(r, d.get("image_id"))));
            }
            return obj("supplier", st.data.get("supplier"), "drivers", Store.page(found, r, 20));
        });
        // Files: multipart upload, then URLs that serve the stored bytes.
        s.on("POST", "/api/v1/file/upload", r -> {
            Map<String, Object> f = BackendServer.multipart(r.bytes).get("uploadFile");
            if (f == null) throw new Fail(400, "The uploadFile part is required");
            long id = st.nextId();
            st.files.put(id, new Object[]{f.get("filename"), f.get("type"), f.get("bytes")});
            return obj("id", id, "url", st.fileUrl(r, id));
        });
        s.on("GET", "/api/v1/file/download/{id}", r -> {
            Object[] f = st.files.get(num(r.p(1)));
            if (f == null) throw new Fail(404, "File " + r.p(1) + " not found");
            return new Raw((byte[]) f[2], (String) f[1]);
        });
        s.on("GET", "/api/v1/file/attachment-url/{id}", r -> st.fileUrl(r, r.p(1)));
        s.on("GET", "/api/v1/file/multiple-attachment-url", r -> {
            List<String> ids = csv(r.q("attachment_ids"));
            if (ids.isEmpty()) throw new Fail(400, "attachment_ids is required");
            return ids.stream().map(id -> st.fileUrl(r, id)).collect(Collectors.toList());
        });
        s.on("POST", "/api/v1/call-logs", r -> {
            Map<String, Object> log = new LinkedHashMap<>(r.body());
            if (log.get("order_id") != null) st.order(log.get("order_id"));
            log.put("id", st.nextId());
            st.list("call_logs").add(log);
            return log;
        });
        s.on("PUT", "/api/v1/call-logs", r -> {
            Map<String, Object> log = find(st.list("call_logs"), "id", num(r.body().get("id")), "Call log");
            log.putAll(r.body());
            return log;
        });
        s.on("GET", "/api/v1/order/{id}/call-logs", r -> {
            Object orderId = st.order(r.p(1)).get("id");
            List<Map<String, Object>> logs = new ArrayList<>();
            for (Map<String, Object> l : st.list("call_logs")) {
                if (String.valueOf(orderId).equals(String.valueOf(l.get("order_id")))
                        && (r.q("callSourceType") == null || r.q("callSourceType").equals(l.get("source_type")))
                        && (r.q("callType") == null || r.q("callType").equals(l.get("type")))) logs.add(l);
            }
            return Store.page(logs, r, 20);
        });
        // Look-up data read from data.json.
        s.on("GET", "/api/v1/references", r -> {
            List<Map<String, Object>> refs = new ArrayList<>();
            for (Map<String, Object> ref : st.list("references")) {
                if ((r.q("parent_code") == null || r.q("parent_code").equals(ref.get("parent_code")))
                        && (r.q("gparent_code") == null || r.q("gparent_code").equals(ref.get("gparent_code")))) refs.add(ref);
            }
            return Store.page(refs, r, 1000);
        });
        s.on("GET", "/api/v1/public/supported_countries", r -> st.list("countries"));
        s.on("GET", "/api/v1/check_version/{type}/{id}", r ->
                st.list("versions").stream().filter(v -> r.p(1).equals(v.get("device_type"))).collect(Collectors.toList()));
        s.on("GET", "/api/v1/contact_us", r -> st.data.get("contact"));
        s.on("GET", "/api/v1/map_geo_provider/mobile/active_map_provider", r -> st.data.get("map_provider"));
        s.on("GET", "/api/v1/driver/m_settings", r -> st.data.get("m_settings"));
        // Reports, counted from the driver's stored orders.
        s.on("GET", "/api/v1/dashboard/driver/report", r -> {
            String from = r.q("from_date_time"), to = r.q("to_date_time");
            if (from == null || to == null) throw new Fail(400, "from_date_time and to_date_time are required");
            List<Map<String, Object>> in = new ArrayList<>();
            for (Map<String, Object> o : OrderRoutes.mine(st, st.me(r))) {
                String at = String.valueOf(o.get("created_date")).replace('T', ' ');
                if (at.compareTo(from) >= 0 && at.substring(0, Math.min(16, at.length())).compareTo(to) <= 0) in.add(o);
            }
            Map<String, Object> rep = counts(st, in);
            long cod = 0;
            for (Map<String, Object> o : in) {
                for (Object c : Store.listIn(o, "charge_items")) {
                    Map<String, Object> ci = (Map<String, Object>) c;
                    if ("cod".equals(ci.get("charge_type")) && !Boolean.TRUE.equals(ci.get("paid"))) cod += ((Number) ci.get("charge")).longValue();
                }
            }
            rep.put("dashboard_cod_report_dto", obj("total", cod));
            return rep;
        });
        s.on("GET", "/api/v1/dashboard/driver/over_all_report", r -> {
            Map<String, Object> c = counts(st, OrderRoutes.mine(st, st.me(r)));
            return obj("over_all_success_rate", Math.round((Double) c.get("success_rate")), "total_shipment_delivered", c.get("delivered"));
        });
        s.on("GET", "/api/v1/dashboard/driver/driver_score_solr", r -> {
            Map<String, Object> d = st.driver(r.q("driverId"));
            return d.get("score") == null ? List.of() : List.of(obj("driver_id", d.get("driver_id"), "score", d.get("score")));
        });
    }

    /** all / delivered / fails / pending (new) / progress counts and the success rate of some orders. */
    private static Map<String, Object> counts(Store st, List<Map<String, Object>> orders) {
        List<Object> pendingStatuses = (List<Object>) st.data.get("new_statuses");
        int delivered = 0, fails = 0, pending = 0;
        for (Map<String, Object> o : orders) {
            String status = String.valueOf(o.get("status"));
            if (status.equals("completed")) delivered++;
            else if (status.matches(".*(fail|cancel|return|lost|damage).*")) fails++;
            else if (pendingStatuses.contains(status)) pending++;
        }
        int all = orders.size();
        return obj("success_rate", all == 0 ? 0.0 : delivered * 100.0 / all, "all", all, "progress", all - delivered - fails - pending,
                "delivered", delivered, "fails", fails, "pending", pending);
    }

    private static Map<String, Object> newDriver(Store st, Map<String, Object> b) {
        if (b.get("login") == null && b.get("email") == null) throw new Fail(400, "login or email is required");
        for (Map<String, Object> d : st.list("drivers")) {
            if (b.get("login") != null && b.get("login").equals(d.get("login")) || b.get("email") != null && b.get("email").equals(d.get("email"))) {
                throw new Fail(400, "A driver with this login or email exists");
            }
        }
        long userId = 1;
        for (Map<String, Object> d : st.list("drivers")) userId = Math.max(userId, num(d.get("user_id")) + 1);
        for (Map<String, Object> u : st.list("users")) userId = Math.max(userId, num(u.get("user_id")) + 1);
        Map<String, Object> d = obj("user_id", userId, "driver_id", st.nextId(), "status", "active", "duty_status", "off_duty", "bonus", 0);
        d.put("login", first(b, "login", "email"));
        applyProfile(st, d, b);
        st.list("drivers").add(d);
        return d;
    }

    private static void applyProfile(Store st, Map<String, Object> d, Map<String, Object> b) {
        for (String[] img : IMAGES) if (b.get(img[0]) != null && !st.files.containsKey(num(b.get(img[0])))) throw new Fail(404, "File " + b.get(img[0]) + " not found");
        for (String k : PROFILE_KEYS) if (b.containsKey(k)) d.put(k, b.get(k));
        if (b.get("gender") != null) d.put("is_male", "male".equals(b.get("gender")));
        // The client sends "en,ar" and reads "{en,ar}".
        if (b.get("languages") != null) d.put("languages", "{" + b.get("languages") + "}");
    }

    /** The driver as GET /driver/account answers it: no password, image ids with their URLs. */
    private static Map<String, Object> profile(Store st, Req r, Map<String, Object> d) {
        Map<String, Object> p = new LinkedHashMap<>(d);
        p.remove("password");
        p.remove("duty_log");
        for (String[] img : IMAGES) if (d.get(img[0]) != null) p.put(img[1], st.fileUrl(r, d.get(img[0])));
        return p;
    }
}
