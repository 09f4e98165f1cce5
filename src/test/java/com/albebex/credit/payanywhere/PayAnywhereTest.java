/*
 * Checks how PayAnywhereActivity drives CustomizeSDKAdvanced and what result it returns. The setup
 * writes the merchant, login and user IDs straight into the default preferences. Then start builds
 * the activity for a given transaction type, and each test reads what reached the SDK, or plays a
 * reader callback and checks the result. Outcomes map to result codes: 1000 for approved, 1001 for
 * declined, and 1002 for cancelled or invalid. The password and sign-up tests go through the
 * settings screen with PayAnywhereExample's helpers.
 */
package com.albebex.credit.payanywhere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.albebex.creditcards.base.CreditCardInterface;
import com.albebex.creditcards.base.CreditCardRequest;
import com.albebex.creditcards.base.CreditCardTransactionType;
import com.google.gson.JsonParser;
import com.nabancard.sdkadvanced.CustomizeSDKAdvanced;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayAnywhereTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void storeCredentials() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // commit writes synchronously, so the IDs are in place before any activity's setup reads
        // them; no password is stored here.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.key_payanywhere_merchantid), "M-1")
                .putString(app.getString(R.string.key_payanywhere_loginid), "store")
                .putString(app.getString(R.string.key_payanywhere_userid), "clerk").commit();
    }

    private Activity start(CreditCardTransactionType type) {
        CreditCardRequest request = new CreditCardRequest();
        request.transType = type;
        request.amount = 12.5f;
        request.invoice = "INV-7";
        Intent intent = new Intent(app, PayAnywhereActivity.class)
                .putExtra(CreditCardInterface.INTENT_REQUEST, request);
        // setup runs create, start and resume, so the activity may already have set a result and
        // be finishing when it is returned.
        return Robolectric.buildActivity(PayAnywhereActivity.class, intent).setup().get();
    }

    private static void assertResult(Activity activity, int code, String json) {
        assertEquals(code, shadowOf(activity).getResultCode());
        // The expected text is parsed leniently, with bare names and single quotes, and objects
        // compare regardless of key order; quoted numbers such as '12.5' and '05' stay strings, so
        // the response must carry them as strings.
        assertEquals(JsonParser.parseString(json), JsonParser.parseString(
                shadowOf(activity).getResultIntent().getStringExtra("response")));
    }

    @Test
    public void saleOpensChargeScreenAndApprovalReturnsSuccess() {
        Activity activity = start(CreditCardTransactionType.Sale);
        CustomizeSDKAdvanced sdk = CustomizeSDKAdvanced.instance;
        // The amount 12.5f reaches the SDK as the text "12.5", and the application name is always
        // "PayAnywhere".
        assertEquals(Arrays.asList("charge", "M-1", "store", "clerk", "12.5", "INV-7", "PayAnywhere"),
                Arrays.asList(sdk.screen, sdk.merchantId, sdk.loginId, sdk.username, sdk.amount,
                        sdk.invoice, sdk.applicationName));
        // The expected JSON maps the reference to auth and echoes the card type, invoice and type,
        // while the amount comes from the request.
        sdk.callbacks.approvedTransaction("APPROVED", "A48", "Sale", "INV-7", "VISA");
        assertResult(activity, 1000, "{message:APPROVED,result:success,auth:A48,amount:'12.5',"
                + "cardType:VISA,invoice:INV-7,transType:Sale}");
    }

    @Test
    public void refundAndVoidOpenTheirScreens() {
        start(CreditCardTransactionType.Refund);
        assertEquals("refund", CustomizeSDKAdvanced.instance.screen);
        // Each start calls getInstance, which replaces the static instance, so this assertion
        // reads the void activity's SDK object.
        start(CreditCardTransactionType.Void);
        assertEquals("void", CustomizeSDKAdvanced.instance.screen);
    }

    @Test
    public void declineReturnsDecline() {
        Activity activity = start(CreditCardTransactionType.Sale);
        CustomizeSDKAdvanced.instance.callbacks.declinedTransaction("DECLINED", "05");
        assertResult(activity, 1001, "{message:DECLINED,code:'05',result:decline}");
    }

    @Test
    public void cancelReturnsError() {
        Activity activity = start(CreditCardTransactionType.Sale);
        CustomizeSDKAdvanced.instance.callbacks.cancelledTransaction();
        assertResult(activity, 1002, "{message:'Transaction was cancelled by customer.',result:error}");
    }

    @Test
    public void noRequestOrNoTypeReturnsInvalidType() {
        String invalid = "{message:'Transaction type is not valid or was not specified',result:error}";
        // An intent with no extras at all gets the same error as a request whose type is null.
        assertResult(Robolectric.buildActivity(PayAnywhereActivity.class).setup().get(), 1002, invalid);
        assertResult(start(null), 1002, invalid);
        // This passes only if the last SDK object was asked for no screen, so an invalid request
        // must not open one.
        assertNull(CustomizeSDKAdvanced.instance.screen);
    }

    @Test
    public void passwordIsStoredEncryptedAndReachesTheSdk() {
        PayAnywhereSettings settings = Robolectric.setupActivity(PayAnywhereSettings.class);
        PayAnywhereExample.enter(settings, R.string.key_payanywhere_password, "s3cret");
        // The fallback is the typed password, so this also fails if nothing was stored at all.
        assertNotEquals("s3cret", PreferenceManager.getDefaultSharedPreferences(app)
                .getString(app.getString(R.string.key_payanywhere_password), "s3cret"));
        start(CreditCardTransactionType.Sale);
        // The activity turns the stored value back into the typed text before handing it to the
        // SDK.
        assertEquals("s3cret", CustomizeSDKAdvanced.instance.password);
    }

    @Test
    public void signUpOpensTheSiteInTheBrowser() {
        PayAnywhereSettings settings = Robolectric.setupActivity(PayAnywhereSettings.class);
        PayAnywhereExample.click(settings, R.string.key_credit_signup);
        // This takes the oldest intent the settings activity started; if the click started nothing
        // it is null and the next line throws.
        Intent web = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("http://www.payanywhere.com/"), web.getData());
    }
}
