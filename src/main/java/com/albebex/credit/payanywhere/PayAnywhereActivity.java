/*
 * Bridges a card-payment request from a calling activity to the card-processing SDK and hands the
 * outcome back as a JSON result. onCreate reads the serialized CreditCardRequest and loads the
 * merchant credentials from default shared preferences, decrypting the stored password.
 * setupTransaction then configures the SDK singleton and opens the charge, refund or void screen.
 * The SDK reports back through the SDKAdvancedCallbacks methods, and each one builds a
 * CreditCardResponse, serializes it with Gson under the "response" extra, sets a
 * CreditCardInterface result code and finishes. amount, invoice and gson must be set in onCreate
 * before any callback runs, since the callbacks read them.
 */
package com.albebex.credit.payanywhere;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;

import com.albebex.creditcards.base.CreditCardInterface;
import com.albebex.creditcards.base.CreditCardRequest;
import com.albebex.creditcards.base.CreditCardResponse;
import com.albebex.creditcards.base.CreditCardTransactionType;
import com.albebex.crypto.UniqueID;
import com.albebex.crypto.UniqueKeyCrypto;
import com.google.gson.Gson;
import com.nabancard.sdkadvanced.CustomizeSDKAdvanced;
import com.nabancard.sdkadvanced.SDKAdvancedCallbacks;

