// Backend stand-in: the REST side of the app's backend (the endpoints that common/api and manager/api call), plus the
// stand-in's own admin calls (/admin/...) that create what other apps would send.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import reactive.Order;

import static backend.Backend.Fail;
import static backend.Backend.Plate;
import static backend.Backend.Session;
import static backend.Backend.User;
import static backend.Backend.gson;

final class Rest implements HttpHandler {
    private final Backend b;

    Rest(Backend b) { this.b = b; }

    @Override
    public void handle(HttpExchange x) throws IOException {
        int code = 200;
        String out;
        String path = x.getRequestURI().getPath();
        try {
            Map<String, String> q = new HashMap<>();
            String raw = x.getRequestURI().getRawQuery();
            if (raw != null) for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
            String text = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            List<Long> ids = new ArrayList<>();
            StringBuilder key = new StringBuilder(x.getRequestMethod()).append(' ');
            for (String s : path.split("/")) {
                if (s.isEmpty()) continue;
                if (s.matches("\\d+")) ids.add(Long.parseLong(s));
                key.append('/').append(s.matches("\\d+") ? "#" : s);
            }
            synchronized (b) {
                out = gson.toJson(route(key.toString(), ids, q, body));
            }
        } catch (Fail f) {
            code = f.code;
            out = message(f.getMessage());
        } catch (RuntimeException e) {
            code = 400;
            out = message(String.valueOf(e));
        }
        Backend.log("%s %s -> %d", x.getRequestMethod(), path, code);
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        x.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = x.getResponseBody()) { os.write(bytes); }
    }

    static String message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o.toString();
    }

    private Object route(String key, List<Long> ids, Map<String, String> q, JsonObject body) {
        Long id = ids.isEmpty() ? null : ids.get(0);
        switch (key) {
            case "POST /api/v1/fleet/login": return login(q, body);
            case "GET /api/v1/fleet/logout": signed(q); b.sessions.remove(q.get("sid")); return new JsonObject();
            case "GET /api/v1/fleet/verify_invitation": return verifyInvitation(q.get("invitation_token"));
            case "POST /api/v1/managers/#": {
                User me = signed(q);
                if (!me.id.equals(id)) throw new Fail(403, "only your own password");
                if (str(body, "password") == null) throw new Fail(400, "no password");
                me.hash = str(body, "password");
                return withSession(me, b.sessions.get(q.get("sid")));
            }
            case "POST /api/v1/fleet/password_reset": {
                User u = byMobileAndId(body);
                // The code is only printed to standard output and kept in checkCodes for ten
                // minutes (600000 ms), where GET /admin/check_code finds it. No SMS is sent here,
                // although the app reads the code from one.
                String code = String.format("%04d", Backend.random.nextInt(10000));   // the app reads 4 digits from the SMS
                b.checkCodes.put(digits(u.mobile), new String[]{code, String.valueOf(System.currentTimeMillis() + 600000)});
                Backend.log("SMS to %s: your check code: %s", u.mobile, code);
                return new JsonObject();
            }
            case "POST /api/v1/fleet/verify_password_reset": {
                User u = byMobileAndId(body);
                String[] c = b.checkCodes.get(digits(u.mobile));
                if (c == null || !c[0].equals(str(body, "check_code")) || Long.parseLong(c[1]) < System.currentTimeMillis())
                    throw new Fail(403, "wrong or expired check code");
                b.checkCodes.remove(digits(u.mobile));
                return withSession(u, null);
            }
            case "POST /api/v1/fleet/reg_inquiry":
                b.inquiries.add(body);
                Backend.log("registration inquiry %s", body);
                return new JsonObject();
            case "GET /api/v1/countries": return b.countries;
            case "GET /api/v1/products/#": return found(b.products.get(id), "product");
            case "GET /api/v1/suppliers/#": return found(b.suppliers.get(id), "supplier");
            case "GET /api/v1/drivers": {
                User me = manager(q);
                JsonArray all = new JsonArray();
                for (User u : b.users.values()) if (u.supplier_id.equals(me.supplier_id)) all.add(json(u));
                return all;
            }
            case "GET /api/v1/drivers/#": {
                User me = signed(q), u = fleet(me, id);
                if (!"manager".equals(me.role) && u != me) throw new Fail(403, "not your driver");
                return json(u);
            }
            case "PUT /api/v1/drivers": {
                User me = manager(q), u = new User();
                u.id = b.nextId++;
                u.supplier_id = me.supplier_id;
                u.team_name = me.team_name;
                u.country_code = me.country_code;
                u.role = "unreg_driver";
                apply(u, body);
                b.users.put(u.id, u);
                return json(u);
            }
            case "POST /api/v1/drivers/#": {
                User u = fleet(manager(q), id);
                apply(u, body);
                return json(u);
            }
            case "POST /api/v1/drivers/#/invite": {
                User u = fleet(manager(q), id);
                apply(u, body);
                u.invitation_token = Backend.token();
                u.invitation_expiry = Backend.iso(System.currentTimeMillis() + 48 * 3600000L);
                Backend.log("invitation link for %s: http://www.app-links.example/dl/%s", u.mobile, u.invitation_token);
                return json(u);
            }
            case "DELETE /api/v1/drivers/#": {
                User me = manager(q), u = fleet(me, id);
                if (u == me) throw new Fail(403, "can't delete yourself");
                b.users.remove(u.id);
                b.sessions.values().removeIf(s -> s.userId == u.id);
                return new JsonObject();
            }
            case "DELETE /api/v1/drivers/#/plates/#": {
                User me = manager(q), u = fleet(me, id);
                u.plate_ids.remove(b.plate(me.supplier_id, ids.get(1)).id);
                return new JsonObject();
            }
            case "GET /api/v1/plates": {
                User me = signed(q);
                List<Plate> mine = new ArrayList<>();
                for (Plate p : b.plates.values()) if (p.supplier_id.equals(me.supplier_id)) mine.add(p);
                return mine;
            }
            case "PUT /api/v1/plates": {
                User me = manager(q);
                Plate p = new Plate();
                p.id = b.nextId++;
                p.supplier_id = me.supplier_id;
                apply(p, body);
                if (p.number == null) throw new Fail(400, "plate number needed");
                b.plates.put(p.id, p);
                return p;
            }
            case "POST /api/v1/plates": {
                User me = manager(q);
                Plate p = b.plate(me.supplier_id, body.has("id") ? body.get("id").getAsLong() : null);
                apply(p, body);
                return p;
            }
            case "DELETE /api/v1/plates/#": {
                User me = manager(q);
                Plate p = b.plate(me.supplier_id, id);
                b.plates.remove(p.id);
                for (User u : b.users.values()) u.plate_ids.remove(p.id);
                return new JsonObject();
            }
            case "GET /api/v1/vehicles": signed(q); return b.vehicles;

            // the stand-in's own calls (loopback only, as the whole server)
            case "POST /admin/orders": return b.newOrder(body);
            case "POST /admin/orders/#/pickup":
                return b.requestPickup(order(id), body.has("lat") ? body.get("lat").getAsFloat() : 0f, body.has("lng") ? body.get("lng").getAsFloat() : 0f);
            case "POST /admin/orders/#/cancel_pickup": return b.cancelPickup(order(id));
            case "POST /admin/orders/#/message": return b.customerMessage(order(id), str(body, "msg"));
            case "POST /admin/rooms": return b.newRoom(body);
            case "GET /admin/users/#": {
                User u = b.users.get(id);
                if (u == null) throw new Fail(404, "no user " + id);
                JsonObject o = new JsonObject();
                o.addProperty("seq", u.seq);
                o.addProperty("acked", u.acked);
                o.addProperty("sockets", u.conns.size());
                o.addProperty("sessions", b.sessions.values().stream().filter(s -> s.userId == u.id).count());
                o.addProperty("mb_token", u.mb_token);
                return o;
            }
            case "POST /admin/users/#/drop":   // the network drops the user's sockets
                for (Socket.Conn c : new ArrayList<>(b.users.get(id).conns)) c.ws.closeConnection(1006, "dropped");
                return new JsonObject();
            case "POST /admin/users/#/end_sessions": b.sessions.values().removeIf(s -> s.userId == id); return new JsonObject();
            case "POST /admin/users/#/expire_sessions": b.sessions.values().forEach(s -> s.expired |= s.userId == id); return new JsonObject();
            case "GET /admin/locations": return b.locations;
            case "GET /admin/check_code": {
                String[] c = null;
                for (User u : b.users.values()) if (samePhone(u.mobile, q.get("mobile"))) c = b.checkCodes.get(digits(u.mobile));
                JsonObject o = new JsonObject();
                o.addProperty("check_code", c == null ? null : c[0]);
                return o;
            }
            default: throw new Fail(404, "no endpoint " + key);
        }
    }

    private Object login(Map<String, String> q, JsonObject body) {
        String mobile = q.get("mobile"), cc = q.get("country_code"), password = str(body, "password");
        for (User u : b.users.values()) {
            if (!samePhone(u.mobile, mobile) || cc != null && !cc.isEmpty() && u.country_code != null && !cc.equalsIgnoreCase(u.country_code)) continue;
            if (u.hash == null || password == null || !MessageDigest.isEqual(u.hash.getBytes(), password.getBytes())) break;
            if (u.discharged_time != null) throw new Fail(403, "discharged");
            if ("unreg_driver".equals(u.role)) u.role = "driver";   // the first login after the invitation registers
            return withSession(u, null);
        }
        throw new Fail(401, "wrong phone or password");
    }

    private Object verifyInvitation(String token) {
        for (User u : b.users.values()) {
            if (token == null || !token.equals(u.invitation_token)) continue;
            if (Backend.iso(System.currentTimeMillis()).compareTo(u.invitation_expiry) > 0) throw new Fail(498, "invitation expired");
            JsonObject o = new JsonObject();
            o.addProperty("driver_name", u.name);
            o.addProperty("team_name", u.team_name);
            for (User m : b.users.values()) if ("manager".equals(m.role) && m.supplier_id.equals(u.supplier_id)) o.addProperty("manager_name", m.name);
            o.addProperty("country_code", u.country_code);
            u.hash = Backend.token();   // the first password, sent as already hashed
            o.addProperty("init_password", u.hash);
            return o;
        }
        throw new Fail(404, "no such invitation");
    }

    /** The user of a correctly signed call (SignedApiCall: sid, timestamp, api_key, auth_token), else 401. */
    private User signed(Map<String, String> q) {
        Session s = q.get("sid") == null ? null : b.sessions.get(q.get("sid"));
        String ts = q.get("timestamp"), apiKey = q.get("api_key"), token = q.get("auth_token");
        if (s == null || ts == null || apiKey == null || token == null
                || !MessageDigest.isEqual(Backend.sign(s.secret, ts, s.sid, apiKey).getBytes(), token.getBytes()))
            throw new Fail(401, "bad signature");
        User u = b.users.get(s.userId);
        if (u == null) throw new Fail(401, "no such user");
        if (s.expired) throw new Fail(498, null);   // a run-out token: a bare 498, which the app answers by logging out
        return u;
    }

    private User manager(Map<String, String> q) {
        User me = signed(q);
        if (!"manager".equals(me.role)) throw new Fail(403, "managers only");
        return me;
    }

    private User fleet(User me, Long id) {
        User u = b.users.get(id);
        if (u == null || !u.supplier_id.equals(me.supplier_id)) throw new Fail(404, "no driver " + id);
        return u;
    }

    private Order order(Long id) { return b.order("orders/" + id); }

    private User byMobileAndId(JsonObject body) {
        String mobile = str(body, "mobile"), idNumber = str(body, "id_number");
        for (User u : b.users.values())
            if (samePhone(u.mobile, mobile) && u.id_number != null && u.id_number.equalsIgnoreCase(idNumber)) return u;
        throw new Fail(404, "no user with that phone and id number");
    }

    private JsonObject withSession(User u, Session s) {
        if (s == null) {
            s = new Session(u.id);
            b.sessions.put(s.sid, s);
        }
        JsonObject o = json(u);
        o.addProperty("session_id", s.sid);
        o.addProperty("auth_token", s.secret);
        return o;
    }

    /** A user as manager.dao.Driver / common.dao.Driver read it, with the linked plates. */
    private JsonObject json(User u) {
        JsonObject o = gson.toJsonTree(u).getAsJsonObject();
        o.remove("plate_ids");
        JsonArray linked = new JsonArray();
        for (Long p : u.plate_ids) if (b.plates.containsKey(p)) linked.add(gson.toJsonTree(b.plates.get(p)));
        o.add("plates", linked);
        return o;
    }

    /** Fields of a Driver body (a Gson dump of common.dao.Driver); its plates / driverToPlateList set the links. */
    private void apply(User u, JsonObject body) {
        String mobile = str(body, "mobile");
        if (mobile != null) {
            for (User o : b.users.values()) if (o != u && samePhone(o.mobile, mobile)) throw new Fail(409, "mobile already used");
            u.mobile = mobile;
        }
        if (str(body, "name") != null) u.name = str(body, "name");
        if (str(body, "team_name") != null) u.team_name = str(body, "team_name");
        if (str(body, "country_code") != null) u.country_code = str(body, "country_code");
        if (body.has("discharged_time")) u.discharged_time = str(body, "discharged_time");
        JsonArray links = body.has("plates") ? body.getAsJsonArray("plates") : body.has("driverToPlateList") ? body.getAsJsonArray("driverToPlateList") : null;
        if (links != null) {
            u.plate_ids.clear();
            for (JsonElement e : links) {
                JsonElement p = e.getAsJsonObject().get(e.getAsJsonObject().has("plate_id") ? "plate_id" : "id");
                u.plate_ids.add(b.plate(u.supplier_id, p.getAsLong()).id);
            }
        }
        if (u.mobile == null || u.name == null) throw new Fail(400, "name and mobile needed");
    }

    private static void apply(Plate p, JsonObject body) {
        if (str(body, "number") != null) p.number = str(body, "number");
        if (str(body, "seater") != null) p.seater = str(body, "seater");
        if (body.has("vehicle_id")) p.vehicle_id = body.get("vehicle_id").getAsLong();
    }

    private static Object found(Object o, String what) {
        if (o == null) throw new Fail(404, "no such " + what);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String digits(String s) { return s == null ? "" : s.replaceAll("\\D", ""); }

    /** The same number, with or without the country calling code ("+852 9123 0001" is "91230001"). */
    private static boolean samePhone(String a, String b) {
        String x = digits(a), y = digits(b);
        if (x.length() < y.length()) { String t = x; x = y; y = t; }
        return y.length() >= 6 && x.endsWith(y) && x.length() - y.length() <= 4;
    }
}
