// Stand-in for the channel SDK (sign-in and billing): not rebuilt here.
package com.veltevio.sdk.access;

public class GPUserResult {
    public int mErrCode;

    public GPUserResult(int code) {
        this.mErrCode = code;
    }
}
