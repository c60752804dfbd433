package calrora.leanin.app.data;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import calrora.leanin.app.model.config.AdCheck;
import calrora.leanin.app.model.config.RealtimeDatabase;
import calrora.leanin.app.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The app's settings: the remote config, its flags, the ad index and the ad-click record.
 * The ad-click record is read once and then kept in this object, so that isAdCheckOver() and the
 * Editor's saveAdCheck() work on the same record that updateAdCheck() added to.
 */
public class AppSharedPreferences {

    private static final String KEY_REALTIME_DATABASE = "realtime_database";
    private static final String KEY_NEW_VERSION = "new_version";
    private static final String KEY_MUST = "must";
    private static final String KEY_REVIEW = "review";
    private static final String KEY_AD_FLG = "ad_flg";
    private static final String KEY_AD_HIDE = "ad_hide";
    private static final String KEY_AD_HIDE_TIME = "ad_hide_time";
    private static final String KEY_RESTORE = "restore";
    private static final String KEY_AD_INDEX = "ad_index";
    private static final String KEY_AD_CHECK = "ad_check";

    private final SharedPreferences sp;
    private final Gson gson = new Gson();
    private AdCheck adCheck;

    public AppSharedPreferences(SharedPreferences sp) {
        this.sp = sp;
    }

    public RealtimeDatabase getRealtimeDatabase() {
        // Parses the stored string on every call and returns null when no config has been stored.
        return gson.fromJson(sp.getString(KEY_REALTIME_DATABASE, null), RealtimeDatabase.class);
    }

    public boolean isNewVersion() {
        return sp.getBoolean(KEY_NEW_VERSION, false);
    }

    public boolean isMust() {
        return sp.getBoolean(KEY_MUST, false);
    }

    public boolean isReview() {
        return sp.getBoolean(KEY_REVIEW, false);
    }

    public boolean isAdFlg() {
        return sp.getBoolean(KEY_AD_FLG, false);
    }

    public boolean isAdHide() {
        return sp.getBoolean(KEY_AD_HIDE, false);
    }

    public boolean isRestore() {
        return sp.getBoolean(KEY_RESTORE, false);
    }

    /**
     * How long, in seconds, ads stay hidden after the lock file was written.
     */
    public int getAdHideTime() {
        return sp.getInt(KEY_AD_HIDE_TIME, 0);
    }

    /**
     * The ad unit of the config's ads at the stored ad index.
     */
    public String getCurrentAdId() {
        // Needs a stored config whose ad list still covers the stored index. The index is bounded
        // only when updateRandAdShowIndex writes it; with nothing stored it is 0.
        return getRealtimeDatabase().getConfig().getAds().get(sp.getInt(KEY_AD_INDEX, 0));
    }

    /**
     * The ad-click record; an empty one when none is stored.
     */
    public AdCheck getAdCheck() {
        if (adCheck == null) {
            String json = sp.getString(KEY_AD_CHECK, null);
            // Read from the preferences only once. Later calls return this same object, so clicks
            // added to it are seen before they are saved.
            adCheck = json == null ? new AdCheck(new ArrayList<Long>()) : gson.fromJson(json, AdCheck.class);
        }
        return adCheck;
    }

    /**
     * True when the record holds four clicks within 600 s; may drop the oldest click from it.
     */
    public boolean isAdCheckOver() {
        return getAdCheck().isOver();
    }

    public Editor edit() {
        return new Editor();
    }

    /**
     * Collects changes; apply() writes them.
     */
    public class Editor {
        /**
         * Preference changes wait for apply(). Changes to the ad-click record act at once on the
         * shared cached object.
         */
        private final SharedPreferences.Editor e = sp.edit();

        public Editor updateRealtimeDatabase(RealtimeDatabase config) {
            e.putString(KEY_REALTIME_DATABASE, gson.toJson(config));
            return this;
        }

        public Editor updateNewVersionFlg(boolean flg) {
            e.putBoolean(KEY_NEW_VERSION, flg);
            return this;
        }

        public Editor updateMustFlg(boolean flg) {
            e.putBoolean(KEY_MUST, flg);
            return this;
        }

        public Editor updateReviewFlg(boolean flg) {
            e.putBoolean(KEY_REVIEW, flg);
            return this;
        }

        public Editor updateAdFlg(boolean flg) {
            e.putBoolean(KEY_AD_FLG, flg);
            return this;
        }

        public Editor updateAdHide(boolean flg) {
            e.putBoolean(KEY_AD_HIDE, flg);
            return this;
        }

        public Editor updateAdHideTime(Integer seconds) {
            // seconds is unboxed here, so a null value throws.
            e.putInt(KEY_AD_HIDE_TIME, seconds);
            return this;
        }

        public Editor updateRestore(boolean flg) {
            e.putBoolean(KEY_RESTORE, flg);
            return this;
        }

        public Editor resetAdIndex() {
            e.putInt(KEY_AD_INDEX, 0);
            return this;
        }

        /**
         * A random ad index below max and below the number of ad units in the stored config.
         */
        public Editor updateRandAdShowIndex(Integer max) {
            List<String> ads = getRealtimeDatabase().getConfig().getAds();
            // Reads the config already stored, not one given to updateRealtimeDatabase on this
            // editor before apply(). With max 3 and 5 ads the index is 0 to 2. Both max and the ad
            // list must be above zero, because Random.nextInt rejects a bound of 0.
            e.putInt(KEY_AD_INDEX, new Random().nextInt(Math.min(max, ads.size())));
            return this;
        }

        /**
         * Back to the first ad unit, as after an ad was clicked.
         */
        public Editor resetAdShowIndex() {
            e.putInt(KEY_AD_INDEX, 0);
            return this;
        }

        public Editor resetAdCheck() {
            // Replaces the cached record at once, even if apply() is never called.
            adCheck = new AdCheck(new ArrayList<Long>());
            return saveAdCheck();
        }

        /**
         * The record from its JSON, as the check file holds it ({"times":[...]}).
         */
        public Editor loadAdCheck(String json) {
            adCheck = gson.fromJson(json, AdCheck.class);
            return saveAdCheck();
        }

        /**
         * Adds a click now (epoch milliseconds) to the record; saveAdCheck() stores it.
         */
        public Editor updateAdCheck() {
            // Changes the cached record at once, so isAdCheckOver() counts this click before
            // saveAdCheck() or apply().
            getAdCheck().addTime(TimeUtils.getCurrentTimeMillis());
            return this;
        }

        /**
         * Stores the record as it stands.
         */
        public Editor saveAdCheck() {
            // Stores the cached record, including every click updateAdCheck() added since the last
            // save.
            e.putString(KEY_AD_CHECK, gson.toJson(getAdCheck()));
            return this;
        }

        public void apply() {
            // The in-memory preferences change now and the write to disk happens in the
            // background, as SharedPreferences.apply() does.
            e.apply();
        }
    }
}
