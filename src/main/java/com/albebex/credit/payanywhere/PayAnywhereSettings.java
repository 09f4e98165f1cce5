/*
 * Preference screen for the merchant credentials that PayAnywhereActivity reads from default
 * shared preferences. It inflates the payanywhere XML, makes the signup entry open a web page, and
 * intercepts edits to the password entry so that only its encrypted form is stored.
 */
package com.albebex.credit.payanywhere;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.albebex.crypto.UniqueID;
import com.albebex.crypto.UniqueKeyCrypto;

public class PayAnywhereSettings extends PreferenceActivity {

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        addPreferencesFromResource(R.xml.payanywhere);

        Preference signup = findPreference(getString(R.string.key_credit_signup));
        if (signup != null) {
            // Returning false from this listener leaves the click unhandled, so the normal
            // preference click handling still runs after the browser intent is started.
            signup.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                @Override
                public boolean onPreferenceClick(Preference p) {
                    String url = "http://www.payanywhere.com/";
                    Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(web);
                    return false;
                }
            });
        }

        Preference password = findPreference(getString(R.string.key_payanywhere_password));
        if (password != null) {
            // The typed text is encrypted with the same device-derived key and iv_spec that
            // decryptPW uses, then written with setText. Returning false discards the plain value
            // the dialog would otherwise save. If encryption throws, nothing is written and the
            // previously stored value stays.
            password.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference p, Object typed) {
                    try {
                        UniqueKeyCrypto crypto = new UniqueKeyCrypto(
                                UniqueID.getID(PayAnywhereSettings.this),
                                getString(R.string.iv_spec));
                        ((EditTextPreference) p).setText(crypto.encrypt(typed.toString()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });
        }
    }

}
