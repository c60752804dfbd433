/*
 * Reports whether an app package is installed by asking PackageManager for its info; a
 * NameNotFoundException means it is absent.
 */
package calrora.leanin.app.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PlayerUtils
{

    public static boolean isPlayerInstall(Context context, String packageName){

        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try{
            // The returned info is discarded; only whether the call throws matters.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        }catch(PackageManager.NameNotFoundException e){
            installed = false;
        }
        return installed;
    }

}
