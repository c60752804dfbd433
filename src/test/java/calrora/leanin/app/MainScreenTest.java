/*
 * Checks the main screen's five tab labels, the dialogs brought up by push messages, and the
 * search tab's reset broadcast. Messages are passed straight to the messaging service's
 * onMessageReceived. A message with a url gets Close and OK buttons, while one without gets only
 * OK. No reset is sent on the first tap of the search tab, which only selects it; one is sent on
 * the second tap.
 */
package calrora.leanin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TabWidget;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import calrora.leanin.app.app.AXMainActivity;
import calrora.leanin.app.app.AXMessagingService;
import calrora.leanin.app.support.Variables;
import calrora.leanin.app.utils.DialogUtils;

/** Job 2: the main screen's five tabs, the dialogs of push messages and the search tab's reset. */
public class MainScreenTest extends AppTestCase {

    @Test
    public void tabsNotificationsAndSearchReset() throws Exception {
        AXMainActivity main = openMain();
        TabWidget tabs = main.b.tab.tabhost.getTabWidget();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) labels.addAll(texts(tabs.getChildTabViewAt(i)));
        assertEquals("[Home, Recent, Search, My list, About]", labels.toString());

        // Waiting until the progress dialog is cleared lets the later reads see the message
        // dialogs.
        waitUntil(() -> DialogUtils.progress == null);
        // create() runs the service's onCreate without binding it, so onMessageReceived can be
        // called directly.
        AXMessagingService push = Robolectric.buildService(AXMessagingService.class).create().get();
        push.onMessageReceived(new RemoteMessage.Builder("app").addData("title", "Maintenance")
                .addData("body", "Back at noon.").addData("url", "http://localhost/news").build());
        settle();
        assertEquals("[Maintenance, Back at noon., Close, OK]", dialogTexts());
        push.onMessageReceived(new RemoteMessage.Builder("app").addData("title", "Hello").addData("body", "New packs.").build());
        settle();
        assertEquals("[Hello, New packs., OK]", dialogTexts());

        final int[] resets = new int[1];
        // The receiver counts the broadcasts sent through the local broadcast manager under
        // Variables.kSearchViewReset.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                resets[0]++;
            }
        }, new IntentFilter(Variables.kSearchViewReset));
        // The first tap moves the pager to item 2 and is expected to send no reset.
        tabs.getChildAt(2).performClick();
        settle();
        assertEquals(2, main.b.tab.pager.getCurrentItem());
        assertEquals(0, resets[0]);
        // Tapping the already selected search tab is expected to send exactly one reset.
        tabs.getChildAt(2).performClick();
        settle();
        assertEquals(1, resets[0]);
    }

    private static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The helper fails at once if the latest dialog is not showing. It returns the texts in
        // list form, as "[a, b]".
        assertTrue(dialog.isShowing());
        return texts(dialog.getWindow().getDecorView()).toString();
    }
}
