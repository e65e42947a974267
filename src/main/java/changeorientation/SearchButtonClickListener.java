/*
 * The dialog's search button: opens the search overlay holding the keyword typed in the field.
 */
package changeorientation;

import android.view.View;
import android.widget.TextView;

public class SearchButtonClickListener implements View.OnClickListener {
    public final PersonaDialogView host;
    public final TextView searchText;

    public SearchButtonClickListener(PersonaDialogView host, TextView searchText) {
        this.host = host;
        this.searchText = searchText;
    }

    @Override
    public void onClick(View view) {
        host.showSearch(searchText.getText().toString().trim());
    }
}
