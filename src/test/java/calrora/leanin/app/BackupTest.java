/*
 * Checks the app's backup and restore of its database through the main screen and the launcher.
 * The test opens the main screen, stores a my-list row, destroys the activity and reads the copy
 * on external storage directly with SQLite. It then deletes the app's own database file and starts
 * the launcher with the storage permission denied. It answers the launcher's permission request as
 * granted and checks that the restore flag is set and the row is back.
 */
package calrora.leanin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.io.File;

import org.junit.Test;
import org.litepal.tablemanager.Connector;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import calrora.leanin.app.app.AXMainActivity;
import calrora.leanin.app.app.AXRobotActivity;
import calrora.leanin.app.data.AppSharedPreferences;
import calrora.leanin.app.model.Pack;
import calrora.leanin.app.utils.DBUtils;

/** Job 13: leaving the main screen backs the database up; the granted permission restores it. */
public class BackupTest extends AppTestCase {

    @Test
    public void backsUpOnLeavingAndRestoresWhenAllowed() throws Exception {
        ActivityController<AXMainActivity> main = Robolectric.buildActivity(AXMainActivity.class,
                launch(new Intent(app, AXRobotActivity.class))).setup();
        // Running the looper first lets work queued by the main screen's startup run before the
        // row is added.
        settle();
        DBUtils.updateMylist(new Gson().fromJson("{\"uid\":1,\"title\":\"Paper Comets\"}", Pack.class));
        // Destroying the main screen is what is expected to write the copy, so the copy is read
        // only after this call.
        main.pause().stop().destroy();

        File copy = new File(Environment.getExternalStorageDirectory(), "Animex/animex.db");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(copy.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals("Paper Comets", mylistTitle(db));
        db.close();

        // The connection is closed before its file is deleted, so the next getDatabase call opens
        // the file anew and the null check reads an empty table.
        Connector.getDatabase().close();
        assertTrue(new File(app.getExternalFilesDir(null), "databases/animex.db").delete());
        assertNull(mylistTitle(Connector.getDatabase()));
        Connector.getDatabase().close();

        // Denying the permission first makes the launcher ask for it, so
        // getLastRequestedPermission has a request to answer.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AXRobotActivity robot = Robolectric.buildActivity(AXRobotActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(robot).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // Robolectric shows no permission dialog, so the user's answer is delivered by calling the
        // callback with the request's own code and permissions.
        robot.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});

        assertTrue(new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(app)).isRestore());
        assertEquals("Paper Comets", mylistTitle(Connector.getDatabase()));
        waitUntil(() -> nextStarted() != null);
    }

    /** The title of pack 1 in a database's my-list table, or null. */
    private static String mylistTitle(SQLiteDatabase db) {
        // The pack column holds the pack as JSON, so the title comes from parsing it with Gson; no
        // row gives null.
        try (Cursor c = db.rawQuery("select pack from dbmylist where uid = ?", new String[] {"1"})) {
            return c.moveToFirst() ? new Gson().fromJson(c.getString(0), Pack.class).getTitle() : null;
        }
    }
}
