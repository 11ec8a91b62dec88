// Stand-in for HMS Push Kit's HmsMessageService, which is not served: the service base class whose
// callbacks receive push messages and new tokens. Nothing delivers pushes on this machine.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
