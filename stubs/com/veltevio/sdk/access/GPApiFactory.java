// Stand-in for the channel SDK (sign-in and billing): not rebuilt here.
package com.veltevio.sdk.access;

public class GPApiFactory {
    private static GPApi API = new GPApi();

    public static GPApi getGPApi() {
        return API;
    }
}
