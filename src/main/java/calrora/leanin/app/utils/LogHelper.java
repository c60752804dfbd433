/*
 * Thin wrappers over android.util.Log; makeLogTag turns a class into its simple name, so
 * APIClient.class gives the tag "APIClient".
 */
package calrora.leanin.app.utils;

import android.util.Log;

public class LogHelper {

    public static String makeLogTag(Class cls) {
        return cls.getSimpleName();
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
