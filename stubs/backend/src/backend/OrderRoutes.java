/*
 * Stand-in backend (stubs/backend): order, job, payment and order-transfer endpoints of the local
 * REST backend replacement. Status changes update the stored order and add to its history; lists
 * filter and page as the request asks.
 */
package backend;

import static backend.Store.csv;
import static backend.Store.find;
import static backend.Store.first;
import static backend.Store.listIn;
import static backend.Store.num;
import static backend.Store.obj;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@SuppressWarnings("unchecked")
final class OrderRoutes {
    private OrderRoutes() {
    }

    /** Orders assigned to the driver. */
    static List<Map<String, Object>> mine(Store st, Map<String, Object> me) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : st.list("orders")) if (isMine(o, me)) out.add(o);
        return out;
    }

    private static boolean isMine(Map<String, Object> o, Map<String, Object> me) {
        return o.get("driver") != null && Objects.equals(num(((Map<String, Object>) o.get("driver")).get("id")), num(me.get("driver_id")));
    }

    /** Sets a status and adds the history entry, with the extra fields the client sends. */
    static void setStatus(Store st, Map<String, Object> o, String status, Object date, Map<String, Object> extra) {
        String at = date != null ? date.toString() : Store.now();
        Map<String, Object> h = obj("id", st.nextId(), "order_id", o.get("id"), "status", status, "date", at);
        for (String k : List.of("driver_cancellation_note", "cancellation_reason", "actual_delivery_option")) {
            if (extra != null && extra.get(k) != null) h.put(k, extra.get(k));
        }
        o.put("status", status);
        listIn(o, "histories").add(h);
        if (status.equals("completed")) {
            o.put("completed", at);
            if (h.get("actual_delivery_option") != null) o.put("actual_delivery_option", h.get("actual_delivery_option"));
        }
        if (status.equals("delivery_failed")) o.put("delivery_attempt_count", num(o.getOrDefault("delivery_attempt_count", 0L)) + 1);
        if (status.equals("pick_up_failed")) o.put("pick_up_attempt_count", num(o.getOrDefault("pick_up_attempt_count", 0L)) + 1);
    }

    /** Stores a sender or delivery signature on its order. */
    static void sign(Map<String, Object> o, Map<String, Object> sig) {
        String[] keys;
        if ("sender_signature".equals(sig.get("type"))) keys = new String[]{"sender_signature_id", "sender_photo_id", "sender_from", "sender_phone"};
        else if ("delivery_signature".equals(sig.get("type"))) keys = new String[]{"delivery_signature_id", "delivered_to_photo_id", "delivered_to", "delivered_to_phone"};
        else throw new Fail(400, "Unknown signature type " + sig.get("type"));
        Object[] values = {sig.get("signature_id"), sig.get("photo_id"), sig.get("name"), sig.get("phone")};
        for (int i = 0; i < keys.length; i++) if (values[i] != null) o.put(keys[i], values[i]);
        if (keys[0].startsWith("delivery")) o.put("recipient_signature", true);
    }

    private static Map<String, Object> group(Store st, Map<String, Object> g) {
        Map<String, Object>[] ds = new Map[]{st.driver(g.get("driver_id")), st.driver(g.get("target_driver_id"))};
        List<Object> td = new ArrayList<>();
        for (Map<String, Object> d : ds) td.add(obj("id", d.get("driver_id"), "name", d.get("first_name") + " " + d.get("last_name"), "phone", d.get("phone")));
        return obj("id", g.get("id"), "count", listIn(g, "order_ids").size(), "status", g.get("status"), "created_date", g.get("created_date"),
                "driver", td.get(0), "target_driver", td.get(1));
    }

    private static Map<String, Object> pendingGroup(Store st, Req r) {
        Map<String, Object> g = find(st.list("transfer_groups"), "id", num(r.body().get("id")), "Transfer");
        if (!"pending".equals(g.get("status"))) throw new Fail(400, "Transfer " + g.get("id") + " is " + g.get("status"));
        return g;
    }

    private static List<Object> ownOrderIds(Store st, Map<String, Object> me, Object ids) {
        if (!(ids instanceof List) || ((List<Object>) ids).isEmpty()) throw new Fail(400, "Order ids are required");
        List<Object> out = new ArrayList<>();
        for (Object id : (List<Object>) ids) {
            if (!isMine(st.order(id), me)) throw new Fail(400, "Order " + id + " is not assigned to this driver");
            out.add(num(id));
        }
        return out;
    }

    static void register(BackendServer s, Store st) {
        s.on("GET", "/api/v2/driver/full/orders", r -> {
            Map<String, Object> me = st.me(r);
            List<String> statuses = csv(r.q("status")), types = csv(r.q("types"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> o : st.list("orders")) {
                if (o.get("driver") != null && !isMine(o, me)) continue;
                if (!statuses.isEmpty() && !statuses.contains(o.get("status"))) continue;
                if (!types.isEmpty() && !types.contains(o.get("order_type"))) continue;
                found.add(o);
            }
            String by = "completed_date".equals(r.q("order_by")) ? "completed" : r.q("order_by") != null ? r.q("order_by") : "created_date";
            Comparator<Map<String, Object>> c = Comparator.comparing(o -> String.valueOf(o.getOrDefault(by, "")));
            found.sort("desc".equalsIgnoreCase(r.q("order_by_direction")) ? c.reversed() : c);
            return Store.page(found, r, 20);
        });
        s.on("GET", "/api/v2/driver/order/{id}", r -> st.order(r.p(1)));
        s.on("GET", "/api/v1/driver/order/barcode/{barcode}", r -> {
            for (Map<String, Object> o : st.list("orders")) {
                if (r.p(1).equals(o.get("order_number")) || r.p(1).equals(o.get("shipment_number"))) return o;
                for (Object b : listIn(o, "barcodes")) if (r.p(1).equals(((Map<String, Object>) b).get("barcode"))) return o;
            }
            throw new Fail(404, "No order with barcode " + r.p(1));
        });
        s.on("GET", "/api/v1/driver/order/has_active", r -> {
            List<String> statuses = csv(r.q("status"));
            return mine(st, st.me(r)).stream().anyMatch(o -> statuses.contains(o.get("status")));
        });
        s.on("PUT", "/api/v1/driver/order/{id}/status", r -> {
            Map<String, Object> o = st.order(r.p(1)), b = r.body(), me = st.me(r);
            String status = st.status(b.get("status"));
            if (o.get("driver") != null && !isMine(o, me)) throw new Fail(400, "Order " + o.get("id") + " is assigned to another driver");
            if (status.equals("accepted")) o.put("driver", Store.customer(me));
            if (b.get("signature") instanceof Map) sign(o, (Map<String, Object>) b.get("signature"));
            setStatus(st, o, status, b.get("event_date"), b);
            return true;
        });
        s.on("POST", "/api/v1/driver/order/batch_update_status", r -> {
            Map<String, Object> b = r.body();
            String status = st.status(b.get("order_status"));
            Map<String, Object> sig = b.get("order_signature") instanceof Map ? (Map<String, Object>) b.get("order_signature") : Map.of();
            List<Object> failed = new ArrayList<>();
            for (Object n : (List<Object>) b.getOrDefault("order_numbers", List.of())) {
                Map<String, Object> o = st.list("orders").stream().filter(x -> n.equals(x.get("order_number"))).findFirst().orElse(null);
                if (o == null || o.get("driver") != null && !isMine(o, st.me(r))) {
                    failed.add(n);
                    continue;
                }
                if (sig.get("signature_id") != null && !"".equals(sig.get("type"))) sign(o, sig);
                setStatus(st, o, status, null, null);
            }
            return obj("failed_order_numbers", failed);
        });
        s.on("GET", "/api/v1/driver/order/detect_status", r -> {
            Map<String, Object> o = find(st.list("orders"), "order_number", r.q("orderNumber"), "Order");
            return obj("id", o.get("id"), "order_number", o.get("order_number"), "status", o.get("status"),
                    "matches", r.q("status") == null || r.q("status").equals(o.get("status")));
        });
        s.on("GET", "/api/v1/driver/cancellation_reasons/{status}", r ->
                ((Map<String, Object>) st.data.get("cancellation_reasons")).getOrDefault(st.status(r.p(1)), List.of()));
        s.on("GET", "/api/v1/driver/status/messages", r -> Store.page(st.list("reasons"), r, 1000));
        s.on("PUT", "/api/v1/driver/order/{id}/barcode", r -> {
            Map<String, Object> o = st.order(r.p(1));
            if (r.q("barcode") == null) throw new Fail(400, "barcode is required");
            listIn(o, "barcodes").add(obj("id", st.nextId(), "order_id", o.get("id"), "barcode", r.q("barcode"), "type", r.q("barcodeType")));
            o.put(String.valueOf(r.q("barcodeType")).contains("pick") ? "pickup_scanned" : "scanned", true);
            return true;
        });
        s.on("PUT", "/api/v1/driver/order/{id}/signature", r -> {
            Map<String, Object> o = st.order(r.p(1));
            sign(o, r.body());
            listIn(o, "signatures").add(r.body());
            return true;
        });
        s.on("GET", "/api/v1/driver/order/{id}/(sender|recipient)/location", r -> {
            Map<String, Object> o = st.order(r.p(1));
            listIn(o, "location_requests").add(obj("from", r.p(2), "date", Store.now()));
            return true;
        });
        s.on("PUT", "/api/v1/driver/order/{id}/fetch_item", r -> {
            Map<String, Object> o = st.order(r.p(1));
            if (!(o.get("fetch_item") instanceof Map)) throw new Fail(404, "Order " + r.p(1) + " has no fetch item");
            Map<String, Object> f = (Map<String, Object>) o.get("fetch_item"), b = r.body();
            for (Map.Entry<String, Object> e : b.entrySet()) if (e.getValue() != null && !e.getKey().equals("id")) f.put(e.getKey(), e.getValue());
            for (String k : List.of("status", "match_type")) if (b.get(k) != null) f.put(k, b.get(k).toString().toLowerCase());
            return true;
        });
        for (String method : List.of("POST", "PUT")) {
            s.on(method, "/api/v1/order/{id}/review", r -> {
                Map<String, Object> o = st.order(r.p(1)), b = r.body();
                if (num(b.get("star")) == null) throw new Fail(400, "star is required");
                Map<String, Object> rev = method.equals("POST") ? obj("id", st.nextId()) : find(listIn(o, "reviews").stream()
                        .map(x -> (Map<String, Object>) x).collect(java.util.stream.Collectors.toList()), "id", num(b.get("id")), "Review");
                if (method.equals("POST")) listIn(o, "reviews").add(rev);
                for (String k : List.of("note", "star", "type")) rev.put(k, b.get(k));
                return rev;
            });
        }
        s.on("GET", "/api/v1/admin/orders/airwaybill-zebra", r -> {
            Map<String, Object> o = st.order(r.q("ids"));
            return obj("value", "^XA^FO40,40^A0N,40,40^FD" + o.get("order_number") + "^FS^FO40,100^BCN,100,Y,N,N^FD" + o.get("order_number") + "^FS^XZ");
        });
        s.on("POST", "/api/v1/driver/warehouse", r -> {
            Map<String, Object> b = r.body(), me = st.me(r);
            Map<String, Object> target = st.driver(((Map<String, Object>) b.get("driver")).get("id"));
            for (Object n : (List<Object>) b.get("order_numbers")) {
                Map<String, Object> o = find(st.list("orders"), "order_number", n, "Order");
                if (!isMine(o, me)) throw new Fail(400, "Order " + n + " is not assigned to this driver");
                o.put("driver", Store.customer(target));
                o.put("supplier", b.get("supplier"));
            }
            return true;
        });
        // Payments: charge items are marked paid on their order.
        s.on("PUT", "/api/v2/driver/order/{id}/receive_payment", r -> {
            Map<String, Object> o = st.order(r.p(1)), b = r.body();
            for (Object c : (List<Object>) b.get("charge_items")) {
                Map<String, Object> dto = (Map<String, Object>) c;
                Map<String, Object> ci = find((List) listIn(o, "charge_items"), "id", num(dto.get("id")), "Charge item");
                ci.put("paid", !Boolean.FALSE.equals(dto.get("paid")));
                listIn(o, "payments").add(obj("charge_item_id", ci.get("id"), "payment_type", b.get("payment_type"), "receipt_id", dto.get("receipt_id"),
                        "receipt_number", dto.get("receipt_number"), "date", Store.now()));
            }
            paid(o, b.get("payment_type"));
            return Store.obj("list", listIn(o, "charge_items"), "total", listIn(o, "charge_items").size());
        });
        s.on("PUT", "/api/v1/driver/job_orders/receive_payment", r -> {
            if (!(r.json instanceof List)) throw new Fail(400, "A JSON array body is required");
            List<Object> done = new ArrayList<>();
            for (Object c : (List<Object>) r.json) {
                Map<String, Object> item = (Map<String, Object>) c;
                Map<String, Object> o = st.order(first(item, "order_id", "orderId"));
                Object cid = first(item, "charge_id", "chargeId", "id");
                // Without a charge id the order's charge of the given type is meant.
                Map<String, Object> ci = cid != null ? find((List) listIn(o, "charge_items"), "id", num(cid), "Charge item")
                        : find((List) listIn(o, "charge_items"), "charge_type", item.get("charge_type"), "Charge item");
                ci.put("paid", !Boolean.FALSE.equals(item.get("paid")));
                listIn(o, "payments").add(obj("charge_item_id", ci.get("id"), "payment_type", "cash", "date", Store.now()));
                paid(o, "cash");
                done.add(ci);
            }
            return obj("list", done, "total", done.size());
        });
        // Jobs: an order whose job_orders lists the orders it groups.
        s.on("GET", "/api/v1/driver/job_orders/{id}", r -> {
            List<Object> orders = new ArrayList<>();
            for (Object id : listIn(st.order(r.p(1)), "job_orders")) orders.add(st.order(id));
            return obj("list", orders, "total", orders.size());
        });
        s.on("PUT", "/api/v1/driver/job/{id}", r -> {
            Map<String, Object> job = st.order(r.p(1)), b = r.body();
            Object js = first(b, "job_statuses", "jobStatuses");
            for (Object x : js instanceof List ? (List<Object>) js : List.of()) {
                Map<String, Object> j = (Map<String, Object>) x;
                Map<String, Object> o = st.order(first(j, "order_id", "orderId"));
                if (Boolean.TRUE.equals(first(j, "is_scanned", "isScanned", "scanned"))) o.put("scanned", true);
                if (j.get("status") != null) setStatus(st, o, st.status(j.get("status")), null, null);
            }
            Object sig = first(b, "signature_dto", "signatureDTO");
            if (sig instanceof Map) {
                Map<String, Object> m = (Map<String, Object>) sig;
                sign(job, obj("type", m.get("type"), "name", m.get("name"), "phone", m.get("phone"),
                        "signature_id", first(m, "signature_id", "signatureId"), "photo_id", first(m, "photo_id", "photoId")));
            }
            setStatus(st, job, st.status(b.get("status")), null, null);
            return true;
        });
        // Order transfers between drivers: groups that are pending until accepted, rejected or cancelled.
        s.on("GET", "/api/v1/driver/order_transfers", r -> {
            Object me = st.me(r).get("driver_id");
            String side = "true".equals(r.q("incoming")) ? "target_driver_id" : "driver_id";
            List<String> statuses = csv(r.q("statuses"));
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> g : st.list("transfer_groups")) {
                if (Objects.equals(num(g.get(side)), num(me)) && (statuses.isEmpty() || statuses.contains(g.get("status")))) found.add(group(st, g));
            }
            return Store.page(found, r, 100);
        });
        s.on("GET", "/api/v1/driver/order_transfer/{id}/orders", r -> {
            Map<String, Object> g = find(st.list("transfer_groups"), "id", num(r.p(1)), "Transfer");
            List<Object> orders = new ArrayList<>();
            for (Object id : listIn(g, "order_ids")) orders.add(st.order(id));
            return obj("list", orders, "total", orders.size());
        });
        s.on("POST", "/api/v1/driver/order_transfer", r -> {
            Map<String, Object> me = st.me(r), b = r.body();
            Map<String, Object> target = st.driver(((Map<String, Object>) b.get("target_driver")).get("id"));
            if (target == me) throw new Fail(400, "Orders cannot be transferred to their own driver");
            Map<String, Object> g = obj("id", st.nextId(), "status", "pending", "created_date", Store.now(), "driver_id", me.get("driver_id"),
                    "target_driver_id", target.get("driver_id"), "order_ids", ownOrderIds(st, me, b.get("order_ids")));
            st.list("transfer_groups").add(g);
            return group(st, g);
        });
        s.on("PUT", "/api/v1/driver/order_transfer/update_items", r -> {
            Map<String, Object> g = pendingGroup(st, r), me = st.me(r), b = r.body();
            if (!Objects.equals(num(g.get("driver_id")), num(me.get("driver_id")))) throw new Fail(400, "Only the sending driver can change a transfer");
            List<Object> ids = listIn(g, "order_ids");
            if (b.get("add_order_ids") != null) {
                for (Object id : ownOrderIds(st, me, b.get("add_order_ids"))) if (!ids.contains(id)) ids.add(id);
            }
            if (b.get("remove_order_ids") instanceof List) {
                for (Object id : (List<Object>) b.get("remove_order_ids")) if (!ids.remove(num(id))) throw new Fail(404, "Order " + id + " is not in this transfer");
            }
            return group(st, g);
        });
        s.on("PUT", "/api/v1/driver/order_transfer", r -> {
            Map<String, Object> g = pendingGroup(st, r), me = st.me(r);
            Object status = r.body().get("status");
            boolean sender = Objects.equals(num(g.get("driver_id")), num(me.get("driver_id")));
            boolean target = Objects.equals(num(g.get("target_driver_id")), num(me.get("driver_id")));
            if ("cancelled".equals(status) ? !sender : !target || !List.of("accepted", "rejected").contains(status)) {
                throw new Fail(400, "This driver cannot set transfer " + g.get("id") + " to " + status);
            }
            g.put("status", status);
            if ("accepted".equals(status)) {
                for (Object id : listIn(g, "order_ids")) st.order(id).put("driver", Store.customer(me));
            }
            return group(st, g);
        });
    }

    /** Marks the order paid once none of its charge items is left unpaid. */
    private static void paid(Map<String, Object> o, Object paymentType) {
        if (paymentType != null) o.put("payment_type", paymentType);
        boolean all = listIn(o, "charge_items").stream().allMatch(c -> Boolean.TRUE.equals(((Map<String, Object>) c).get("paid")));
        o.put("payment_received", all);
        o.put("cod_paid", all);
    }
}
