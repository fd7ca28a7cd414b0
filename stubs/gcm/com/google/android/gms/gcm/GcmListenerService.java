// Stand-in for Play services GCM (not served; a push host is not rebuilt): the listener service the
// app extends. A message reaches it by a test's own call to deliver.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {
    public void onMessageReceived(String from, Bundle data) {
    }

    /** Hands a push message to the service, as the push host would. */
    public final void deliver(String from, Bundle data) {
        onMessageReceived(from, data);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
