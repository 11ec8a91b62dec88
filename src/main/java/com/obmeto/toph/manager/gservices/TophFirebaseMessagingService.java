package com.obmeto.toph.manager.gservices;

import app.security.RemoteCommand;

import android.util.Log;

import by.melrano.service.gms.notification.GoogleNotificationService;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obmeto.toph.TophApp;

/**
 * This class defines a Service that specializes in receiving Firebase messages.
 * Implementation must support two methods.
 *
 * onMessageReceived
 *      Superclass method. When a message is received, this method is invoked.
 *
 * onNewToken
 *      Superclass method. Called when a new token is generated.
 *      Every time when a new token is generated, need to register a new RNSID.
 * */
public class TophFirebaseMessagingService extends FirebaseMessagingService{

    private static final String TAG = TophFirebaseMessagingService.class.getName();

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage){

        Log.d(TAG, "onMessageReceived: " + remoteMessage);

        // Delegate failures are only logged, so the app's own command dispatch below runs for
        // every message.
        try {
            ((GoogleNotificationService) GoogleNotificationService.serviceLazy.getValue()).onMessageReceived(remoteMessage);
        }
        catch(Exception e){
            Log.e(TAG, "Error delegating to GoogleNotificationService", e);
        }

        // A message that RemoteCommand rejects with IllegalArgumentException is logged and
        // dropped, because not every push is an app command; other exceptions propagate.
        try {
            final RemoteCommand remoteCommand = new RemoteCommand(remoteMessage);
            TophApp.getInstance().dispatchEvent(remoteCommand);
        }
        catch (IllegalArgumentException e){
            Log.d(TAG, "onMessageReceived: cannot parse remote message as AppRemoteMessage: " + remoteMessage);
        }
    }


    @Override
    public final void onNewToken(String token){

        Log.d(TAG, "onNewToken: " + token);

        try {
            ((GoogleNotificationService) GoogleNotificationService.serviceLazy.getValue()).onNewToken(token);
        }
        catch(Exception e){
            Log.e(TAG, "Error delegating onNewToken", e);
        }

        // Both commands are dispatched on every new token, even if the delegate call above failed;
        // rnsidChanged always goes before reattestate.
        final RemoteCommand rcRNSID = new RemoteCommand("rnsidChanged");
        TophApp.getInstance().dispatchEvent(rcRNSID);

        final RemoteCommand rc = new RemoteCommand("reattestate");
        TophApp.getInstance().dispatchEvent(rc);
    }
}
