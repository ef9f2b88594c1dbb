package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Test;

import java.net.URI;
import java.net.URL;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import reactive.Auth;
import reactive.AuthDriver;
import reactive.Authenticated;
import reactive.Frame;

/** The backend stand-in's wire as the app reaches it: its host names through the hosts file, its TLS through the
 *  truststore (surefire's argLine), a REST login, then the socket's AuthDriver answered with Authenticated. */
public class BackendWireTest {
    @Test
    public void loginOverHttpsThenSocketAuthenticates() throws Exception {
        Backend.start();
        JsonObject manager = JsonParser.parseString(new String(new URL("https://www.booking.example/api/v1/fleet/login?mobile=91230000&country_code=HK&password="
                + Backend.hash("manager1")).openStream().readAllBytes())).getAsJsonObject();

        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        WebSocketClient socket = new WebSocketClient(new URI("wss://messenger.cabapp.example:5000/manager/100/ws?udid=test")) {
            @Override public void onOpen(ServerHandshake handshake) { }
            @Override public void onMessage(String message) { received.add(message); }
            @Override public void onClose(int code, String reason, boolean remote) { }
            @Override public void onError(Exception e) { received.add("error " + e); }
        };
        socket.setSocketFactory(SSLContext.getDefault().getSocketFactory());
        assertTrue(socket.connectBlocking(10, TimeUnit.SECONDS));
        Frame auth = new Frame(new AuthDriver(100L).setAuthentication(new Auth().setId(100L).setRole("manager").setSupplierId(10L)
                .setAuthToken(manager.get("auth_token").getAsString()).setSid(manager.get("session_id").getAsString())));
        socket.send(auth.writeData());

        Frame answer = new Frame(received.poll(10, TimeUnit.SECONDS));
        assertEquals(auth.frameid, answer.frameid);
        assertTrue(answer.readData() instanceof Authenticated);
        socket.closeBlocking();
    }
}
