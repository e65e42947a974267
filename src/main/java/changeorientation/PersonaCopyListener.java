/*
 * Handles a tap by copying the detail's persona code to the system clipboard, then reporting the
 * copy to the server by the detail's id and showing a toast with the outcome.
 */
package changeorientation;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.bz.jiachasdk.bean.ModDetailInfoBean;
import com.bz.jiachasdk.http.utils.ServiceInterface;

import java.util.HashMap;

public class PersonaCopyListener implements View.OnClickListener{
    public PersonaCopyListener(PersonaPageHost host, ModDetailInfoBean detail){ this.host = host ; this.detail = detail ;}
    public final PersonaPageHost host;
    public final ModDetailInfoBean detail;
    @Override
    public void onClick(View v) {
        boolean copy_ret ;
        try {
            ClipboardManager cm = (ClipboardManager) host.context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("复制人设", detail.getPersona_code());
            cm.setPrimaryClip(mClipData);
            copy_ret = true;
        }
        catch(Exception e) {
            // Any exception from getting the clipboard service or from setPrimaryClip only marks
            // the copy as failed; the report and the toast still run.
            copy_ret = false;
        }
        // Report the copy to the server
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", detail.getId());
        // Sent whether or not the copy succeeded; the callback receives a type computed from the
        // host.
        HttpClientHelper.post(host.context, ServiceInterface.game_persona_sdk_cd, map,
                new PersonaCopyCallback(host, host.context, new PersonaCopyType(host).getType()));
        Toast.makeText(host.context, copy_ret ? "复制成功" : "失败，请重试", Toast.LENGTH_LONG).show();
    }
}
