/*
 * Builds, sends and reads the pay request. An Order is checked and copied into a parameter map,
 * and the map is joined into a URL-encoded query. The URL is fetched on a worker thread, with the
 * result posted to the main thread. The JSON reply is then flattened into a string map.
 */
package com.dratedex.sdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dratedex.middleware.Order;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONObject;

public class HttpTask {
    /** False when a value is empty or money isn't whole fen above 0. */
    public boolean addDataToMap(Order order, Map<String, String> map) {
        // Money must be one to nine digits with no leading zero: "600" passes, while "0", "6.5"
        // and "abc" fail. A null money becomes the text "null" and fails.
        if (TextUtils.isEmpty(order.getOrderId()) || TextUtils.isEmpty(order.getProductName())
                || !String.valueOf(order.getMoney()).matches("[1-9][0-9]{0,8}")) {
            // The method returns before any put, so a rejected order leaves the map unchanged.
            return false;
        }
        map.put("cp_order_id", order.getOrderId());
        map.put("product_name", order.getProductName());
        map.put("money", order.getMoney());
        return true;
    }

    /** The map as a URL-encoded query. */
    public String montagingPayChar(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // A '&' goes before every pair except the first. An empty map gives "", and the pairs
            // follow the map's iteration order.
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), StandardCharsets.UTF_8));
        }
        return sb.toString();
    }

    /** A GET off the main thread; the body, or null, goes to the listener on it. */
    public void httpForNet(Context context, final String url, final IInfoListener listener) {
        // The handler is bound to the main looper, so the listener runs on the main thread
        // whichever thread calls.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    if (conn.getResponseCode() == 200) {
                        try (InputStream in = conn.getInputStream()) {
                            // The \A delimiter reads the whole body as one token. An empty body
                            // makes next() throw, which also ends as null.
                            body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                        }
                    }
                } catch (Exception e) {
                    // body stays null
                }
                // A final copy is needed because body is reassigned and the Runnable can only
                // capture a final variable.
                final String data = body;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onGetData(data);
                    }
                });
            }
        }).start();
    }

    /** The reply's fields; null when it isn't a JSON object. */
    public Map<String, String> analyzingPayData(String data) {
        try {
            JSONObject json = new JSONObject(data);
            Map<String, String> map = new HashMap<String, String>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }
}
