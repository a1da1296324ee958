/*
 * Adapts the GP API from GPApiFactory to the IMiddleware contract through one shared instance.
 * init stores the activity, reads the app id, channel and game credentials into netMap and the
 * fields, then starts GP SDK initialisation; it must run before login or pay, since both use that
 * activity. A successful login adds the token and uid to netMap and passes it to SDKTools. pay
 * builds a query from netMap and the order, asks a server for an order, then opens the GP
 * purchase, and each GP callback reports through the stored Response objects.
 */
package com.dratedex.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.widget.Toast;

import com.veltevio.sdk.access.GPApiFactory;
import com.veltevio.sdk.access.GPExitResult;
import com.veltevio.sdk.access.GPPayResult;
import com.veltevio.sdk.access.GPSDKGamePayment;
import com.veltevio.sdk.access.GPSDKInitResult;
import com.veltevio.sdk.access.GPSDKPlayerInfo;
import com.veltevio.sdk.access.GPUploadPlayerInfoResult;
import com.veltevio.sdk.access.GPUserResult;
import com.veltevio.sdk.access.IGPExitObsv;
import com.veltevio.sdk.access.IGPPayObsv;
import com.veltevio.sdk.access.IGPSDKInitObsv;
import com.veltevio.sdk.access.IGPUploadPlayerInfoObsv;
import com.veltevio.sdk.access.IGPUserObsv;
import com.dratedex.middleware.Config;
import com.dratedex.middleware.IMiddleware;
import com.dratedex.middleware.Null;
import com.dratedex.middleware.Order;
import com.dratedex.middleware.PlayerInfo;
import com.dratedex.middleware.Response;
import com.dratedex.middleware.YW;
import com.dratedex.sdk.util.HttpTask;
import com.dratedex.sdk.util.IInfoListener;
import com.dratedex.sdk.util.SDKTools;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SDKCore implements IMiddleware {
    /**
     * Created lazily by getInstance on first call and reused afterwards, so netMap and the stored
     * responses persist across calls.
     */
    private static SDKCore instance = null;
    public String appid;
    private String client_secrect_key;
    private String gameId;
    /**
     * Set only when GP initialisation reports code 0, which lets initSDK skip later attempts after
     * a success but retry after a failure.
     */
    private boolean initSDKResult;
    Activity mContext;
    private YW.IExitStrategy mIExitStrategy;
    /**
     * login and pay replace these fields on each call, and the callbacks read them when they fire,
     * so results go to the most recent caller's response.
     */
    private Response<String> mLoginResponse;
    private Response<Null> mPayResponse;
    /**
     * Request parameters shared by login and pay: init adds appid, sdk_channel and channel_id, and
     * a successful login adds pToken and pUid.
     */
    private Map<String, String> netMap = new HashMap<String, String>();

    public interface IConfirmInterface {
        void onFnished();
    }

    public static SDKCore getInstance() {
        if (instance == null) {
            instance = new SDKCore();
        }
        return instance;
    }

    /**
     * Reads YW_APPID and YW_CHANNEL from manifest meta-data and the game id and client secret from
     * the channel params JSON. When that JSON is null, an error toast is shown and gameId and
     * client_secrect_key stay null, so initSDK passes nulls to the GP API.
     */
    private void getChannelAndAppid(Activity context) {
        this.appid = SDKTools.getMetaData(context, "YW_APPID");
        String sdk_channel = "sdkguopan";
        String channel_id = SDKTools.getMetaData(context, "YW_CHANNEL");
        this.netMap.put("appid", this.appid);
        this.netMap.put("sdk_channel", sdk_channel);
        this.netMap.put("channel_id", channel_id);
        JSONObject paramsJSON = SDKTools.getParamsJSONObject(context);
        if (paramsJSON == null) {
            Toast.makeText(this.mContext, "渠道参数读取出错！！！", Toast.LENGTH_LONG).show();
        } else {
            // optString yields an empty string rather than null when a key is absent.
            this.gameId = paramsJSON.optString("gameid");
            this.client_secrect_key = paramsJSON.optString("client_secret_key");
            System.out.println("gameId = " + this.gameId);
        }
    }

    @Override
    public void init(Activity context, String appkey) {
        this.mContext = context;
        getChannelAndAppid(context);
        initSDK(context);
    }

    @Override
    public Config getConfig() {
        Config config = new Config();
        config.setSupportFloat(true);
        config.setSupportLogin(true);
        config.setSupportPay(true);
        config.setSupportSwitchAccount(false);
        return config;
    }

    private void initSDK(Activity context) {
        // Initialisation runs only until one attempt succeeds, and login does not check this flag
        // first.
        if (!this.initSDKResult) {
            GPApiFactory.getGPApi().initSdk(context, this.gameId, this.client_secrect_key, new IGPSDKInitObsv() {
                @Override
                public void onInitFinish(GPSDKInitResult initResult) {
                    if (initResult.mInitErrCode == 0) {
                        SDKCore.this.initSDKResult = true;
                    }
                }
            });
        }
    }

    @Override
    public void login(Response<String> response) {
        this.mLoginResponse = response;
        GPApiFactory.getGPApi().login(this.mContext, new IGPUserObsv() {
            @Override
            public void onFinish(GPUserResult gpUserResult) {
                // Code 0 collects the token and uid, code 1 reports a failure, and any other code
                // returns without notifying the response.
                switch (gpUserResult.mErrCode) {
                    case 0:
                        String token = GPApiFactory.getGPApi().getLoginToken();
                        String uin = GPApiFactory.getGPApi().getLoginUin();
                        GPApiFactory.getGPApi().getAccountName();
                        SDKCore.this.netMap.put("pToken", token);
                        SDKCore.this.netMap.put("pUid", uin);
                        // handleLoginResult receives netMap after the token and uid are added, so
                        // it sees both the init entries and the login entries.
                        SDKTools.handleLoginResult(SDKCore.this.mContext, SDKCore.this.netMap, SDKCore.this.mLoginResponse);
                        return;
                    case 1:
                        if (SDKCore.this.mLoginResponse != null) {
                            SDKCore.this.mLoginResponse.onFailure("未知错误");
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        });
    }

    @Override
    public void pay(final Order order, Response<Null> payResponse) {
        this.mPayResponse = payResponse;
        final HttpTask httpTask = new HttpTask();
        // When the order cannot be added to netMap, a toast is shown, the response fails, and no
        // request is sent.
        if (!httpTask.addDataToMap(order, this.netMap)) {
            Toast.makeText(this.mContext, "支付参数异常", Toast.LENGTH_LONG).show();
            if (this.mPayResponse != null) {
                this.mPayResponse.onFailure("支付参数异常");
            }
            return;
        }
        String query = httpTask.montagingPayChar(this.netMap);
        String payHost = SDKTools.getMetaData(this.mContext, "YW_PAY_HOST");
        String payUrl = (payHost != null ? payHost : "https://api.paygate.example") + "/1.0/pay/order/unifiedorder?" + query;
        System.out.println("payUrl = " + payUrl);
        // The dialog cannot be cancelled by the user, so it stays up until onGetData dismisses it
        // or timeTast acts on it.
        final ProgressDialog dialog = ProgressDialog.show(this.mContext, "正在加载", "正在加载,请稍后", false, false);
        SDKTools.timeTast(this.mContext, dialog);
        httpTask.httpForNet(this.mContext, payUrl, new IInfoListener() {
            @Override
            public void onGetData(String data) {
                // Checks isShowing first because the dialog may already have been closed before
                // the reply arrives.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                System.out.println("data = " + data);
                Map<String, String> pMap = httpTask.analyzingPayData(data);
                // On an unparsable reply a toast is shown and the pay response fails.
                if (pMap != null) {
                    startPay(order, pMap);
                } else {
                    Toast.makeText(SDKCore.this.mContext, "服务器繁忙，请重试", Toast.LENGTH_LONG).show();
                    if (SDKCore.this.mPayResponse != null) {
                        SDKCore.this.mPayResponse.onFailure("服务器繁忙，请重试");
                    }
                }
            }
        });
    }

    /**
     * Sends a single item at one price: the original price and the selling price are the same, and
     * mReserved and mSerialNumber come from the "attach" and "order_id" entries of the server
     * reply.
     */
    final void startPay(Order order, Map<String, String> pMap) {
        GPSDKGamePayment payment = new GPSDKGamePayment();
        String detail;
        // A null or empty product description is replaced with a fixed default text.
        if (order.getProductDesc() == null || "".equals(order.getProductDesc())) {
            detail = "暂无描述";
        } else {
            detail = order.getProductDesc();
        }
        payment.mItemCount = 1;
        payment.mCurrentActivity = this.mContext;
        payment.mItemId = "torvedor";
        payment.mItemName = order.getProductName();
        // Order money is read as an integer in hundredths, so "650" becomes 650.00, then 650.0f,
        // and divides to 6.5.
        payment.mItemOrigPrice = getFloat2(order.getMoney()) / 100.0f;
        payment.mItemPrice = getFloat2(order.getMoney()) / 100.0f;
        payment.mPaymentDes = detail;
        payment.mReserved = pMap.get("attach");
        payment.mSerialNumber = pMap.get("order_id");
        GPApiFactory.getGPApi().buy(payment, new IGPPayObsv() {
            @Override
            public void onPayFinish(GPPayResult gpPayResult) {
                // Codes 0 and 7 both report success, code 4 reports a cancel failure, and any
                // other code reports a failure message.
                switch (gpPayResult.mErrCode) {
                    case 0:
                        if (SDKCore.this.mPayResponse != null) {
                            SDKCore.this.mPayResponse.onSuccess(new Null());
                            return;
                        }
                        return;
                    case 4:
                        if (SDKCore.this.mPayResponse != null) {
                            SDKCore.this.mPayResponse.onFailure("支付取消");
                            return;
                        }
                        return;
                    case 7:
                        if (SDKCore.this.mPayResponse != null) {
                            SDKCore.this.mPayResponse.onSuccess(new Null());
                            return;
                        }
                        return;
                    default:
                        if (SDKCore.this.mPayResponse != null) {
                            SDKCore.this.mPayResponse.onFailure("登录已失效");
                            return;
                        }
                        return;
                }
            }
        });
    }

    /**
     * Parses the text as an int, so a decimal or non-numeric string throws NumberFormatException.
     * setScale(2) on a whole number only adds two zero decimals and never needs rounding.
     */
    private float getFloat2(String num) {
        BigDecimal bg = new BigDecimal(Integer.parseInt(num));
        return bg.setScale(2).floatValue();
    }

    @Override
    public void submitPlayerInfo(PlayerInfo userExtraData, final Response<String> response) {
        // With no player info, the response is told it succeeded at once and nothing is uploaded.
        if (response != null && userExtraData == null) {
            response.onSuccess("游戏信息提交成功");
        }
        if (userExtraData != null) {
            GPSDKPlayerInfo gpsdkPlayerInfo = new GPSDKPlayerInfo();
            gpsdkPlayerInfo.mGameLevel = userExtraData.getRoleLevel();
            gpsdkPlayerInfo.mPlayerId = userExtraData.getRoleID();
            gpsdkPlayerInfo.mPlayerNickName = userExtraData.getRoleName();
            // A null server id is sent as the text "null".
            gpsdkPlayerInfo.mServerId = String.valueOf(userExtraData.getServerID());
            gpsdkPlayerInfo.mServerName = userExtraData.getServerName();
            GPApiFactory.getGPApi().uploadPlayerInfo(gpsdkPlayerInfo, new IGPUploadPlayerInfoObsv() {
                @Override
                public void onUploadFinish(final GPUploadPlayerInfoResult gpUploadPlayerInfoResult) {
                    // The upload result is handed to the UI thread before the response is called,
                    // because the response may touch views.
                    SDKCore.this.mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (gpUploadPlayerInfoResult.mResultCode == 0) {
                                if (response != null) {
                                    response.onSuccess("游戏信息提交成功");
                                }
                            } else if (response != null) {
                                response.onFailure("游戏信息提交失败");
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public void switchAccount(Response<String> response) {
    }

    @Override
    public void wxLoginCallBack(Intent intent) {
    }

    @Override
    public void wxLoginCallBack(Intent intent, Activity activity) {
    }

    @Override
    public void setExitStrategy(YW.IExitStrategy exitStrategy) {
        this.mIExitStrategy = exitStrategy;
    }

    @Override
    public void tryExit(Activity activity) {
        // Only result code 1 finishes the stored activity and ends the process, and every other
        // code leaves the game running.
        GPApiFactory.getGPApi().exit(new IGPExitObsv() {
            @Override
            public void onExitFinish(GPExitResult gpExitResult) {
                switch (gpExitResult.mResultCode) {
                    case 1:
                        SDKCore.this.mContext.finish();
                        System.exit(0);
                        return;
                    default:
                        return;
                }
            }
        });
    }

    @Override
    public void onActivityStart() {
    }

    @Override
    public void onActivityCreate(Activity activity) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onActivityResume() {
    }

    @Override
    public void onActivityPause() {
    }

    @Override
    public void onActivityReStart() {
    }

    @Override
    public void onActivityStop() {
    }

    @Override
    public void onActivityDestroy() {
    }
}
