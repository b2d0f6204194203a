// Stand-in for Firebase Messaging's FirebaseMessagingService (firebase-messaging), which the Maven
// registry doesn't serve: a push-host stand-in. No push service reaches it; a message or a new
// token arrives when something calls onMessageReceived or onNewToken on the running service.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
