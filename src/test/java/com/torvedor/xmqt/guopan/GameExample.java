/*
 * Runs the game's side once, in call order, and prints each outcome. The sequence is init,
 * getConfig, login, a pay that must reach the channel, a pay rejected for its money, a role
 * upload, and exit. It resets no statics, so it uses whatever GPApi GPApiFactory already holds.
 */
package com.torvedor.xmqt.guopan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dratedex.middleware.*;
import com.dratedex.sdk.SDKCore;
import com.torvedor.xmqt.guopan.server.PayServer;
import com.veltevio.sdk.access.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

/** The game's part, a line a step; the README's example command runs it. */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    /**
     * T comes from the call site, so this one helper serves both Response<String> and
     * Response<Null>.
     */
    private static <T> Response<T> print(final String job) {
        return new Response<T>() {
            @Override
            public void onSuccess(T result) {
                System.out.println(job + " onSuccess: " + result);
            }

            @Override
            public void onFailure(String message) {
                System.out.println(job + " onFailure: " + message);
            }
        };
    }

    @Test
    public void play() throws Exception {
        PayServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IMiddleware sdk = SDKCore.getInstance();
        sdk.init(activity, "appkey");
        Config config = sdk.getConfig();
        System.out.println("getConfig: " + config.isSupportFloat() + " " + config.isSupportLogin() + " "
                + config.isSupportPay() + " " + config.isSupportSwitchAccount());
        sdk.login(print("login"));
        GPApi channel = GPApiFactory.getGPApi();
        sdk.pay(new Order("game-order-1", "60元宝", "充值60元宝", "600"), print("pay"));
        // Waits up to 400 × 25 ms, pumping the main looper, for the channel to get the payment. If
        // it never arrives, lastPayment stays null and the next print throws.
        for (int i = 0; i < 400 && channel.lastPayment == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("payment: " + channel.lastPayment.mItemPrice + " " + channel.lastPayment.mSerialNumber
                + " " + channel.lastPayment.mReserved);
        // "abc" fails the money check at once, so the toast can be read straight after without
        // pumping the looper.
        sdk.pay(new Order("game-order-2", "60元宝", null, "abc"), print("pay"));
        System.out.println("pay abc: " + ShadowToast.getTextOfLatestToast());
        sdk.submitPlayerInfo(new PlayerInfo("role-1", "勇者", "10", "3", "三区"), print("submitPlayerInfo"));
        System.out.println("tryExit: confirmed, the process ends");
        sdk.tryExit(activity);
    }
}
