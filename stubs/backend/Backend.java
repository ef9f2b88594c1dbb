// Backend stand-in: stands in for the app's backend (REST on https://www.booking.example and test.booking.example,
// WebSocket on wss://messenger(-test).cabapp.example:5000), which can't be had. In memory, loaded from seed.json beside
// this file; listens on loopback only: REST on 443 (Rest), WebSocket on 5000 (Socket), TLS from keystore.jks.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import reactive.*;

public final class Backend {
    static final Gson gson = new Gson();
    static final SecureRandom random = new SecureRandom();
    static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();

    /** Changes with every start, so a client that synced with an earlier run starts over (SyncHandler). */
    final String envCode = "standin-" + System.currentTimeMillis();
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<Long, Plate> plates = new LinkedHashMap<>();
    final Map<Long, Order> orders = new LinkedHashMap<>();
    final Map<Long, Room> rooms = new LinkedHashMap<>();
    final Map<Long, JsonElement> products = new HashMap<>(), suppliers = new HashMap<>();
    final Map<String, List<Event>> topics = new HashMap<>();
    final Map<Long, DrvLocation> locations = new HashMap<>();
    final Map<String, String[]> checkCodes = new HashMap<>();
    final Map<Long, String> beforePickup = new HashMap<>();
    final List<JsonObject> inquiries = new ArrayList<>();
    JsonArray vehicles, countries, clients;
    long nextId;
    int nextMsgId = 1;
    Socket socket;

    static final class User {
        Long id, supplier_id;
        String mobile, name, team_name, role, id_number, locale, country_code, discharged_time, invitation_token,
                invitation_expiry, mb_token_typ, mb_token, password;
        Integer mb_regv;
        List<Long> plate_ids = new ArrayList<>();
        transient String hash;
        transient long seq, acked;
        transient List<String[]> log = new ArrayList<>();   // {seq, route, data} of every state-carrying push
        transient List<Socket.Conn> conns = new ArrayList<>();
    }

    static final class Session {
        final String sid = token(), secret = token();
        final long userId;
        boolean expired;   // its token has run out: signed calls get 498
        Session(long userId) { this.userId = userId; }
    }

    static final class Plate {
        Long id, vehicle_id, supplier_id;
        String number, seater;
    }