public class PayAnywhereActivity extends FragmentActivity implements
        SDKAdvancedCallbacks {

    private CustomizeSDKAdvanced payAnywhereInstance;
    /**
     * amount and invoice come from the request and are echoed in the approved response; the
     * credential strings are empty when the preference is unset.
     */
    private String merchantID, userID, loginID, password, amount, invoice;
    private Gson gson;
    private SharedPreferences preferences;
    /**
     * Message used whenever the request carries no usable transaction type.
     */
    private String TRANS_TYPE_INVALID = "Transaction type is not valid or was not specified";
    private CreditCardTransactionType transType;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        CreditCardRequest ccr = (CreditCardRequest) getIntent()
                .getSerializableExtra(CreditCardInterface.INTENT_REQUEST);
        // A missing request leaves amount, invoice and transType null, so setupTransaction ends
        // the activity with the invalid-type error.
        if(ccr != null){
            // Float.toString gives the SDK its amount string, e.g. 12.5f becomes "12.5"; a null
            // amount stays null and setupTransaction skips it.
            amount = ccr.amount != null ? ccr.amount.toString() : null;
            invoice = ccr.invoice;
            transType = ccr.transType;            
        }
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        gson = new Gson();

        merchantID = preferences.getString(
                getString(R.string.key_payanywhere_merchantid), "");
        loginID = preferences.getString(
                getString(R.string.key_payanywhere_loginid), "");
        userID = preferences.getString(
                getString(R.string.key_payanywhere_userid), "");
        // Must run after preferences is assigned, because decryptPW reads it.
        password = decryptPW();

        // The activity is passed as the callback target, so the SDK's results arrive at the
        // callback methods below.
        payAnywhereInstance = CustomizeSDKAdvanced.getInstance(this,
                this);

        setupTransaction();
    }

    /**
     * Decrypts the stored password with a key derived from this device's ID and the iv_spec
     * string, the same pair PayAnywhereSettings encrypts with. Returns an empty string when no
     * password is stored or when key setup or decryption throws, so the SDK then receives ""
     * rather than null.
     */
    private String decryptPW() {
        String decrypted = "";
        try {
            UniqueKeyCrypto crypto = new UniqueKeyCrypto(
                    UniqueID.getID(this),
                    getString(R.string.iv_spec));
            String pw = preferences.getString(
                    getString(R.string.key_payanywhere_password), null);
            if (pw != null) {
                decrypted = crypto.decrypt(pw);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return decrypted;
    }

    // Set up transaction instance
    private void setupTransaction() {
        payAnywhereInstance.setMerchantId(merchantID);
        payAnywhereInstance.setLoginId(loginID);
        payAnywhereInstance.setUsername(userID);
        payAnywhereInstance.setPassword(password);
        payAnywhereInstance.setApplicationName(getString(R.string.app_name));
        payAnywhereInstance
                .setMerchantLogoLandscapeDrawable(getResources()
                        .getDrawable(R.drawable.logo_sm));
        payAnywhereInstance
                .setMerchantLogoPortraitDrawable(getResources()
                        .getDrawable(R.drawable.logo_sm));
        payAnywhereInstance.setBackgroundColorEnabled(false);
        payAnywhereInstance
                .setLandscapeBackgroundDrawable(getResources().getDrawable(
                        R.drawable.background_holo_hack));
        payAnywhereInstance
                .setPortraitBackgroundDrawable(getResources().getDrawable(
                        R.drawable.background_holo_hack));

        // Amount and invoice are passed only when the request supplied them; otherwise those SDK
        // setters are not called.
        if (amount != null) {
            payAnywhereInstance.setAmount(amount);
        }
        if (invoice != null) {
            payAnywhereInstance.setInvoice(invoice);
        }

        // A null type, or any type other than Sale, Refund or Void, finishes with
        // CREDIT_CARD_ERROR without showing an SDK screen.
        if (transType != null) {
            if (transType == CreditCardTransactionType.Sale) {
                payAnywhereInstance.showChargeScreen();
            } else if (transType == CreditCardTransactionType.Refund) {
                payAnywhereInstance.showRefundScreen();
            } else if (transType == CreditCardTransactionType.Void) {
                payAnywhereInstance.showVoidScreen();
            } else {
            	exitWithError();
            }
        } else {
            exitWithError();
        }
    }
    
    /**
     * Builds the success response from both SDK values and the original request. The SDK reference
     * becomes auth, and the amount is the request's own string, which is null if the request had
     * none. trans_type is the SDK's string, not the request enum.
     */
    @Override
    public void approvedTransaction(String message, String reference,
            String trans_type, String invoice_num, String card_type) {
    	
        CreditCardResponse response = new CreditCardResponse();
        response.message = message;
        response.transType = trans_type;
        response.amount = amount;
        response.cardType = card_type;
        response.auth = reference;
        // The request's invoice wins; the SDK's invoice_num is used only when the caller supplied
        // none.
        response.invoice = invoice != null ? invoice : invoice_num;
        response.result = CreditCardInterface.RESULT_SUCCESS;
        String jsonResponse = gson.toJson(response);

        Intent i = new Intent();
        i.putExtra("response", jsonResponse);
        setResult(CreditCardInterface.CREDIT_CARD_SUCCESS, i);
        finish();
    }

	/**
	 * A customer cancel is reported as an error, not a decline, with a fixed message and no
	 * transaction details.
	 */
	@Override
    public void cancelledTransaction() {
        CreditCardResponse response = new CreditCardResponse();
        response.message = "Transaction was cancelled by customer.";
        response.result = CreditCardInterface.RESULT_ERROR;
        
        String jsonResponse = gson.toJson(response);
    	
        Intent i = new Intent();
        i.putExtra("response", jsonResponse);
        setResult(CreditCardInterface.CREDIT_CARD_ERROR, i);
        finish();
    }

    /**
     * No result is set and the activity is not finished by this callback.
     */
    @Override
    public void mostRecentEmailTransaction(String email) {
    }

    /**
     * The SDK's response string is carried in code, and the CREDIT_CARD_DECLINE result code lets
     * callers tell declines apart from errors.
     */
    @Override
    public void declinedTransaction(String message, String response) {
        CreditCardResponse ccresponse = new CreditCardResponse();
        ccresponse.message = message;
        ccresponse.code = response;
        ccresponse.result = CreditCardInterface.RESULT_DECLINE;
        
        String jsonResponse = gson.toJson(ccresponse);
    	
        Intent i = new Intent();
        i.putExtra("response", jsonResponse);
        setResult(CreditCardInterface.CREDIT_CARD_DECLINE, i);
        finish();
    }

    /**
     * Also reached from setupTransaction during onCreate, in which case finish() runs before any
     * SDK screen opens.
     */
    private void exitWithError() {
    	CreditCardResponse response = new CreditCardResponse();
    	response.message = TRANS_TYPE_INVALID;
    	response.result = CreditCardInterface.RESULT_ERROR;
    	
    	String jsonResponse = gson.toJson(response);
    	
        Intent i = new Intent();
        i.putExtra("response", jsonResponse);
        setResult(CreditCardInterface.CREDIT_CARD_ERROR, i);
        finish();
    }

}
