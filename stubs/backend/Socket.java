// Backend stand-in: the WebSocket side of the app's backend (wss://messenger(-test).cabapp.example:5000/{role}/{id}/ws),
// speaking the frames of reactive.Frame ("ts:route:seq:frameid:data") with the app's own reactive events.
package backend;

import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import javax.net.ssl.SSLContext;

import reactive.*;

import static backend.Backend.Fail;
import static backend.Backend.Room;
import static backend.Backend.User;
import static backend.Backend.gson;

final class Socket extends WebSocketServer {
    private final Backend b;
    private final CountDownLatch started = new CountDownLatch(1);
    private Exception failed;

    /** One client socket: the user and role of its URL, the user once authenticated, its open streams. */
    static final class Conn {
        final WebSocket ws;
        final String role;
        final long urlUser;
        User user;
        boolean synced;
        final Map<String, Stream> streams = new HashMap<>();

        Conn(WebSocket ws, String role, long urlUser) { this.ws = ws; this.role = role; this.urlUser = urlUser; }

        void send(String route, long seq, Integer frameid, String data) {
            try {
                ws.send(System.currentTimeMillis() + ":" + route + ":" + seq + ":" + (frameid == null ? "" : frameid) + ":" + data);
            } catch (WebsocketNotConnectedException ignored) { }
        }
    }

    /** The message-room stream: items sent against StreamNext credit, live changes against StreamNextF credit. */
    static final class Stream {
        final String route;
        final int frameid;
        final boolean follow;
        int credit, frameCredit;
        final Deque<Room> past = new ArrayDeque<>(), live = new ArrayDeque<>();

        Stream(String route, int frameid, boolean follow) { this.route = route; this.frameid = frameid; this.follow = follow; }
    }

    Socket(Backend b, SSLContext ssl) {
        super(new InetSocketAddress(Backend.LOOPBACK, 5000));
        this.b = b;
        setWebSocketFactory(new DefaultSSLWebSocketServerFactory(ssl));
        setReuseAddr(true);
        setDaemon(true);
    }

    void listen() throws Exception {
        start();
        started.await();
        if (failed != null) throw failed;
    }

    @Override
    public void onStart() { started.countDown(); }

    @Override
    public void onError(WebSocket ws, Exception e) {
        if (ws == null && started.getCount() > 0) {
            failed = e;
            started.countDown();
        } else Backend.log("socket error %s", e);
    }

    @Override
    public void onOpen(WebSocket ws, ClientHandshake handshake) {
        String[] p = handshake.getResourceDescriptor().split("\\?")[0].split("/");
        if (p.length != 4 || !"ws".equals(p[3]) || !p[2].matches("\\d+")) {
            ws.close(1008, "bad path");
            return;
        }
        ws.setAttachment(new Conn(ws, p[1], Long.parseLong(p[2])));
        Backend.log("socket open %s", handshake.getResourceDescriptor());
    }

    @Override
    public void onClose(WebSocket ws, int code, String reason, boolean remote) {
        Conn c = ws.getAttachment();
        synchronized (b) {
            if (c != null && c.user != null) c.user.conns.remove(c);
        }
    }

    @Override
    public void onMessage(WebSocket ws, String text) {
        Conn c = ws.getAttachment();
        String[] f = text.split(":", 5);
        if (c == null || f.length < 5 || f[4].startsWith("x")) return;
        String route = f[1];
        Integer frameid = f[3].isEmpty() ? null : Integer.valueOf(f[3]);
        synchronized (b) {
            try {
                Object e = f[4].isEmpty() ? null : Event.unpickle(JsonParser.parseString(f[4].substring(1)));
                if (!(e instanceof Event)) throw new Fail(400, "not an event");
                handle(c, route, frameid, (Event) e);
            } catch (Fail x) {
                c.send(route, 0, frameid, new reactive.Error(x.code, x.getMessage()).toString());
            } catch (RuntimeException x) {
                c.send(route, 0, frameid, new reactive.Error(400, String.valueOf(x)).toString());
            }
        }
    }

