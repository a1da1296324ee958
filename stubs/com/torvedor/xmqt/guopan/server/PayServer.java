// Stand-in for the game's pay server (not rebuilt here): it answers GET /1.0/pay/order/unifiedorder
// on 127.0.0.1 at the port that the manifest's YW_PAY_HOST names.
package com.torvedor.xmqt.guopan.server;

import android.net.Uri;
import android.text.TextUtils;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public class PayServer {
    public static final int PORT = 18931;
    private static final String[] REQUIRED = {"pToken", "pUid", "cp_order_id", "product_name", "money"};
    private static final AtomicLong ORDERS = new AtomicLong(System.currentTimeMillis());

    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/1.0/pay/order/unifiedorder", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Uri uri = Uri.parse(exchange.getRequestURI().toString());
                int status = 200;
                for (String key : REQUIRED) {
                    if (TextUtils.isEmpty(uri.getQueryParameter(key))) {
                        status = 400;
                    }
                }
                String reply = status != 200 ? "{\"error\":\"bad request\"}" : "{\"order_id\":\"GP" + ORDERS.incrementAndGet()
                        + "\",\"attach\":" + JSONObject.quote(uri.getQueryParameter("cp_order_id")) + "}";
                byte[] body = reply.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(status, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }
}
