/*
 * Validates the persona submission form held by a PersonaDialogView and, once every check passes,
 * sends an upload request. onClick reads the host's description and code fields, the selection
 * flags of its server tags and its photo list. At the first failed check it shows a toast and
 * returns. On success it copies the trimmed text into the host, clears the host's image paths and
 * turns uploadReady off. It then posts the device id to a service endpoint and passes the response
 * to an UploadCallback built on the same host.
 */
package changeorientation;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bz.jiachasdk.http.utils.ServiceInterface;

import java.util.HashMap;

public class SubmitClickListener implements View.OnClickListener {
    public final PersonaDialogView host;
    public final EditText descEdit;
    public final EditText codeEdit;

    public SubmitClickListener(PersonaDialogView host, EditText descEdit, EditText codeEdit) {
        this.host = host;
        this.descEdit = descEdit;
        this.codeEdit = codeEdit;
    }

    @Override
    public void onClick(View v) {
        // uploadReady is switched off below before the request is sent, so later clicks return here
        // until something sets it back to true.
        if (!host.uploadReady) {
            return;
        }
        if (TextUtils.isEmpty(descEdit.getText().toString().trim())) {
            Toast.makeText(host.activity, "请输入人设说明", Toast.LENGTH_LONG).show();
            return;
        }
        // The length is taken after trimming, so four characters padded with spaces still fail
        // this check.
        if (descEdit.getText().toString().trim().length() < 5) {
            Toast.makeText(host.activity, "请输入至少五个字的人设说明", Toast.LENGTH_LONG).show();
            return;
        }
        // The comma-separated id list is rebuilt from scratch on each click; selecting tags with
        // ids 3 and 7 gives "3,7". It is stored on the host even when a later check returns early.
        host.personaTag = "";
        int selectCount = 0;
        for (int i = 0; i < host.serverTags.size(); i++) {
            if (host.serverTags.get(i).isSelect()) {
                selectCount++;
                if (TextUtils.isEmpty(host.personaTag)) {
                    host.personaTag = host.serverTags.get(i).getTag_id();
                } else {
                    host.personaTag = host.personaTag + "," + host.serverTags.get(i).getTag_id();
                }
            }
        }

        if (selectCount == 0) {
            Toast.makeText(host.activity, "请至少选择一个分类", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
            Toast.makeText(host.activity, "请输入代码", Toast.LENGTH_LONG).show();
            return;
        }
        // This rejects only a list holding exactly one entry of type 2; an empty list passes this
        // check.
        if (host.photoList.size() == 1 && host.photoList.get(0).getType() == 2) {
            Toast.makeText(host.activity, "请选择截图", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(host.activity, "上传中，请稍等...", Toast.LENGTH_LONG).show();
        host.personaTitle = descEdit.getText().toString().trim();
        host.personaCode = codeEdit.getText().toString().trim();
        host.imagePaths.clear();

        // The flag is cleared before the post, so clicks that arrive while the request is pending
        // are ignored.
        host.uploadReady = false;
        final UploadCallback callBack = new UploadCallback(host);
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", PersonaDialogView.deviceId);
        HttpClientHelper.post(host.activity, ServiceInterface.game_persona_sdk_ga, params, new ResponseCallback(host.activity, new ResponseType().getType(), callBack));
    }
}