    private void handle(Conn c, String route, Integer frameid, Event e) {
        if (e instanceof AuthDriver) {
            auth(c, frameid, (AuthDriver) e);
            return;
        }
        User me = c.user;
        if (me == null) throw new Fail(401, "not authenticated");
        if (e instanceof SkfSync) {
            long last = ((SkfSync) e).getLast(), top = last;
            for (String[] l : me.log) {
                long seq = Long.parseLong(l[0]);
                if (seq > last) {
                    c.send(l[1], seq, null, l[2]);
                    top = seq;
                }
            }
            c.synced = true;
            c.send("", 0, null, new SkfComplete(top).toString());
        } else if (e instanceof SkfCompleteAck) {
            me.acked = ((SkfCompleteAck) e).getLast();
        } else if (e instanceof OrdDispatch) {
            b.dispatch(me, b.order(route), ((OrdDispatch) e).getVehicles(), c, frameid);
        } else if (e instanceof OrdVehiclePlate) {
            b.setPlate(me, b.order(route), (OrdVehiclePlate) e, c, frameid);
        } else if (e instanceof DrvUpdateVehicle) {
            b.updateVehicle(me, b.order(route), ((DrvUpdateVehicle) e).getVehicle(), c, frameid);
        } else if (e instanceof DrvConfirmPUR) {
            b.confirmPickup(me, b.order(route), c, frameid);
        } else if (e instanceof DrvLocation) {
            DrvLocation l = (DrvLocation) e;
            if (!me.id.equals(Backend.vehicle(b.order(route), l.getOrderVehicleId()).getDriverId())) throw new Fail(403, "not your vehicle");
            b.locations.put(l.getOrderVehicleId(), l);
        } else if (e instanceof MsgString || e instanceof MsgAudio) {
            b.chat(new Identity(me.id, me.name, me.role), route, e, c, frameid);
        } else if (e instanceof MsgFeed) {
            feed(c, route, (MsgFeed) e);
        } else if (e instanceof OpenStream) {
            OpenStream o = (OpenStream) e;
            if (!"channellist".equals(o.getName()) || !route.startsWith("stream/msgrooms")) throw new Fail(404, "no stream " + o.getName());
            Stream s = new Stream(route, frameid, Boolean.TRUE.equals(o.getFollow()));
            for (Room r : b.rooms.values()) if (Backend.member(r, me) != null) s.past.add(r);
            c.streams.put(o.getName(), s);
            c.send(route, 0, frameid, new StreamStarted(s.past.size()).toString());
        } else if (e instanceof StreamNext || e instanceof StreamNextF) {
            boolean frames = e instanceof StreamNextF;
            String name = frames ? ((StreamNextF) e).getName() : ((StreamNext) e).getName();
            Stream s = c.streams.get(name);
            if (s == null) throw new Fail(404, "stream " + name + " not open");
            if (frames) s.frameCredit += ((StreamNextF) e).getSize();
            else s.credit += ((StreamNext) e).getSize();
            flush(c, s);
        } else if (e instanceof CloseStream) {
            Stream s = c.streams.remove(((CloseStream) e).getName());
            if (s != null) c.send(s.route, 0, s.frameid, new StreamEOF().toString());
            c.send(route, 0, frameid, new StreamEOF().toString());
        } else {
            throw new Fail(400, "unsupported " + e.getClass().getSimpleName());
        }
    }

    /** AuthDriver: the session's sid and token, of the URL's user and role; answered by Authenticated, then SkfSync. */
    private void auth(Conn c, Integer frameid, AuthDriver e) {
        Auth a = e.getAuthentication();
        Backend.Session s = a == null || a.getSid() == null ? null : b.sessions.get(a.getSid());
        User u = s == null ? null : b.users.get(s.userId);
        if (u == null || !s.secret.equals(a.getAuthToken()) || u.id != c.urlUser || !u.id.equals(e.getDriverId()) || !u.id.equals(a.getId()))
            throw new Fail(401, "not authenticated");
        if (!u.role.equals(c.role)) throw new Fail(403, "role " + c.role + " not allowed");
        if (a.getPushToken() != null) {
            u.mb_token_typ = a.getPushToken().getTyp();
            u.mb_token = a.getPushToken().getToken();
        }
        if (c.user == null) u.conns.add(c);
        c.user = u;
        c.send("", 0, frameid, new Authenticated(b.envCode, 143, Map.of("a.com.belvenex.manager", "143")).toString());
        c.send("", 0, null, new SkfSync(u.seq).toString());
    }

    /** MsgFeed: the topic's messages newer than max, and up to size older than min. */
    private void feed(Conn c, String topic, MsgFeed e) {
        if (!b.members(topic).contains(c.user)) throw new Fail(403, "not a member of " + topic);
        List<Event> all = b.topics.getOrDefault(topic, List.of()), older = new ArrayList<>();
        int min = e.getMin() == null ? Integer.MAX_VALUE : e.getMin(), max = e.getMax() == null ? Integer.MAX_VALUE : e.getMax();
        for (Event m : all) if (Backend.msgid(m) < min) older.add(m);
        int size = e.getSize() == null ? 10 : e.getSize();
        for (Event m : older.subList(Math.max(0, older.size() - size), older.size())) c.send(topic, 0, null, m.toString());
        for (Event m : all) if (Backend.msgid(m) > max) c.send(topic, 0, null, m.toString());
    }

    private static void flush(Conn c, Stream s) {
        List<Room> batch = new ArrayList<>();
        while (s.credit > 0 && !s.past.isEmpty()) { batch.add(s.past.poll()); s.credit--; }
        if (!batch.isEmpty()) c.send(s.route, 0, s.frameid, "x" + gson.toJson(batch));
        batch.clear();
        while (s.frameCredit > 0 && !s.live.isEmpty()) { batch.add(s.live.poll()); s.frameCredit--; }
        if (!batch.isEmpty()) c.send(s.route + "/h", 0, s.frameid, "x" + gson.toJson(batch));
    }

    /** A new room: followed streams of its members get it as a live item, as the app adds each live item as a row. */
    void roomAdded(Room r) {
        for (WebSocket ws : getConnections()) {
            Conn c = ws.getAttachment();
            if (c == null || c.user == null || Backend.member(r, c.user) == null) continue;
            for (Stream s : c.streams.values()) {
                if (!s.follow) continue;
                s.live.add(r);
                flush(c, s);
            }
        }
    }
}
