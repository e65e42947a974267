/*
 * Ties the dialog view to the floating icon that opened it, so the dialog's close control can
 * reach the icon's dialog.
 */
package changeorientation;

import com.bz.jiachasdk.ui.ModIcon;

public class ModIconPickerCallback implements PersonaDialogView.DetailInfoListener {
    public final ModIcon icon;

    public ModIconPickerCallback(ModIcon icon) {
        this.icon = icon;
    }
}
