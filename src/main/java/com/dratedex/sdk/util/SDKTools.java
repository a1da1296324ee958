/*
 * Reads the channel's settings from the manifest and the assets, turns a login's fields into the
 * JSON the game gets, and schedules a timed dialog close. The methods are static and keep no
 * state. Both readers return null instead of throwing, so callers must check the result.
 */
package com.dratedex.sdk.util;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dratedex.middleware.Response;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONObject;

public class SDKTools {
    /**
     * Only these five keys reach the login JSON; any other entry in netMap is dropped.
     */
    private static final String[] LOGIN_KEYS = {"appid", "sdk_channel", "channel_id", "pToken", "pUid"};

    /** The manifest's meta-data as text, whatever type aapt gave it; null when absent. */
    public static String getMetaData(Context context, String name) {
        Bundle metaData = null;
        try {
            metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // no meta-data then
        }
        Object value = metaData == null ? null : metaData.get(name);
        // An integer value such as 5 comes back as the text "5".
        return value == null ? null : String.valueOf(value);
    }

    /** The channel parameters; null when the file is missing or isn't JSON. */
    public static JSONObject getParamsJSONObject(Context context) {
        try (InputStream in = context.getAssets().open("sdk_params.json")) {
            // The \A delimiter reads the whole file as one token. A missing file, an empty file
            // and non-JSON content all end in the catch.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            return null;
        }
    }

    /** The login values as one JSON object, for the game's server to verify. */
    public static void handleLoginResult(Context context, Map<String, String> netMap, Response<String> response) {
        // With no callback nothing is computed. The method never calls onFailure.
        if (response == null) {
            return;
        }
        Map<String, String> login = new HashMap<String, String>();
        for (String key : LOGIN_KEYS) {
            login.put(key, netMap.get(key));
        }
        response.onSuccess(new JSONObject(login).toString());
    }

    /** Dismisses the dialog 15 s later on the main thread, if it is still showing. */
    public static void timeTast(Context context, final Dialog dialog) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // This check skips a dialog that was already dismissed before the 15000 ms
                // elapsed.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, 15000);
    }
}
