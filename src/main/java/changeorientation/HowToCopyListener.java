/*
 * The upload form's "how to copy the code" link: shows the help image of type 2.
 */
package changeorientation;

import android.view.View;

public class HowToCopyListener implements View.OnClickListener {
    public final PersonaDialogView host;

    public HowToCopyListener(PersonaDialogView host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.loadUploadTip(2);
    }
}
