package calrora.leanin.app.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class StringUtils {

    /**
     * The versionName of this package, or "" when the package info can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The versionCode of this package, or 0 when the package info can't be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Makes a scraped address openable: "\/" becomes "/", and "//host/..." gets "https:".
     */
    public static String uriCheck(String uri) {
        String u = uri.replace("\\/", "/");
        // Addresses that already have a scheme, http: included, are left unchanged.
        if (u.startsWith("//")) u = "https:" + u;
        return u;
    }
}
