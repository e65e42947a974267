/*
 * Reads an API answer {"code", "msg", "data"} on the main thread: code 200 hands data, parsed into
 * the given type, to onSuccess; any other code goes to onFail with the server's message; no answer,
 * an HTTP error or an unreadable body goes to onError.
 */
package changeorientation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Base for API callbacks: OkHttp calls onFailure or onResponse on its own thread, this class sorts
 * the answer into one of the three abstract handlers, and every handler call is posted through
 * mainHandler so it runs on the main thread. Error codes are -1 when no answer came, the HTTP
 * status when the status failed, and -2 when the body could not be read.
 */
public abstract class JsonResultCallback implements Callback {
    public static final int SUCCESS = 200;
    public final Context context;
    public final Type type;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public JsonResultCallback(Context context, Type type) {
        this.context = context;
        this.type = type;
    }

    public abstract void onSuccess(Object result, int id);

    public abstract void onFail(int errCode, String errMsg);

    public abstract void onError(int errCode, String errMsg);

    @Override
    public void onFailure(Call call, IOException e) {
        error(-1, String.valueOf(e.getMessage()));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (!response.isSuccessful()) {
                error(response.code(), response.message());
                return;
            }
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // A body without "code" makes get return null and getAsInt throw, which the catch
            // below reports as -2.
            final int code = answer.get("code").getAsInt();
            final String msg = answer.has("msg") ? answer.get("msg").getAsString() : "";
            JsonElement data = answer.get("data");
            // With no type, or no data member, result is the raw JsonElement or null, so onSuccess
            // must accept either. Parsing happens here on the network thread; only the finished
            // result crosses to the main thread.
            final Object result = type == null || data == null ? data : SdkUtils.GSON.fromJson(data, type);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The id passed on is always 0, and a non-200 code drops data.
                    if (code == SUCCESS) onSuccess(result, 0);
                    else onFail(code, msg);
                }
            });
        } catch (Exception e) {
            error(-2, String.valueOf(e.getMessage()));
        } finally {
            // Runs after the early return above and after a parse error too, so the response is
            // closed on every path.
            response.close();
        }
    }

    private void error(final int code, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onError(code, msg);
            }
        });
    }
}
