/*
 * Uploads the one photo stored at index in a shared TreeMap to OSS, using temporary STS
 * credentials from an AccessTokenBean, and reports the outcome to a Handler. The constructor
 * builds the OSS client, and run() starts an asynchronous put whose callbacks parse the server's
 * callback body and send Messages. What 2 carries the returned URL in obj and the index in arg1.
 * What 6, with the index in obj, marks a rejected, failed or missing upload, and 3 and 4 mark
 * client and service exceptions. After posting its result, each outcome counts down the shared
 * latch, so a caller can wait on the latch for a batch of these runnables.
 */
package com.bz.jiachasdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import changeorientation.PersonaDialogView;
import changeorientation.SdkUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bz.jiachasdk.bean.AccessTokenBean;
import com.bz.jiachasdk.bean.ModPhotoBean;
import com.bz.jiachasdk.bean.OssSubmitBean;
import com.bz.jiachasdk.http.utils.ResultBean;

import java.io.File;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;

public class OSSUploadRunable implements Runnable {

    /**
     * Shared with the other uploads of a batch; it is also the monitor in run(), so runnables
     * sharing it enter run() one at a time, though the lock is released before the asynchronous
     * upload finishes.
     */
    public CountDownLatch latch;
    /**
     * Key into photos for the single entry this runnable uploads.
     */
    public int index;
    public TreeMap<Integer, ModPhotoBean> photos;
    public OSSClient ossClient;
    public AccessTokenBean accessToken;
    public Handler handler;
    /**
     * Object-key prefix, replaced by the token's tmp_dir in the constructor.
     */
    public String tmpDir = "";
    public OSSUploadRunable(Context context, CountDownLatch latch, int index, AccessTokenBean accessToken, TreeMap<Integer, ModPhotoBean> photos, Handler handler) {
        this.latch = latch;
        this.index = index;
        this.accessToken = accessToken;
        this.photos = photos;
        this.handler = handler;

        String endpoint = accessToken.getEndpoint();
        // STS credentials: access key id, secret and security token, all from the token bean.
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessToken.getAccessKeyId(), accessToken.getAccessKeySecret(), accessToken.getSecurityToken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试2次
        // The client holds the application context rather than the context passed in.
        ossClient = new OSSClient(context.getApplicationContext(), endpoint, credentialProvider, conf);
        tmpDir = accessToken.getTmp_dir();
    }

    @Override
    public void run() {
        synchronized (latch) {
            // The entry at index must exist; a null or missing file takes the else branch instead
            // of uploading.
            File file = photos.get(index).getFile();
            if (file != null && file.exists()) {
                String filePath = file.getAbsolutePath();
                // Text after the last '/', so "/sdcard/a/b.png" gives "b.png".
                String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                // With tmpDir "tmp/", device id "d1" and millis 5, the key is "tmp/d1-5000-b.png".
                String objectKey = tmpDir + PersonaDialogView.deviceId + "-" + System.currentTimeMillis()*1000L + "-" + fileName;
                // Beans marked usable as files upload from their path; the others upload from
                // their Uri. The token's host is passed as the bucket name.
                PutObjectRequest put = photos.get(index).isCanUseFile() ? new PutObjectRequest(accessToken.getHost(), objectKey, photos.get(index).getFile().getAbsolutePath())
                        : new PutObjectRequest(accessToken.getHost(), objectKey, photos.get(index).getUri());
                ObjectMetadata metadata = new ObjectMetadata();
                metadata.setContentType("application/octet-stream");
                put.setMetadata(metadata);
                // OSS posts callbackBody to callbackUrl after storing the object, with the ${...}
                // placeholders filled in by the OSS server.
                put.setCallbackParam(new HashMap<String, String>() {{
                    put("callbackUrl", accessToken.getCallbackurl());
                    // callbackBody可以自定义传入的信息
                    put("callbackBody", "bucket=${bucket}&object=${object}&etag=${etag}&size=${size}&mimeType=${mimeType}&imageInfo.height=${imageInfo.height}&imageInfo.width=${imageInfo.width}&imageInfo.format=${imageInfo.format}&flag=${x:flag}");
                }});
                put.setCallbackVars(new HashMap<String, String>() {});
                // Returns at once; the result arrives later in one of the two callbacks below.
                ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        boolean reported = false;
                        if (result != null) {
                            String callbackReturn = result.getServerCallbackReturnBody();
                            if (!TextUtils.isEmpty(callbackReturn)) {
                                // The callback reply carries two JSON parts, one with the
                                // response code and one with the stored file's URL.
                                HashMap<String, String> map = SdkUtils.parseMap(callbackReturn, new String[]{"public_response", "oss_ocb_response"});
                                ResultBean responseBean = SdkUtils.fromJson(map.get("public_response"), ResultBean.class);
                                OssSubmitBean ossSubmitBean = SdkUtils.fromJson(map.get("oss_ocb_response"), OssSubmitBean.class);
                                Message msg = new Message();
                                if (responseBean != null) {
                                    // Code 40004 is logged and, like any other reply without
                                    // a URL, reported as failed below; a non-empty URL reports
                                    // what 2.
                                    if (responseBean.getCode() == 40004) {
                                        Log.e("jiacha:file.exists?", "40004" + index + responseBean.toString());
                                    } else if (ossSubmitBean != null && !TextUtils.isEmpty(ossSubmitBean.getUrl())) {
                                        msg.what = 2;
                                        msg.obj = ossSubmitBean.getUrl();
                                        msg.arg1 = index;
                                        // 向Handler发送上传结果的消息
                                        handler.sendMessage(msg);
                                        reported = true;
                                    }
                                }
                            }
                        }
                        if (!reported) {
                            Message msg = new Message();
                            msg.what = 6;
                            msg.obj = index;
                            handler.sendMessage(msg);
                        }
                        latch.countDown();
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        // What 6 is always sent first; 3 and 4 follow for client and service
                        // exceptions, and both can be sent for one failure.
                        Message msg = new Message();
                        msg.what = 6;
                        msg.obj = index;
                        handler.sendMessage(msg);
                        Log.e("jiacha:file.exists?","onFailure");
                        if(request!=null){
                            Log.e("jiacha:request?",request.toString());
                        }
                        if(clientException!=null){
                            Log.e("jiacha:clientException?",clientException.toString());
                        }
                        if(serviceException!=null){
                            Log.e("jiacha:serviceException",serviceException.toString());
                        }
                        if (clientException != null) {
                            // 本地异常如网络异常等
                            clientException.printStackTrace();
                            handler.sendEmptyMessage(3);
                        }
                        if (serviceException != null) {
                            // 服务异常
                            handler.sendEmptyMessage(4);
                        }
                        latch.countDown();
                    }
                });
            } else {
                // No upload is attempted; like the failure callbacks, this path puts the index in obj.
                Log.e("jiacha:file.exists?","文件不存在，重新上传"+index);
                Message msg = new Message();
                msg.what = 6;
                msg.obj = index;
                handler.sendMessage(msg);
                latch.countDown();
            }
        }
    }
}
