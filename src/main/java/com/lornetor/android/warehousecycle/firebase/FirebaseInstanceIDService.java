package com.lornetor.android.warehousecycle.firebase;

import com.b.a.a_2;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseInstanceIDService extends FirebaseInstanceIdService {

    /**
     * Runs whenever the instance ID token changes, so the stored value always follows the latest
     * token.
     */
    @Override
    public final void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().b();
        // Store the refreshed token under "FIRE_BASE_TOKEN"
        a_2.a(this);
        a_2.c pref = a_2.b("FIRE_BASE_TOKEN");
        pref.a = refreshedToken;
        pref.a();
    }
}
