package kr.co.elvotra.cyphersguide.util;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.Log;

import kr.co.elvotra.cyphersguide.A10MainActivity;

/**
 * The loopj response handler, made with the activity that shows its errors. Pages override
 * onSuccess and call onFailure(String) for a result that they cannot use.
 */
public class AsyncHttpResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    protected final String LOG_TAG = getClass().getSimpleName();
    private Activity activity;

    public AsyncHttpResponseHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the message in an error dialog on the activity, in the app's NanumGothic face.
     */
    public void onFailure(String message) {
        Typeface face = Typeface.createFromAsset(activity.getAssets(), A10MainActivity.NanumGothic);
        new ShowErrorDialogSingleYes(activity, message, face, new CallbackBoolean() {
            @Override
            public void callback(boolean result) {
                Log.d(LOG_TAG, "오류 확인 : " + result);
            }
        });
    }

    /**
     * A connection that fails, or an HTTP error status.
     */
    @Override
    public void onFailure(Throwable error) {
        Log.d(LOG_TAG, String.valueOf(error));
        onFailure("서버에 연결할 수 없습니다.");
    }
}
