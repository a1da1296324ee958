/*
 * Robolectric tests that drive SDKCore through IMiddleware against GPApiFactory's GPApi and a
 * local PayServer. Each test starts fresh and steers outcomes through GPApi's public fields. It
 * checks what reached the game through Rec, and what reached the channel through lastPayment. A
 * pay finishes only after the main looper runs, so the pay tests pump it until the latest dialog
 * closes.
 */
package com.dratedex.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dratedex.middleware.*;
import com.sun.net.httpserver.HttpServer;
import com.torvedor.xmqt.guopan.server.PayServer;
import com.veltevio.sdk.access.*;

import java.lang.reflect.Field;
import java.util.*;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SDKCoreTest {
    /**
     * PayServer binds a fixed port, so tearDown must stop this server before the next test starts
     * another.
     */
    private HttpServer server;
    private Activity activity;
    private GPApi api;
    private SDKCore core;

    /** Keeps each result, or "fail:" and the message. */
    static class Rec<T> implements Response<T> {
        /**
         * Successes and failures share one list in arrival order, so a test can assert a mixed
         * sequence.
         */
        final List<Object> got = new ArrayList<Object>();

        @Override
        public void onSuccess(T result) {
            this.got.add(result);
        }

        @Override
        public void onFailure(String message) {
            this.got.add("fail:" + message);
        }
    }

    /** A new adapter and channel SDK, as in a new process. */
    @Before
    public void setUp() throws Exception {
        // Both statics are reset before getInstance and init, so no adapter or GPApi state carries
        // over between tests.
        setStatic(SDKCore.class, "instance", null);
        setStatic(GPApiFactory.class, "API", new GPApi());
        this.api = GPApiFactory.getGPApi();
        this.server = PayServer.start();
        this.activity = Robolectric.buildActivity(Activity.class).setup().get();
        this.core = SDKCore.getInstance();
        this.core.init(this.activity, "appkey");
    }

    @After
    public void tearDown() {
        this.server.stop(0);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until the pay reply has dismissed the dialog. */
    private static void awaitDialogGone() throws InterruptedException {
        // The loop runs at most 400 rounds of 25 ms, about 10 s. Each sleep gives background work
        // time to post, and idle() then runs what was posted to the main thread.
        for (int i = 0; i < 400 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private JSONObject login() throws Exception {
        Rec<String> login = new Rec<String>();
        this.core.login(login);
        // This assumes login answers synchronously; a failure string would make the JSON parse
        // throw.
        return new JSONObject((String) login.got.get(0));
    }

    @Test
    public void initReadsManifestAndParamsAndInitsChannel() throws Exception {
        JSONObject json = login();
        assertEquals("20481", json.getString("appid"));
        assertEquals("guopan", json.getString("channel_id"));
    }

    @Test
    public void getConfigSupportsAllButSwitchAccount() {
        Config config = this.core.getConfig();
        assertTrue(config.isSupportFloat() && config.isSupportLogin() && config.isSupportPay());
        assertFalse(config.isSupportSwitchAccount());
    }

    @Test
    public void loginHandsTokenToGameOrFails() throws Exception {
        JSONObject json = login();
        assertEquals("sdkguopan", json.getString("sdk_channel"));
        assertEquals(this.api.getLoginToken(), json.getString("pToken"));
        assertEquals(this.api.getLoginUin(), json.getString("pUid"));
        // Forces GPApi's failure code 1, after which exactly one failure and no success is
        // expected.
        this.api.loginAnswer = 1;
        Rec<String> failed = new Rec<String>();
        this.core.login(failed);
        assertEquals(Arrays.asList("fail:未知错误"), failed.got);
    }

    @Test
    public void payAfterLoginCarriesServerOrderToChannel() throws Exception {
        // PayServer answers 400 unless the query has pToken and pUid, which login provides.
        login();
        Rec<Null> pay = new Rec<Null>();
        this.core.pay(new Order("g-1", "60元宝", null, "600"), pay);
        awaitDialogGone();
        GPSDKGamePayment first = this.api.lastPayment;
        assertEquals("g-1", first.mReserved);
        // 600 fen is expected to reach the channel as a price of 6.0.
        assertEquals(6.0f, first.mItemPrice, 0f);
        // With paid false, the first buy answered 4, a failure. Setting it to true makes the next
        // buy answer 0, a Null success.
        this.api.paid = true;
        this.core.pay(new Order("g-2", "60元宝", "充值", "600"), pay);
        awaitDialogGone();
        // PayServer's counter gives every request a new order_id, so each payment should carry its
        // own serial number.
        assertNotEquals(first.mSerialNumber, this.api.lastPayment.mSerialNumber);
        assertEquals("fail:支付取消", pay.got.get(0));
        assertTrue(pay.got.get(1) instanceof Null);
    }

    @Test
    public void payRejectsBadOrderBeforeAnyRequest() {
        Rec<Null> bad = new Rec<Null>();
        this.core.pay(new Order("g-3", "60元宝", null, "6.5"), bad);
        this.core.pay(new Order("g-4", "", null, "600"), bad);
        // Both orders fail HttpTask.addDataToMap's check: "6.5" for its money and g-4 for its
        // empty name. So both fail at once, and no dialog appears.
        assertEquals(Arrays.asList("fail:支付参数异常", "fail:支付参数异常"), bad.got);
        assertEquals("支付参数异常", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void payShowsBusyWhenServerFailsOrIsAbsent() throws Exception {
        // no login, no token: the server answers an error
        Rec<Null> busy = new Rec<Null>();
        this.core.pay(new Order("g-5", "60元宝", null, "600"), busy);
        awaitDialogGone();
        assertEquals("服务器繁忙，请重试", ShadowToast.getTextOfLatestToast());
        // A stopped server makes the connection fail, and the test expects the same busy failure
        // as for the 400 before it.
        this.server.stop(0);
        login();
        this.core.pay(new Order("g-6", "60元宝", null, "600"), busy);
        awaitDialogGone();
        assertEquals(Arrays.asList("fail:服务器繁忙，请重试", "fail:服务器繁忙，请重试"), busy.got);
        assertNull(this.api.lastPayment);
    }

    @Test
    public void submitPlayerInfoReportsUpload() {
        Rec<String> withId = new Rec<String>();
        this.core.submitPlayerInfo(new PlayerInfo("r1", "勇者", "10", "3", "三区"), withId);
        // GPApi answers 1 for an empty player id, so an empty role ID should fail.
        assertEquals(Arrays.asList("游戏信息提交成功"), withId.got);
        Rec<String> noId = new Rec<String>();
        this.core.submitPlayerInfo(new PlayerInfo("", "勇者", "10", "3", "三区"), noId);
        assertEquals(Arrays.asList("fail:游戏信息提交失败"), noId.got);
    }

    @Test
    public void tryExitWithoutConfirmKeepsRunning() {
        // Set to 0 here; GameExample keeps the default 1 and expects the process to end.
        this.api.exitAnswer = 0;
        this.core.tryExit(this.activity);
        assertFalse(this.activity.isFinishing());
    }
}
