/*
 * The result callback for HttpTask.httpForNet, called once per request.
 */
package com.dratedex.sdk.util;

/** Gets a reply's body on the main thread; null when the request failed. */
public interface IInfoListener {
    void onGetData(String data);
}
