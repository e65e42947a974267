/*
 * Shows the floating icon again once its dialog is cancelled.
 */
package changeorientation;

import android.content.DialogInterface;
import android.view.View;

import com.bz.jiachasdk.ui.ModIcon;

public class ModIconCancelListener implements DialogInterface.OnCancelListener {
    public final ModIcon icon;

    public ModIconCancelListener(ModIcon icon) {
        this.icon = icon;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        icon.setVisibility(View.VISIBLE);
    }
}
