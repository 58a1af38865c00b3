/*
 * Stand-in for Firebase's instance id service (no served Firebase version holds it): when Android
 * starts the registered service for its com.google.firebase.INSTANCE_ID_EVENT, the token is new or
 * rotated, and the subclass hears it through onTokenRefresh().
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
