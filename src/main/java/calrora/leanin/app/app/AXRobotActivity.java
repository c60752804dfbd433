/*
 * Runs the startup sequence that leads to the main screen. On Android M and later it first asks
 * for external storage write permission, then restores the database file once, then load() reads
 * local ad-check and lock files and fetches the remote configuration once from Firebase Realtime
 * Database. The fetched config is written to AppSharedPreferences, and showUpdateDialog reads it
 * back from there to choose between an update prompt and moving on. next() finally opens
 * AXMainActivity and finishes this activity, first offering a link dialog when the launch intent
 * carries notification extras. load() is reached either directly from onCreate or, after a
 * permission request, from onRequestPermissionsResult.
 */
package calrora.leanin.app.app;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import calrora.leanin.app.R;
import calrora.leanin.app.data.AppSharedPreferences;
import calrora.leanin.app.databinding.ActivitySplashBinding;
import calrora.leanin.app.model.config.RealtimeDatabase;
import calrora.leanin.app.model.config.RealtimeDatabaseBase;
import calrora.leanin.app.utils.CheckFileHelper;
import calrora.leanin.app.utils.DBFileHelper;
import calrora.leanin.app.utils.DialogUtils;
import calrora.leanin.app.utils.LogHelper;
import calrora.leanin.app.utils.StringUtils;

import java.io.IOException;

public class AXRobotActivity extends AppCompatActivity {

    public final String TAG = LogHelper.makeLogTag(AXRobotActivity.class);
    public ActivitySplashBinding b;
    private DatabaseReference fdb;
    private AppSharedPreferences sp;

    /**
     * Request code that onRequestPermissionsResult matches to recognise the answer to the storage
     * permission request.
     */
    public final int REQUEST_PERMISSIONS_WRITE_EXTERNAL_STORAGE = 109;
    private int retryCount = 0; // number of config loading attempts

