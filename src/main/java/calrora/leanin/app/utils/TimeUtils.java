package calrora.leanin.app.utils;

public class TimeUtils
{
    /**
     * Despite the name, returns milliseconds since the epoch, not seconds.
     */
    public static long getCurrentUnixtime(){

        return System.currentTimeMillis();
    }

}
