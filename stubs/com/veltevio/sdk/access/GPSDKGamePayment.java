// Stand-in for the channel SDK (sign-in and billing): not rebuilt here.
package com.veltevio.sdk.access;

import android.app.Activity;

public class GPSDKGamePayment {
    public int mItemCount;
    public Activity mCurrentActivity;
    public String mItemId;
    public String mItemName;
    public float mItemOrigPrice;
    public float mItemPrice;
    public String mPaymentDes;
    public String mReserved;
    public String mSerialNumber;
}
