/*
 * The dialog's search field: opens the search overlay with an empty keyword.
 */
package changeorientation;

import android.view.View;

public class SearchFieldClickListener implements View.OnClickListener {
    public final PersonaDialogView host;

    public SearchFieldClickListener(PersonaDialogView host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.showSearch("");
    }
}
