/*
 * Stand-in for Firebase's instance id, a push service that cannot be had here: it hands out one
 * random token for this install and logs each hand-out under the tag "FirebaseInstanceId".
 */
package com.google.firebase.iid;

import android.util.Log;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private String token;

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        Log.d("FirebaseInstanceId", "token handed out: " + token);
        return token;
    }
}
