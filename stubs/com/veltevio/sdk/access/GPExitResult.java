// Stand-in for the channel SDK (sign-in and billing): not rebuilt here.
package com.veltevio.sdk.access;

public class GPExitResult {
    public int mResultCode;

    public GPExitResult(int code) {
        this.mResultCode = code;
    }
}
