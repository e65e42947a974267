/*
 * Reads an answer into the given type and hands each outcome on to an UploadCallback.
 */
package changeorientation;

import android.content.Context;

import java.lang.reflect.Type;

public class ResponseCallback extends JsonResultCallback {
    public final UploadCallback callback;

    public ResponseCallback(Context context, Type type, UploadCallback callback) {
        super(context, type);
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result, int id) {
        callback.onSuccess(result, id);
    }

    @Override
    public void onFail(int errCode, String errMsg) {
        callback.onFail(errCode, errMsg);
    }

    @Override
    public void onError(int errCode, String errMsg) {
        callback.onError(errCode, errMsg);
    }
}
