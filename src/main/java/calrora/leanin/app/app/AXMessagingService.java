package calrora.leanin.app.app;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import calrora.leanin.app.support.Variables;

/**
 * Hands a push message received while the app runs to the main screen as the SHOW_NOTIFICATION
 * local broadcast, with the message's title, body and, when it has one, url.
 */
public class AXMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only the data payload is read. A missing key puts a null extra, so a message without
        // data sends title, body and url all as null.
        Map<String, String> data = remoteMessage.getData();
        Intent intent = new Intent(Variables.kShowNotification)
                .putExtra("title", data.get("title"))
                .putExtra("body", data.get("body"))
                .putExtra("url", data.get("url"));
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
