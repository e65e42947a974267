/*
 * Closes the upload form: removes infoView from the shared dialog, clears uploadEnabled, shows
 * uploadButton again and drops any pending messages on the current handler.
 */
package changeorientation;

import android.view.View;

public class CloseUploadListener implements View.OnClickListener {
    public final PersonaDialogView activity;
    public CloseUploadListener(PersonaDialogView activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.container.removeView(activity.infoView);
        activity.uploadEnabled = false;
        activity.uploadButton.setVisibility(View.VISIBLE);
        if(activity.handler!=null)activity.handler.removeCallbacksAndMessages(null);
    }
}
