/*
 * A picked image read through the dialog's content resolver. openStream opens a new stream each
 * time and keeps the latest in inputStream, which ImageCompressor closes when it is done.
 */
package changeorientation;

import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class UriImageSource {
    public final PersonaDialogView dialog;
    public final Uri uri;
    public InputStream inputStream;

    public UriImageSource(PersonaDialogView dialog, Uri uri) {
        this.dialog = dialog;
        this.uri = uri;
    }

    public InputStream openStream() throws FileNotFoundException {
        inputStream = dialog.activity.getContentResolver().openInputStream(uri);
        return inputStream;
    }
}
