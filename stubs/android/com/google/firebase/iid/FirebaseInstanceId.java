/*
 * Stand-in for Firebase's instance ID client (the version the app calls is not served): holds the
 * token that the last refresh delivered to FirebaseInstanceIdService.
 */
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
