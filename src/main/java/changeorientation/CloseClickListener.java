/*
 * The dialog's close icon: cancels the dialog, whose cancel listener shows the icon again.
 */
package changeorientation;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final PersonaDialogView host;

    public CloseClickListener(PersonaDialogView host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        ((ModIconPickerCallback) host.detailListener).icon.dialog.cancel();
    }
}
