package com.qualatec.twOfflineSdk;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the SDK's redeem server (TwOfflineSDK.REDEEM_URL), which can't be had here: serves
 * POST /redeem on 127.0.0.1:80, where the hosts file maps twoffline.example. It holds a few codes,
 * each with its product, and redeems each once.
 */
public class RedeemServer implements AutoCloseable {
    private static final Map<String, String> CODES = Map.of(
            "0320859160573090", "100 coins",
            "0320859160573091", "Unlock all levels");
    private final Set<String> redeemed = ConcurrentHashMap.newKeySet();
    private final HttpServer server;

    public RedeemServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/redeem", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(body);
            byte[] bytes = answer(body.toString(StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    private String answer(String body) {
        try {
            String code = new JSONObject(body).optString("code");
            if (!CODES.containsKey(code)) {
                return new JSONObject().put("errorCode", 1).put("errorMsg", "unknown code").toString();
            }
            if (!redeemed.add(code)) {
                return new JSONObject().put("errorCode", 2).put("errorMsg", "code already redeemed").toString();
            }
            return new JSONObject().put("errorCode", 0).put("product", CODES.get(code)).toString();
        } catch (Exception e) {
            return "{\"errorCode\":3,\"errorMsg\":\"bad request\"}";
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
