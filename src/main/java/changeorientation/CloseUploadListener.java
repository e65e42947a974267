/*
 * Closes the upload form: removes infoView from the shared dialog, clears uploadEnabled, shows
 * uploadButton again and drops any pending messages on the current handler.
 */
package changeorientation;

import android.view.View;

public class CloseUploadListener implements View.OnClickListener {
    public final PersonaDialogView host;
    public CloseUploadListener(PersonaDialogView host) {
        this.host = host;
    }
    @Override
    public void onClick(View view) {
        host.container.removeView(host.infoView);
        host.uploadEnabled = false;
        host.uploadButton.setVisibility(View.VISIBLE);
        if(host.handler!=null)host.handler.removeCallbacksAndMessages(null);
    }
}
