/*
 * Opens the upload form once the permissions it needs are granted.
 */
package changeorientation;

public class PermissionCallback {
    public final PersonaDialogView host;

    public PermissionCallback(PersonaDialogView host) {
        this.host = host;
    }

    public void onGranted() {
        host.uploadButton.performClick();
    }
}