    /**
     * Set when the user follows the notification link offered in next(); the following onResume,
     * after returning from the viewer, then opens the main screen and finishes this one.
     */
    private boolean notifyUrlClickFlg = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.baseBgColor));
        }
        b = DataBindingUtil.setContentView(this, R.layout.activity_splash);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

        // init SharedPref
        sp = new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(this));
        // Shows the installed version name on the splash layout.
        b.txtVersion.setText(StringUtils.getVersionName(this));

        // check permission
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS_WRITE_EXTERNAL_STORAGE);
                // Returning here postpones both the restore and load() until the permission answer
                // reaches onRequestPermissionsResult.
                return;
            }
        }
        // Below Android M the permission is granted at install, and from M on it is granted by
        // now, so restore runs directly. isRestore() keeps the restore from repeating.
        if (!sp.isRestore()) {
            DBFileHelper helper = new DBFileHelper(this);
            helper.restore();
        }

        load();
    }

    @Override
    public void onResume() {
        // This is only true after the link button in next() has launched the viewer, so coming
        // back from it continues on to the main screen.
        if(notifyUrlClickFlg) {
            AXMainActivity.open(this);
            finish();
        }
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS_WRITE_EXTERNAL_STORAGE: {
                // An empty result array, as from a cancelled request, counts as a denial. On
                // denial the restore is skipped and a toast points to backup in settings, but
                // load() still runs in both cases.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!sp.isRestore()) {
                        DBFileHelper helper = new DBFileHelper(this);
                        helper.restore();
                    }

                } else {
                    Toast.makeText(this, getString(R.string.my_list_viewing_history_can_be_backed_up_from_setting), Toast.LENGTH_LONG).show();
                }
                load();
            }
            break;
        }
    }

    private void load() {
        // Clears the previous ad-check state before the file is read, so a missing or empty file
        // leaves it reset.
        sp.edit().resetAdCheck().apply();

        try {
            // A read failure is only printed, and loading goes on with the lock file.
            String txtAdCheckFile = CheckFileHelper.loadTextLocalStorage(this);
            if (!TextUtils.isEmpty(txtAdCheckFile)) {
                sp.edit().loadAdCheck(txtAdCheckFile).apply();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // The lock file holds a millisecond timestamp as text, and its age in seconds is
            // compared with the stored ad-hide time. For example, a file written 1,000,000 ms ago
            // is 1000 s old: with an ad-hide time of 600 the hide flag becomes false, and with
            // 3600 it becomes true. Every branch then fetches the config.
            String txtLockFile = CheckFileHelper.loadLockFile(this);
            if (!TextUtils.isEmpty(txtLockFile)) {
                long recordUnixTime = Long.parseLong(txtLockFile);
                long nowUnixTime = System.currentTimeMillis();
                long diffTime = (nowUnixTime - recordUnixTime);
                diffTime /= 1000;
                if(sp.getAdHideTime() < diffTime) {
                    sp.edit().updateAdHide(false).apply();
                    getRealtimeDatabase();
                } else {
                    sp.edit().updateAdHide(true).apply();
                    getRealtimeDatabase();
                }
            } else {
                sp.edit().updateAdHide(false).apply();
                getRealtimeDatabase();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // If the lock file cannot be read, ads are treated as not hidden and the config is
            // still fetched.
            sp.edit().updateAdHide(false).apply();
            getRealtimeDatabase();
        }
    }

    private void getRealtimeDatabase() {
        // The progress dialog shown here is dismissed in both listener callbacks.
        DialogUtils.showProgress(AXRobotActivity.this);
        fdb = FirebaseDatabase.getInstance().getReference();

        ValueEventListener postListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                DialogUtils.dismissProgress();

                // Reads the whole database root as RealtimeDatabaseBase and keeps only the section
                // that getAndroidAnimex returns.
                RealtimeDatabase config = dataSnapshot.getValue(RealtimeDatabaseBase.class).getAndroidAnimex();
                // Counts attempts across calls. While the new version code is missing, this
                // retries after 1 s, for at most three attempts in total; if it is still missing,
                // no newer version is assumed.
                retryCount++;
                if (config.getConfig().getNewVersionCode() == null && retryCount < 3) {
                    DialogUtils.dismissProgress();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getRealtimeDatabase();
                        }
                    }, 1000);
                    return;
                }

                // The flag maps are keyed by the version name with dots replaced by underscores,
                // e.g. "1.2.3" becomes "1_2_3", because Firebase keys cannot contain dots.
                String versionName = StringUtils.getVersionName(AXRobotActivity.this).replaceAll("\\.", "_");
                boolean newFlg = false;
                // A newer version is flagged only when the config has a version code above this
                // build's. For example, installed 12 against config 13 sets newFlg, and a code
                // still null after the retries leaves it false.
                if (config.getConfig().getNewVersionCode() != null && StringUtils.getVersionCode(AXRobotActivity.this) < config.getConfig().getNewVersionCode()) {
                    newFlg = true;
                }

                // set realtime data
                sp.edit().updateRealtimeDatabase(config).apply();
                // set new version flg
                sp.edit().updateNewVersionFlg(newFlg).apply();
                // The stored ad-hide time is the threshold that load() compares with the lock
                // file's age, so a newly fetched value takes effect on the next launch.
                sp.edit().updateAdHideTime(config.getConfig().getNumbers().getAdHideTime()).apply();
                // Each of the three per-version flags (review, must, ad) falls back to false when
                // its map has no entry for this version name.
                if (config.getFlags().getReview().get(versionName) != null) {
                    sp.edit().updateReviewFlg(config.getFlags().getReview().get(versionName)).apply();
                } else {
                    sp.edit().updateReviewFlg(false).apply();
                }
                if (config.getFlags().getMust().get(versionName) != null) {
                    sp.edit().updateMustFlg(config.getFlags().getMust().get(versionName)).apply();
                } else {
                    sp.edit().updateMustFlg(false).apply();
                }
                if (config.getFlags().getAd().get(versionName) != null) {
                    sp.edit().updateAdFlg(config.getFlags().getAd().get(versionName)).apply();
                } else {
                    sp.edit().updateAdFlg(false).apply();
                }
                // Runs only after all the preference writes above, because showUpdateDialog reads
                // the config back from preferences.
                init();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Failed to read value
                LogHelper.w(TAG, "loadConfig: onCancelled", databaseError.toException());
                // On failure the review and must flags are cleared and a toast is shown, but
                // init() is not called, so the activity stays on this screen.
                sp.edit().updateReviewFlg(false).apply();
                sp.edit().updateMustFlg(false).apply();
                Toast.makeText(AXRobotActivity.this, R.string.error_network, Toast.LENGTH_LONG).show();
                DialogUtils.dismissProgress();
            }
        };
        // A single-value listener fires once and is then removed, so each retry attaches a new
        // one.
        fdb.addListenerForSingleValueEvent(postListener);
    }

    private void init() {
        showUpdateDialog();
    }

    private void showUpdateDialog() {
        // When no newer version is flagged, ads are set up and the app moves straight on to
        // next().
        if (!sp.isNewVersion()) {
            initAd();
            next();
        } else {
            if (sp.isMust()) {
                // A required update offers only the positive button, which opens the update URL
                // and calls showUpdateDialog again. The flags are unchanged at that point, so the
                // same prompt appears again and no button here leads to next().
                DialogUtils.newVersionMust(this, sp.getRealtimeDatabase().getConfig().getUpdateFeatures()).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sp.getRealtimeDatabase().getConfig().getUpdateUrl())));
                        showUpdateDialog();
                    }
                }).show();
            } else {
                // An optional update also reopens the prompt after launching the update URL, while
                // the negative button sets up ads and continues as if no update existed.
                DialogUtils.newVersion(this, sp.getRealtimeDatabase().getConfig().getUpdateFeatures()).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sp.getRealtimeDatabase().getConfig().getUpdateUrl())));
                        showUpdateDialog();
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        initAd();
                        next();
                    }
                }).show();
            }
        }
    }

    private void initAd() {
        // Resets the ad index, then passes the config's adIndexMax to updateRandAdShowIndex, but
        // only when the numbers block is present.
        sp.edit().resetAdIndex().apply();
        if (sp.getRealtimeDatabase().getConfig().getNumbers() != null) {
            sp.edit().updateRandAdShowIndex(sp.getRealtimeDatabase().getConfig().getNumbers().getAdIndexMax()).apply();
        }
    }

    private void next() {
        // A notification launch carries title, body and url extras. With a non-empty url the user
        // chooses between opening the link, after which onResume opens the main screen, and going
        // straight to the main screen. Without extras or without a url, the main screen opens at
        // once.
        if(getIntent().getExtras() != null) {
            if(getIntent().getExtras().get("url") != null && !TextUtils.isEmpty(getIntent().getExtras().get("url").toString())) {
                DialogUtils.notifyUrl(AXRobotActivity.this, getIntent().getExtras().get("title").toString(), getIntent().getExtras().get("body").toString(), getIntent().getExtras().get("url").toString()).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The activity is not finished here; notifyUrlClickFlg makes onResume do
                        // that once the user returns.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getExtras().get("url").toString())));
                        notifyUrlClickFlg = true;
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        AXMainActivity.open(AXRobotActivity.this);
                        finish();
                    }
                }).show();
            } else {
                AXMainActivity.open(AXRobotActivity.this);
                finish();
            }
        } else {
            AXMainActivity.open(AXRobotActivity.this);
            finish();
        }
    }

}
