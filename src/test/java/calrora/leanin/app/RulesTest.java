/*
 * Checks two pieces of app logic without any screen: the AdCheck click-window rule, and how
 * APISubscriber dispatches a Retrofit Response or a failure to its hooks. check wraps click times
 * in a resizable list for AdCheck. Recorder overrides every hook to log its name in call order.
 * route pushes one response through onNext and then onCompleted, and returns that log as a string.
 */
package calrora.leanin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import calrora.leanin.app.model.config.AdCheck;
import calrora.leanin.app.net.APISubscriber;
import retrofit2.Response;

/** The rules jobs 12 and 3 to 10 rest on: the ad-click window and the API answer routing. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void adCheckIsOverForFourClicksWithin600Seconds() {
        // The last click is 600,999 ms after the first, so it still counts as within the window:
        // all four are kept and the check is over.
        AdCheck at600 = check(1000000L, 1200000L, 1400000L, 1600999L);
        assertTrue(at600.isOver());
        assertEquals(4, at600.getTimes().size());

        // At 601,000 ms the oldest click falls out of the window and is dropped from the list,
        // leaving three, which is not over.
        AdCheck past600 = check(1000000L, 1200000L, 1400000L, 1601000L);
        assertFalse(past600.isOver());
        assertEquals(Arrays.asList(1200000L, 1400000L, 1601000L), past600.getTimes());

        // Three clicks are never over, however close together, and none of them is dropped.
        AdCheck three = check(1000000L, 1000001L, 1000002L);
        assertFalse(three.isOver());
        assertEquals(3, three.getTimes().size());
    }

    @Test
    public void apiSubscriberRoutesEachAnswer() {
        // A successful response calls only onSuccess and no error hook.
        assertEquals("[success]", route(Response.success("ok")));
        // Each handled error code calls onCommonError first and then its own hook, so the log
        // reads "common" before the code.
        assertEquals("[common, 401]", route(error(401)));
        assertEquals("[common, 404]", route(error(404)));
        assertEquals("[common, 500]", route(error(500)));
        assertEquals("[common, 450]", route(error(450)));
        // 403 has no hook of its own, so only the common one runs.
        assertEquals("[common]", route(error(403)));

        // A transport failure arriving through onError also reaches only the common hook.
        Recorder failed = new Recorder();
        failed.onError(new IOException("connection refused"));
        assertEquals("[common]", failed.calls.toString());
    }

    /**
     * Arrays.asList alone is fixed-size; copying it into an ArrayList lets entries be dropped, as
     * past600 shows.
     */
    private static AdCheck check(Long... times) {
        return new AdCheck(new ArrayList<>(Arrays.asList(times)));
    }

    private static Response<String> error(int code) {
        return Response.error(code, ResponseBody.create(MediaType.parse("application/json"), "{}"));
    }

    /**
     * onCompleted follows onNext as it would in a live stream, so the log holds whatever both
     * calls produce together.
     */
    private static String route(Response<String> response) {
        Recorder r = new Recorder();
        r.onNext(response);
        r.onCompleted();
        return r.calls.toString();
    }

    /** Records which hooks the app's subscriber calls, in order. */
    private static class Recorder extends APISubscriber<String> {
        final List<String> calls = new ArrayList<>();

        Recorder() {
            super(null);
        }

        /**
         * Every hook appends its own name, so a string such as "[common, 401]" shows both which
         * hooks ran and in what order.
         */
        @Override protected void onSuccess() { calls.add("success"); }
        @Override protected void onCommonError() { calls.add("common"); }
        @Override protected void on401Error() { calls.add("401"); }
        @Override protected void on404Error() { calls.add("404"); }
        @Override protected void on500Error() { calls.add("500"); }
        @Override protected void on450Error() { calls.add("450"); }
    }
}
