/*
 * The upload form's paste control: puts the text on the clipboard, such as a code copied in the
 * game, into the code field.
 */
package changeorientation;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class CopyCodeListener implements View.OnClickListener {
    public final PersonaDialogView host;
    public final EditText codeEdit;

    public CopyCodeListener(PersonaDialogView host, EditText codeEdit) {
        this.host = host;
        this.codeEdit = codeEdit;
    }

    @Override
    public void onClick(View view) {
        ClipboardManager cm = (ClipboardManager) host.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            Toast.makeText(host.activity, "剪贴板没有内容", Toast.LENGTH_LONG).show();
            return;
        }
        codeEdit.setText(clip.getItemAt(0).getText());
    }
}
