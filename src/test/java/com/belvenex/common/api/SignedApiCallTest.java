package com.belvenex.common.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belvenex.common.utils.NetworkManager;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignedApiCallTest {

    /** The server side of the signature: HMAC-SHA256 chained over the reversed timestamp, sid and api key. */
    private static String expectedToken(String secret, Map<String, String> q) throws Exception {
        byte[] key = secret.getBytes(StandardCharsets.US_ASCII);
        for (String msg : new String[]{new StringBuilder(q.get("timestamp")).reverse().toString(), q.get("sid"), q.get("api_key")}) {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            key = mac.doFinal(msg.getBytes(StandardCharsets.US_ASCII));
        }
        return Base64.getUrlEncoder().withoutPadding().encodeToString(key);
    }

    @Test
    public void signedCallReachesServerWithValidSignatureAndParsesAnswer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/v1/suppliers/3", exchange -> {
            Map<String, String> q = new HashMap<>();
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
            }
            boolean valid;
            try {
                valid = "sid-1".equals(q.get("sid")) && "1".equals(q.get("av")) && q.get("locale") != null
                        && expectedToken("s3cret", q).equals(q.get("auth_token"));
            } catch (Exception e) {
                valid = false;
            }
            byte[] body = (valid ? "{\"id\":3,\"fleet_name\":{\"en\":\"Harbour Fleet\"},\"category\":\"van\"}" : "{}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(valid ? 200 : 401, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            AbstractApi.setAuth(new AuthCredentials("s3cret", "sid-1", "123123") {});
            SignedApiCall<SuppliersApi.Supplier> call = new SignedApiCall<>(SuppliersApi.Supplier.class);
            call.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
            call.path = "/api/v1/suppliers/3";
            CompletableFuture<Object> result = new CompletableFuture<>();
            call.addListeners(result::complete, result::complete);
            call.send(new NetworkManager(RuntimeEnvironment.getApplication()));

            Object answer = result.get(10, TimeUnit.SECONDS);
            assertTrue(String.valueOf(answer), answer instanceof SuppliersApi.Supplier);
            SuppliersApi.Supplier supplier = (SuppliersApi.Supplier) answer;
            assertEquals(3L, supplier.id);
            assertEquals("Harbour Fleet", supplier.fleet_name.get("en"));
            assertEquals("123123", call.queryParams.get("api_key"));
        } finally {
            server.stop(0);
            AbstractApi.setAuth(null);
        }
    }
}
