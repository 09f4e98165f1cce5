package com.albebex.credit.payanywhere;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

public class PayAnywhereSettings extends PreferenceActivity {

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        addPreferencesFromResource(R.xml.payanywhere);

        Preference signup = findPreference(getString(R.string.key_credit_signup));
        if (signup != null) {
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
    }

}
