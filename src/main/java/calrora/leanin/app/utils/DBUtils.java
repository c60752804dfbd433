/*
 * Keeps two LitePal tables in step with user actions: a watch history keyed by video uri and a
 * personal list keyed by pack uid. Each method looks up the first row matching the key and then
 * inserts, updates, deletes or toggles it.
 */
package calrora.leanin.app.utils;

import com.google.gson.Gson;

import calrora.leanin.app.model.Pack;
import calrora.leanin.app.model.Video;
import calrora.leanin.app.model.db.DBHistory;
import calrora.leanin.app.model.db.DBMylist;

import org.litepal.crud.DataSupport;

public class DBUtils {

    /**
     * A new row stores the video and its pack as Gson JSON; an existing row only gets a fresh
     * timestamp and its duration reset to 0, keeping the JSON saved at first insert.
     */
    public static void updateHistory(Video video) {
        String uri = String.valueOf(video.getUri());

        DBHistory dbHistory = DataSupport.where("uri = ?", uri).findFirst(DBHistory.class);
        if (dbHistory == null) {
            dbHistory = new DBHistory();
            dbHistory.setUri(video.getUri());
            dbHistory.setPack(new Gson().toJson(video.getPack()));
            dbHistory.setVideos(new Gson().toJson(video));
            dbHistory.setUpdateAt(TimeUtils.getCurrentTimeMillis());
            dbHistory.setDuration(0);

            dbHistory.save();
        } else {
            dbHistory.setUpdateAt(TimeUtils.getCurrentTimeMillis());
            dbHistory.setDuration(0);
            dbHistory.save();
        }
    }

    public static void deleteHistory(Video video) {
        String uri = String.valueOf(video.getUri());

        DBHistory dbHistory = DataSupport.where("uri = ?", uri).findFirst(DBHistory.class);
        // Only the first matching row is deleted; no match is a no-op.
        if (dbHistory != null) {
            dbHistory.delete();
        }
    }

    /**
     * Toggles membership: returns true after adding a row and false after deleting one, so two
     * calls restore the original state.
     */
    public static boolean updateMylist(Pack pack) {
        Boolean isMylist = false;
        String uid = String.valueOf(pack.getUid());

        DBMylist dbMylist = DataSupport.where("uid = ?", uid).findFirst(DBMylist.class);
        if (dbMylist == null) {
            dbMylist = new DBMylist();
            dbMylist.setUid(pack.getUid());
            dbMylist.setPack(new Gson().toJson(pack));
            dbMylist.setUpdateAt(TimeUtils.getCurrentTimeMillis());
            dbMylist.save();

            isMylist = true;
        } else {
            dbMylist.delete();
            isMylist = false;
        }
        
        return isMylist;
    }


}
