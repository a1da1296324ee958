// Stand-in for the channel SDK (sign-in and billing): not rebuilt here.
package com.veltevio.sdk.access;

public class GPPayResult {
    public int mErrCode;

    public GPPayResult(int code) {
        this.mErrCode = code;
    }
}
