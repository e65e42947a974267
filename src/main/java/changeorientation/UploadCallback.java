/*
 * Drives an upload for the dialog. Built with the dialog alone it receives the STS token (through
 * ResponseCallback) and puts every picked photo to the object store with OSSUploadRunable; once
 * all have answered, handler message 5 posts the collected addresses. Built with a context and a
 * type it reads that post's answer and shows it. Every end of the upload sends message 1, which
 * allows the next submit.
 */
package changeorientation;

import android.content.Context;
import android.widget.Toast;

import com.bz.jiachasdk.bean.AccessTokenBean;
import com.bz.jiachasdk.utils.OSSUploadRunable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class UploadCallback extends JsonResultCallback {
    public final PersonaDialogView host;

    public UploadCallback(PersonaDialogView host) {
        this(host, host.activity, null);
    }

    public UploadCallback(PersonaDialogView host, Context context, Type type) {
        super(context, type);
        this.host = host;
    }

    @Override
    public void onSuccess(Object result, int id) {
        if (result instanceof AccessTokenBean) {
            upload((AccessTokenBean) result);
            return;
        }
        Toast.makeText(host.activity, "上传成功，请等待审核", Toast.LENGTH_LONG).show();
        host.handler.sendEmptyMessage(1);
    }

    @Override
    public void onFail(int errCode, String errMsg) {
        Toast.makeText(host.activity, errMsg, Toast.LENGTH_LONG).show();
        host.handler.sendEmptyMessage(1);
    }

    @Override
    public void onError(int errCode, String errMsg) {
        host.handler.sendEmptyMessage(3);
        host.handler.sendEmptyMessage(1);
    }

    public void upload(final AccessTokenBean token) {
        final List<Integer> indexes = new ArrayList<>(host.photoMap.keySet());
        final CountDownLatch latch = new CountDownLatch(indexes.size());
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (Integer index : indexes) {
                    new OSSUploadRunable(host.activity, latch, index, token, host.photoMap, host.handler).run();
                }
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    return;
                }
                host.handler.sendEmptyMessage(5);
            }
        }).start();
    }
}
