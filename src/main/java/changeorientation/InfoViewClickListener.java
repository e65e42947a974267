/*
 * Takes the taps on the upload form so that they don't reach the views beneath it.
 */
package changeorientation;

import android.view.View;

public class InfoViewClickListener implements View.OnClickListener {
    public final PersonaDialogView host;

    public InfoViewClickListener(PersonaDialogView host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
    }
}