    /** A message room in the wire form of IndexRecord<MsgRoomIndex>. */
    static final class Room {
        long id;
        Idx idx;
        static final class Idx {
            String key, status, title;
            Long ts, fts;
            String[] members;
            Integer priority, size;
            Long[] sid, pid;
        }
    }

    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    /** Starts the stand-in once per JVM (the flag lives in the system properties, shared by every class loader and
     *  Robolectric sandbox). Returns false when it was started before, or when the ports are already served. */
    public static boolean start() {
        synchronized (System.getProperties()) {
            if (System.getProperty("backend.running") != null) return false;
            System.setProperty("backend.running", "starting");
            try {
                Backend b = new Backend(dir());
                Exception[] failed = {null};
                Thread t = new Thread(() -> { try { b.listen(); } catch (Exception e) { failed[0] = e; } });
                t.setDaemon(true);   // the servers' threads inherit it
                t.start();
                t.join();
                if (failed[0] instanceof BindException) {
                    log("ports 443/5000 already taken: another start serves them (%s)", failed[0].getMessage());
                    return false;
                }
                if (failed[0] != null) throw failed[0];
                System.setProperty("backend.running", "yes");
                log("listening on %s:443 (REST) and %s:5000 (WebSocket)", LOOPBACK.getHostAddress(), LOOPBACK.getHostAddress());
                return true;
            } catch (Exception e) {
                System.clearProperty("backend.running");
                throw new IllegalStateException("backend stand-in could not start", e);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        Thread.currentThread().join();
    }

    static Path dir() {
        String hosts = System.getProperty("jdk.net.hosts.file");
        return Paths.get(System.getProperty("backend.dir", hosts != null ? Paths.get(hosts).getParent().toString() : "stubs/backend"));
    }

    void listen() throws Exception {
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = Files.newInputStream(dir().resolve("keystore.jks"))) { ks.load(in, "changeit".toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        // The first provider's TLS: inside Robolectric that is its Conscrypt (the JDK's own TLS then fails to initialise
        // in this JVM); an engine made now initialises the TLS classes before anything else can change the providers.
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        ssl.createSSLEngine();
        socket = new Socket(this, ssl);
        socket.listen();
        HttpsServer http = HttpsServer.create(new InetSocketAddress(LOOPBACK, 443), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.createContext("/", new Rest(this));
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend-rest"); t.setDaemon(true); return t; }));
        http.start();
    }

    Backend(Path dir) throws Exception {
        JsonObject s = JsonParser.parseString(Files.readString(dir.resolve("seed.json"))).getAsJsonObject();
        long max = 0;
        for (JsonElement e : s.getAsJsonArray("users")) {
            User u = gson.fromJson(e, User.class);
            u.hash = hash(u.password);
            u.password = null;
            users.put(u.id, u);
            max = Math.max(max, u.id);
        }
        for (JsonElement e : s.getAsJsonArray("plates")) {
            Plate p = gson.fromJson(e, Plate.class);
            plates.put(p.id, p);
            max = Math.max(max, p.id);
        }
        for (JsonElement e : s.getAsJsonArray("suppliers")) suppliers.put(e.getAsJsonObject().get("id").getAsLong(), e);
        for (JsonElement e : s.getAsJsonArray("products")) products.put(e.getAsJsonObject().get("id").getAsLong(), e);
        vehicles = s.getAsJsonArray("vehicles");
        countries = s.getAsJsonArray("countries");
        clients = s.getAsJsonArray("clients");
        for (JsonElement e : s.getAsJsonArray("rooms")) {
            Room r = gson.fromJson(e, Room.class);
            r.idx.ts = r.idx.fts = System.currentTimeMillis();
            rooms.put(r.id, r);
            // a room's earlier messages, from before any user's log: reached only through MsgFeed
            for (JsonElement h : e.getAsJsonObject().has("history") ? e.getAsJsonObject().getAsJsonArray("history") : new JsonArray()) {
                User u = users.get(h.getAsJsonObject().get("sender").getAsLong());
                MsgString m = new MsgString(r.idx.ts, h.getAsJsonObject().get("msg").getAsString());
                m.setMeta(new MsgMeta(new Identity(u.id, u.name, u.role), r.idx.key, nextMsgId++));
                topics.computeIfAbsent("msgrooms/" + r.id, k -> new ArrayList<>()).add(m);
            }
        }
        for (JsonElement e : s.getAsJsonArray("orders")) {
            Order o = gson.fromJson(e, Order.class);
            if (o.getCartId() == null) o.setCartId(o.getId());   // every booking comes from a cart (the app reads its id)
            if (o.getPaymentDate() == null) o.setPaymentDate(System.currentTimeMillis());   // orders come paid
            orders.put(o.getId(), o);
            max = Math.max(max, o.getId());
            for (Vehicle v : o.getVehicles()) max = Math.max(max, v.getId());
        }
        nextId = max + 1;
        for (Order o : orders.values()) pushOrder(o, null, null, null, null);   // each viewer's log starts with a snapshot
    }

    // ---- crypto, exactly as the client does it (FleetApi.hashPassword, SignedApiCall.sign)

    static String b64(byte[] b) { return Base64.getUrlEncoder().withoutPadding().encodeToString(b); }

    static String token() { byte[] b = new byte[24]; random.nextBytes(b); return b64(b); }

    static String hash(String password) {
        try {
            return password == null ? null : b64(MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    static String sign(String secret, String timestamp, String sid, String apiKey) {
        String reversed = new StringBuilder(timestamp).reverse().toString();
        return b64(hmac(hmac(hmac(StandardCharsets.US_ASCII.encode(secret).array(), reversed), sid), apiKey));
    }

    static byte[] hmac(byte[] key, String msg) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(StandardCharsets.US_ASCII.encode(msg).array());
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    static String iso(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    static void log(String fmt, Object... args) { System.out.println("[backend] " + String.format(fmt, args)); }

    // ---- orders

    Order order(String route) {
        Order o = route.startsWith("orders/") ? orders.get(Long.parseLong(route.substring(7))) : null;
        if (o == null) throw new Fail(404, "no order at " + route);
        return o;
    }

    static Vehicle vehicle(Order o, Long id) {
        for (Vehicle v : o.getVehicles()) if (v.getId().equals(id)) return v;
        throw new Fail(404, "no vehicle " + id + " in order " + o.getId());
    }

    Plate plate(long supplierId, Long id) {
        Plate p = plates.get(id);
        if (p == null || p.supplier_id != supplierId) throw new Fail(404, "no plate " + id);
        return p;
    }

    boolean manages(User u, Order o) { return "manager".equals(u.role) && u.supplier_id.equals(o.getSupplierId()); }

    static void open(Order o) {
        if (Arrays.asList("cancelled", "completed").contains(o.getStatus())) throw new Fail(409, "order is " + o.getStatus());
    }

    /** A manager sees every order of his supplier, a driver the orders where a vehicle has his id. */
    Set<User> viewers(Order o) {
        Set<User> to = new LinkedHashSet<>();
        for (User u : users.values()) if (manages(u, o)) to.add(u);
        for (Vehicle v : o.getVehicles()) if (v.getDriverId() != null && users.containsKey(v.getDriverId())) to.add(users.get(v.getDriverId()));
        return to;
    }

    void pushOrder(Order o, String action, Set<User> also, Socket.Conn actor, Integer frameid) {
        Set<User> to = viewers(o);
        if (also != null) to.addAll(also);
        String route = "orders/" + o.getId();
        deliver(to, route, route + "?self", new OrdUpdate(o, action), actor, frameid);
    }

    /** Logs the event under a new seq of each user and sends it to their synced sockets; the actor gets it as the
     *  answer to its frame, on selfRoute. */
    void deliver(Collection<User> to, String route, String selfRoute, Event e, Socket.Conn actor, Integer frameid) {
        String data = e.toString();
        boolean answered = false;
        for (User u : to) {
            long seq = ++u.seq;
            u.log.add(new String[]{String.valueOf(seq), route, data});
            for (Socket.Conn c : u.conns) {
                if (c == actor) {
                    c.send(selfRoute, seq, frameid, data);
                    answered = true;
                } else if (c.synced) c.send(route, seq, null, data);
            }
        }
        if (actor != null && !answered) actor.send(selfRoute, 0, frameid, data);
    }

    void dispatch(User me, Order o, Vehicle[] given, Socket.Conn c, Integer frameid) {
        if (!manages(me, o)) throw new Fail(403, "not the manager of this order");
        open(o);
        Set<Long> withDriver = new HashSet<>();
        for (Vehicle v : o.getVehicles()) if (v.getDriverId() != null) withDriver.add(v.getId());
        for (Vehicle in : given) {
            vehicle(o, in.getId());
            if (in.getDriverId() == null) continue;
            User d = users.get(in.getDriverId());
            if (d == null || !d.supplier_id.equals(o.getSupplierId())) throw new Fail(400, "unknown driver " + in.getDriverId());
            if (in.getPlateId() != null) plate(o.getSupplierId(), in.getPlateId());
            withDriver.add(in.getId());
        }
        if (withDriver.size() < o.getVehicles().length) throw new Fail(400, "every vehicle needs a driver");
        Set<User> before = viewers(o);
        for (Vehicle in : given) {
            if (in.getDriverId() == null) continue;
            Vehicle v = vehicle(o, in.getId());
            User d = users.get(in.getDriverId());
            boolean changed = !d.id.equals(v.getDriverId());
            v.setDriverId(d.id).setDriverName(d.name).setDriverPhone(d.mobile);
            if (in.getPlateId() != null) {
                Plate p = plates.get(in.getPlateId());
                v.setPlateId(p.id).setPlate(p.number);
                if (!d.plate_ids.contains(p.id)) d.plate_ids.add(p.id);
            }
            if (changed || "new".equals(v.getStatus()) || "declined".equals(v.getStatus())) v.setStatus("pending");
        }
        if (Arrays.asList("new", "pending", "declined", "dispatched").contains(o.getStatus())) o.setStatus("dispatched");
        pushOrder(o, "dispatch", before, c, frameid);
    }

    void setPlate(User me, Order o, OrdVehiclePlate e, Socket.Conn c, Integer frameid) {
        Vehicle v = vehicle(o, e.getVehicleId());
        if (!manages(me, o) && !me.id.equals(v.getDriverId())) throw new Fail(403, "not your vehicle");
        open(o);
        Plate p = plate(o.getSupplierId(), e.getPlateId());
        v.setPlateId(p.id).setPlate(p.number);
        pushOrder(o, "upd_plate", null, c, frameid);
    }

    static final Map<String, List<String>> MOVES = Map.of(
            "pending", List.of("dispatched", "declined"), "dispatched", List.of("started"),
            "started", List.of("no_show", "picked_up"), "no_show", List.of("picked_up", "completed"),
            "picked_up", List.of("dropped"), "dropped", List.of("picked_up", "completed"));
    static final List<String> PROGRESS = List.of("started", "no_show", "picked_up", "dropped");

    void updateVehicle(User me, Order o, Vehicle in, Socket.Conn c, Integer frameid) {
        Vehicle v = vehicle(o, in.getId());
        if (!me.id.equals(v.getDriverId())) throw new Fail(403, "not your vehicle");
        open(o);
        String to = in.getStatus();
        if (!MOVES.getOrDefault(v.getStatus(), List.of()).contains(to)) throw new Fail(409, "vehicle can't go from " + v.getStatus() + " to " + to);
        if (in.getPlateId() != null) {
            Plate p = plate(o.getSupplierId(), in.getPlateId());
            v.setPlateId(p.id).setPlate(p.number);
        }
        if ("dispatched".equals(to) && v.getPlateId() == null) throw new Fail(409, "a plate is needed first");
        v.setStatus(to);
        if ("picked_up".equals(to) && v.getEngaged() == null) v.setEngaged(System.currentTimeMillis());
        o.setStatus(orderStatus(o));
        String action = "dispatched".equals(to) ? "v_accept" : "declined".equals(to) ? "v_decline"
                : "completed".equals(o.getStatus()) ? "complete" : null;
        pushOrder(o, action, null, c, frameid);
    }

    /** The order follows its vehicles: all declined -> pending (dispatch again), all done -> completed, else the
     *  furthest vehicle on the road; a pickup request stays until a vehicle picks up. */
    static String orderStatus(Order o) {
        String now = o.getStatus(), best = null;
        boolean done = true, any = false;
        for (Vehicle v : o.getVehicles()) {
            if ("declined".equals(v.getStatus())) continue;
            any = true;
            done &= "completed".equals(v.getStatus());
            if (PROGRESS.contains(v.getStatus()) && (best == null || PROGRESS.indexOf(v.getStatus()) > PROGRESS.indexOf(best))) best = v.getStatus();
        }
        if (!any) return "pending";
        if (done) return "completed";
        if (now.startsWith("req_pu") && (best == null || PROGRESS.indexOf(best) < 2)) return now;
        return best == null ? "dispatched" : best;
    }

    void confirmPickup(User me, Order o, Socket.Conn c, Integer frameid) {
        if (!manages(me, o) && !viewers(o).contains(me)) throw new Fail(403, "not your order");
        if (!"req_pu".equals(o.getStatus())) throw new Fail(409, "no pickup request (order is " + o.getStatus() + ")");
        o.setStatus("req_pu_c");
        pushOrder(o, "confirm_req_pu", null, c, frameid);
    }

    // ---- what other apps send (admin calls)

    Order newOrder(JsonObject body) {
        Order o = gson.fromJson(body, Order.class);
        if (!body.has("id")) o.setId(nextId++);
        if (!body.has("supplier_id")) o.setSupplierId(suppliers.keySet().iterator().next());
        if (o.getProductId() == null) o.setProductId(products.keySet().iterator().next());
        if (o.getStartDate() == null) o.setStartDate(System.currentTimeMillis() + 86400000L);
        if (o.getPaymentDate() == null) o.setPaymentDate(System.currentTimeMillis());
        if (o.getCustomerContact() == null) o.setCustomerContact(gson.fromJson(clients.get(0), CustomerContact.class));
        if (o.getCustomerMeta() == null) o.setCustomerMeta(gson.fromJson("{\"num_passengers\":[1]}", CustomerMeta.class));
        if (o.getVehicles() == null) o.setVehicles(new Vehicle[]{new Vehicle(nextId++, "new")});
        if (o.getCartId() == null) o.setCartId(o.getId());
        o.setStatus("new");
        orders.put(o.getId(), o);
        pushOrder(o, "new", null, null, null);
        return o;
    }

    Order requestPickup(Order o, float lat, float lng) {
        if (!Arrays.asList("dispatched", "started", "no_show").contains(o.getStatus())) throw new Fail(409, "order is " + o.getStatus());
        beforePickup.put(o.getId(), o.getStatus());
        o.setStatus("req_pu");
        String route = "orders/" + o.getId();
        deliver(viewers(o), route, route, new CsmRequestPickup(o.getId(), System.currentTimeMillis(), lng, lat), null, null);
        pushOrder(o, "req_pickup", null, null, null);
        return o;
    }

    Order cancelPickup(Order o) {
        if (!o.getStatus().startsWith("req_pu")) throw new Fail(409, "no pickup request (order is " + o.getStatus() + ")");
        o.setStatus(beforePickup.getOrDefault(o.getId(), "started"));
        String route = "orders/" + o.getId();
        deliver(viewers(o), route, route, new CsmCancelPickup(o.getId(), System.currentTimeMillis()), null, null);
        pushOrder(o, "cancel_req_pu", null, null, null);
        return o;
    }

    Event customerMessage(Order o, String text) {
        CustomerContact cc = o.getCustomerContact();
        MsgString m = new MsgString(System.currentTimeMillis(), text);
        chat(new Identity(cc.getId(), cc.getName(), "customer"), "orders/" + o.getId(), m, null, null);
        return m;
    }

    Room newRoom(JsonObject body) {
        Room r = gson.fromJson(body, Room.class);
        r.id = nextId++;
        r.idx.key = "msgroom-" + r.id;
        r.idx.ts = r.idx.fts = System.currentTimeMillis();
        rooms.put(r.id, r);
        socket.roomAdded(r);
        return r;
    }

    // ---- chat

    Collection<User> members(String topic) {
        if (topic.startsWith("orders/")) return viewers(order(topic));
        Room r = topic.startsWith("msgrooms/") ? rooms.get(Long.parseLong(topic.substring(9))) : null;
        if (r == null) throw new Fail(404, "no topic " + topic);
        List<User> to = new ArrayList<>();
        for (User u : users.values()) if (member(r, u) != null) to.add(u);
        return to;
    }

    /** The member entry ("a:<id>", "d:<id>") of the user in the room, or null. */
    static String member(Room r, User u) {
        for (String m : r.idx.members) if (m.endsWith(":" + u.id)) return m;
        return null;
    }

    void chat(Identity sender, String topic, Event e, Socket.Conn c, Integer frameid) {
        Collection<User> to = members(topic);
        Room r = topic.startsWith("msgrooms/") ? rooms.get(Long.parseLong(topic.substring(9))) : null;
        if (c != null && !to.contains(c.user)) throw new Fail(403, "not a member of " + topic);
        if (r != null && ("closed".equals(r.idx.status) || "ro".equals(r.idx.status) && !member(r, c.user).startsWith("a:")))
            throw new Fail(403, "room is " + r.idx.status);
        MsgMeta meta = new MsgMeta(sender, topic.replaceFirst("s/", "-"), nextMsgId++);
        if (e instanceof MsgString) ((MsgString) e).setMeta(meta);
        else ((MsgAudio) e).setMeta(meta);
        topics.computeIfAbsent(topic, k -> new ArrayList<>()).add(e);
        deliver(to, topic, topic, e, c, frameid);
        if (r != null) {
            r.idx.ts = System.currentTimeMillis();
            if (r.idx.size == null || r.idx.size == 0) r.idx.fts = r.idx.ts;
            r.idx.size = r.idx.size == null ? 1 : r.idx.size + 1;
        }
    }

    static int msgid(Event e) {
        return (e instanceof MsgString ? ((MsgString) e).getMeta() : ((MsgAudio) e).getMeta()).getMsgid();
    }

    // ---- for tests and scripts: the admin calls over HTTPS (works from any class loader or process)

    /** e.g. admin("POST", "/admin/orders", "{}"); needs the hosts file and truststore settings of the tests. */
    public static String admin(String method, String path, String json) throws Exception {
        HttpsURLConnection http = (HttpsURLConnection) new URL("https://www.booking.example" + path).openConnection();
        http.setRequestMethod(method);
        if (json != null) {
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) { out.write(json.getBytes(StandardCharsets.UTF_8)); }
        }
        int code = http.getResponseCode();
        try (InputStream in = code < 400 ? http.getInputStream() : http.getErrorStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (code >= 400) throw new IllegalStateException(code + " " + body);
            return body;
        }
    }
}
