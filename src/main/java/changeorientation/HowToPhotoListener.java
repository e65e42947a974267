/*
 * The upload form's "how to take the photos" link: shows the help image of type 3.
 */
package changeorientation;

import android.view.View;

public class HowToPhotoListener implements View.OnClickListener {
    public final PersonaDialogView host;

    public HowToPhotoListener(PersonaDialogView host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.loadUploadTip(3);
    }
}
