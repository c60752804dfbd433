package calrora.leanin.app.utils;

public class TimeUtils
{
    /**
     * Milliseconds since the epoch.
     */
    public static long getCurrentTimeMillis(){

        return System.currentTimeMillis();
    }

}
