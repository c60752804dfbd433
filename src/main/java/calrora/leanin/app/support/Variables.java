/*
 * Shared string keys kept as public static fields; they are not final, so any code can reassign
 * one and every later reader sees the change.
 */
package calrora.leanin.app.support;

public class Variables {
    public static String kSearchViewReset = "SEARCH_VIEW_RESET";
    public static String kGetVideoPath = "GET_VIDEO_PATH";
    public static String kGetVideoPathError = "GET_VIDEO_PATH_ERRO";
    public static String kUpdateMylist = "UPDATE_MYLIST";
    public static String kShowNotification = "SHOW_NOTIFICATION";
    public static String kOpenApp = "OPEN_APP";
    public static String kGoMylist = "GO_MYLIST";

}
