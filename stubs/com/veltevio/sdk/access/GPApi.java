// Stand-in for the channel SDK (sign-in and billing): not rebuilt here.
package com.veltevio.sdk.access;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

public class GPApi {
    /** Login's answer when set; else 0 after a good init, 1 before. */
    public Integer loginAnswer;
    /** Set from test code alone: paid (0), not cancelled (4). */
    public boolean paid;
    public int exitAnswer = 1;
    public GPSDKGamePayment lastPayment;
    private boolean inited;
    private String token;
    private String uin;

    public void initSdk(Context context, String gameId, String key, IGPSDKInitObsv obsv) {
        this.inited = !TextUtils.isEmpty(gameId) && !TextUtils.isEmpty(key);
        obsv.onInitFinish(new GPSDKInitResult(this.inited ? 0 : 2));
    }

    public void login(Context context, IGPUserObsv obsv) {
        int code = this.loginAnswer != null ? this.loginAnswer : this.inited ? 0 : 1;
        if (code == 0) {
            this.token = UUID.randomUUID().toString();
            this.uin = String.valueOf(System.nanoTime());
        }
        obsv.onFinish(new GPUserResult(code));
    }

    public String getLoginToken() {
        return this.token;
    }

    public String getLoginUin() {
        return this.uin;
    }

    public String getAccountName() {
        return "玩家" + this.uin;
    }

    public void buy(GPSDKGamePayment payment, IGPPayObsv obsv) {
        this.lastPayment = payment;
        obsv.onPayFinish(new GPPayResult(this.paid ? 0 : 4));
    }

    public void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv obsv) {
        obsv.onUploadFinish(new GPUploadPlayerInfoResult(TextUtils.isEmpty(info.mPlayerId) ? 1 : 0));
    }

    public void exit(IGPExitObsv obsv) {
        obsv.onExitFinish(new GPExitResult(this.exitAnswer));
    }
}
