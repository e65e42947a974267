/*
 * Sends one API call on the client handed to OkHttpUtils: the base address from SdkConfig with the
 * call's model, action and version as query parameters. get puts the parameters in the query,
 * post sends them as a form.
 */
package changeorientation;

import android.content.Context;

import com.bz.jiachasdk.http.utils.ServiceInterface;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class HttpClientHelper {

    public static void get(Context context, ServiceInterface api, Map<String, ?> params, JsonResultCallback callback) {
        HttpUrl.Builder url = url(api);
        for (Map.Entry<String, ?> param : params.entrySet()) {
            url.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        send(new Request.Builder().url(url.build()).build(), callback);
    }

    public static void post(Context context, ServiceInterface api, Map<String, ?> params, JsonResultCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, ?> param : params.entrySet()) {
            form.add(param.getKey(), String.valueOf(param.getValue()));
        }
        send(new Request.Builder().url(url(api).build()).post(form.build()).build(), callback);
    }

    private static HttpUrl.Builder url(ServiceInterface api) {
        return HttpUrl.get(SdkConfig.value).newBuilder()
                .addQueryParameter("model", api.getModel())
                .addQueryParameter("action", api.getAction())
                .addQueryParameter("version", api.getVersion());
    }

    private static void send(Request request, JsonResultCallback callback) {
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(callback);
    }
}
