/*
 * Base Rx subscriber for the Response-wrapped API calls. onNext stores the response, then
 * onCompleted reads its status and calls one of the empty hooks that subclasses override, while
 * onError covers failures that never produced a response.
 */
package calrora.leanin.app.net;

import android.content.Context;

import calrora.leanin.app.utils.LogHelper;

import retrofit2.Response;

import rx.Subscriber;

public abstract class APISubscriber<T> extends Subscriber<Response<T>> {
    private final String TAG = LogHelper.makeLogTag(APISubscriber.class);

    /**
     * Set in onNext and read in onCompleted, so it holds the last response received before
     * completion.
     */
    protected Response<T> response;
    protected int code;
    public Context context;

    public APISubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onCompleted() {
        code = response.code();
        LogHelper.d(TAG, "header: " + response.headers());

        // Only exactly 200 counts as success; any other status, including other 2xx codes, takes
        // the error path.
        if (code == 200) {
            // 成功时
            LogHelper.d(TAG, "code: " + response.code() + ": success");

            onSuccess();
        } else {
            // Runs first for every non-200 status; 401, 404, 500 and 450 then also get their own
            // hook, and any other code, e.g. 403, gets only this one.
            onCommonError();

            if (code == 401) {
                // 未授权
                LogHelper.e(TAG, "code: " + response.code() + ": delete token");

                on401Error();
            } else if (code == 404) {
                // 资源不存在
                LogHelper.e(TAG, "code: " + response.code() + ": not found");

                on404Error();
            } else if (code == 500) {
                // 服务器内部错误
                LogHelper.e(TAG, "code: " + response.code() + ": Internal Server Error");

                on500Error();
            } else if (code == 450) {
                // 被阻止
                LogHelper.e(TAG, "code: " + response.code() + ": Blocked");

                on450Error();
            }

        }
    }

    @Override
    public void onError(Throwable e) {
        LogHelper.e(TAG, "onError: " + e);
        // Rx calls either onError or onCompleted, not both, so a transport failure reaches only
        // the common hook.
        onCommonError();
    }

    @Override
    public void onNext(Response<T> response) {
        this.response = response;
        LogHelper.d(TAG, "onNext: " + this.response.body());
    }

    protected void onSuccess() {

    }

    protected void on401Error() {

    }

    protected void on404Error() {

    }

    protected void on500Error() {

    }

    protected void on450Error() {

    }

    protected void onCommonError() {

    }
}
