/*
 * The dialog's help icon: shows the help image of type 1.
 */
package changeorientation;

import android.view.View;

public class HelpClickListener implements View.OnClickListener {
    public final PersonaDialogView host;

    public HelpClickListener(PersonaDialogView host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.loadUploadTip(1);
    }
}
