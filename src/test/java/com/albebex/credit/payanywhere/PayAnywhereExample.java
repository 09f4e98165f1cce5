/*
 * Runs one payment from start to finish under Robolectric. It types the credentials into the
 * settings screen's dialogs, then starts PayAnywhereActivity with a request built from -D system
 * properties, where each property overrides a default. Last, it plays the card reader's answer
 * through the callbacks that the activity handed to CustomizeSDKAdvanced. The credentials must be
 * entered before the activity is built, and the test reaches the SDK object the activity set up
 * through its static instance field. The result is printed, not asserted.
 */
package com.albebex.credit.payanywhere;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.provider.Settings;
import android.widget.ListView;

import com.albebex.creditcards.base.CreditCardInterface;
import com.albebex.creditcards.base.CreditCardRequest;
import com.albebex.creditcards.base.CreditCardTransactionType;
import com.nabancard.sdkadvanced.CustomizeSDKAdvanced;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Robolectric plays the Android host. The merchant enters the credentials in the
 * settings, a point-of-sale app asks for a transaction, and the card reader answers through
 * the SDK stand-in. Run as the README says: mvn -q test -Dtest=PayAnywhereExample -Dtrans=Sale ...
 */
@RunWith(RobolectricTestRunner.class)
public class PayAnywhereExample {

    @Test
    public void run() {
        // PayAnywhereTest's setup puts the same ID, so both runs have one device ID before any
        // screen is built.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // The credentials go through the settings dialogs, not straight into preferences, so the
        // screen's own saving logic runs; PayAnywhereTest shows the password is not stored as
        // typed.
        PayAnywhereSettings settings = Robolectric.setupActivity(PayAnywhereSettings.class);
        enter(settings, R.string.key_payanywhere_merchantid, prop("merchant", "M-1001"));
        enter(settings, R.string.key_payanywhere_loginid, prop("login", "store1"));
        enter(settings, R.string.key_payanywhere_userid, prop("user", "clerk"));
        enter(settings, R.string.key_payanywhere_password, prop("password", "s3cret"));

        String trans = prop("trans", "Sale");
        CreditCardRequest request = new CreditCardRequest();
        // An empty -Dtrans gives a null type, which the activity answers with the invalid-type
        // error; a name that is not in the enum makes valueOf throw IllegalArgumentException and
        // fails the run.
        request.transType = trans.isEmpty() ? null : CreditCardTransactionType.valueOf(trans);
        // "12.50" parses to 12.5f, and the SDK then gets "12.5", as PayAnywhereTest expects.
        request.amount = Float.valueOf(prop("amount", "12.50"));
        request.invoice = prop("invoice", "INV-1");
        Intent intent = new Intent(settings, PayAnywhereActivity.class)
                .putExtra(CreditCardInterface.INTENT_REQUEST, request);
        PayAnywhereActivity activity =
                Robolectric.buildActivity(PayAnywhereActivity.class, intent).setup().get();

        CustomizeSDKAdvanced sdk = CustomizeSDKAdvanced.instance;
        System.out.println("SDK screen: " + sdk.screen + ", merchant: " + sdk.merchantId
                + ", login: " + sdk.loginId + ", user: " + sdk.username + ", password: "
                + sdk.password + ", amount: " + sdk.amount + ", invoice: " + sdk.invoice);
        // If the activity already finished during setup, for example on a null type, it has set
        // its result and opened no SDK screen, so no reader answer is sent.
        if (!activity.isFinishing()) {
            String reader = prop("reader", "approve");
            if (reader.equals("approve")) {
                // The requested type and the invoice the SDK was given are echoed back as the
                // reader's approval data.
                sdk.callbacks.approvedTransaction("APPROVED", "A4821", trans, sdk.invoice, "VISA");
            } else if (reader.equals("decline")) {
                sdk.callbacks.declinedTransaction("DECLINED", "05");
            } else {
                // Any reader value other than approve or decline is played as the customer
                // cancelling.
                sdk.callbacks.cancelledTransaction();
            }
        }
        System.out.println("Result code: " + shadowOf(activity).getResultCode());
        System.out.println("Response: " + shadowOf(activity).getResultIntent().getStringExtra("response"));
    }

    private static String prop(String name, String fallback) {
        // The fallback applies only when the property is absent; a property set to an empty string
        // stays empty.
        return System.getProperty(name, fallback);
    }

    /** Clicks the settings entry keyed by the string resource key, as the merchant does. */
    static void click(PreferenceActivity settings, int key) {
        // Every row is tested and each match is clicked, without stopping at the first; the cast
        // assumes every row is a Preference.
        ListView list = settings.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (settings.getString(key).equals(((Preference) list.getItemAtPosition(i)).getKey())) {
                // With a null view and the position as the id, this acts as a tap on the row,
                // which for an EditTextPreference opens its dialog.
                list.performItemClick(null, i, i);
            }
        }
    }

    /** Types text into the field's dialog and confirms it with OK. */
    static void enter(PreferenceActivity settings, int key, String text) {
        click(settings, key);
        // The dialog exists only because click opened it just before; without that call getDialog
        // gives nothing to press OK on.
        EditTextPreference field = (EditTextPreference) settings.findPreference(settings.getString(key));
        field.getEditText().setText(text);
        ((AlertDialog) field.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper, so the value is saved and the dialog dismissed
        // before the next field is entered.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
