/*
 * The game holds one adapter through this interface and calls init with its activity and app key.
 * It then reads getConfig to see which features exist, and uses login, pay, role upload, account
 * switch and exit. Results come back through Response callbacks, with pay's success given as a
 * Null. The remaining methods forward the activity's lifecycle events.
 */
package com.dratedex.middleware;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/** What the game calls on a channel adapter. */
public interface IMiddleware {
    void init(Activity context, String appkey);

    Config getConfig();

    void login(Response<String> response);

    void pay(Order order, Response<Null> payResponse);

    void submitPlayerInfo(PlayerInfo userExtraData, Response<String> response);

    void switchAccount(Response<String> response);

    void wxLoginCallBack(Intent intent);

    void wxLoginCallBack(Intent intent, Activity activity);

    void setExitStrategy(YW.IExitStrategy exitStrategy);

    void tryExit(Activity activity);

    void onActivityStart();

    void onActivityCreate(Activity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Configuration newConfig);

    void onActivityResume();

    void onActivityPause();

    void onActivityReStart();

    void onActivityStop();

    void onActivityDestroy();
}
