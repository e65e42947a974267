/*
 * The dialog's my-uploads icon: opens the list of this device's uploads.
 */
package changeorientation;

import android.view.View;

public class MyUploadClickListener implements View.OnClickListener {
    public final PersonaDialogView host;

    public MyUploadClickListener(PersonaDialogView host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.showMyUploads();
    }
}
