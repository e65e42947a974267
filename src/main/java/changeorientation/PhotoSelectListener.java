/*
 * Opens the gallery to pick a photo for the upload form; the host activity hands the result, with
 * request code 1567, on to ModIcon.onActivityResult.
 */
package changeorientation;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

public class PhotoSelectListener implements View.OnClickListener {
    public static final int REQUEST_CODE = 1567;
    public final PersonaDialogView host;

    public PhotoSelectListener(PersonaDialogView host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        host.activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
