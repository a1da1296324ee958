/*
 * Four independent feature flags that an adapter sets and the game reads through
 * IMiddleware.getConfig. Each flag starts false, so a feature that is never set reads as
 * unsupported. SDKCoreTest expects float, login and pay to be on and account switching to be off.
 */
package com.dratedex.middleware;

/** What the channel supports, for the game to read. */
public class Config {
    private boolean supportFloat;
    private boolean supportLogin;
    private boolean supportPay;
    private boolean supportSwitchAccount;

    public boolean isSupportFloat() {
        return this.supportFloat;
    }

    public void setSupportFloat(boolean supportFloat) {
        this.supportFloat = supportFloat;
    }

    public boolean isSupportLogin() {
        return this.supportLogin;
    }

    public void setSupportLogin(boolean supportLogin) {
        this.supportLogin = supportLogin;
    }

    public boolean isSupportPay() {
        return this.supportPay;
    }

    public void setSupportPay(boolean supportPay) {
        this.supportPay = supportPay;
    }

    public boolean isSupportSwitchAccount() {
        return this.supportSwitchAccount;
    }

    public void setSupportSwitchAccount(boolean supportSwitchAccount) {
        this.supportSwitchAccount = supportSwitchAccount;
    }
}
