/*
 * Stand-in for the PayAnywhere SDK (a card reader and a payment gateway, which can't run here),
 * with only the members that PayAnywhereActivity calls. It keeps what it is given and which
 * screen it was asked for, for whoever drives it to read; it answers nothing by itself: the
 * customer's answer at the card reader comes through the callbacks that it keeps.
 */
package com.nabancard.sdkadvanced;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class CustomizeSDKAdvanced {

    /** The instance that getInstance gave last. */
    public static CustomizeSDKAdvanced instance;

    public final SDKAdvancedCallbacks callbacks;
    public String merchantId, loginId, username, password, applicationName, amount, invoice;
    public Drawable logoLandscape, logoPortrait, backgroundLandscape, backgroundPortrait;
    public boolean backgroundColorEnabled;
    /** "charge", "refund" or "void" once a screen was asked for. */
    public String screen;

    private CustomizeSDKAdvanced(SDKAdvancedCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public static CustomizeSDKAdvanced getInstance(Context context, SDKAdvancedCallbacks callbacks) {
        instance = new CustomizeSDKAdvanced(callbacks);
        return instance;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setMerchantLogoLandscapeDrawable(Drawable logo) {
        logoLandscape = logo;
    }

    public void setMerchantLogoPortraitDrawable(Drawable logo) {
        logoPortrait = logo;
    }

    public void setBackgroundColorEnabled(boolean enabled) {
        backgroundColorEnabled = enabled;
    }

    public void setLandscapeBackgroundDrawable(Drawable background) {
        backgroundLandscape = background;
    }

    public void setPortraitBackgroundDrawable(Drawable background) {
        backgroundPortrait = background;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public void showChargeScreen() {
        screen = "charge";
    }

    public void showRefundScreen() {
        screen = "refund";
    }

    public void showVoidScreen() {
        screen = "void";
    }
}
