/*
 * Saves each new Firebase instance-ID token into secure preferences under the key
 * "FIRE_BASE_TOKEN", overwriting the previously stored token.
 */
package com.lornetor.android.warehousecycle.firebase;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.preferences.secure.SecurePreferences;

public class FirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public final void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // Store the refreshed token under "FIRE_BASE_TOKEN"
        SecurePreferences.init(this);
        // SecurePreferences is initialised with this service as context before the editor for the
        // key is obtained.
        SecurePreferences.Editor pref = SecurePreferences.write("FIRE_BASE_TOKEN");
        pref.value = refreshedToken;
        pref.apply();
    }
}
