/*
 * Receives the copy report's answer; PersonaCopyListener has already told the user, so every
 * outcome is only logged.
 */
package changeorientation;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Type;

public class PersonaCopyCallback extends JsonResultCallback {
    public final PersonaPageHost host;

    public PersonaCopyCallback(PersonaPageHost host, Context context, Type type) {
        super(context, type);
        this.host = host;
    }

    @Override
    public void onSuccess(Object result, int id) {
        Log.i("jiacha:copy", String.valueOf(result));
    }

    @Override
    public void onFail(int errCode, String errMsg) {
        Log.i("jiacha:copy", errCode + errMsg);
    }

    @Override
    public void onError(int errCode, String errMsg) {
        Log.i("jiacha:copy", errCode + errMsg);
    }
}
