/*
 * Image view target that casts each delivered resource to Bitmap and sets it directly on the
 * wrapped ImageView; any other resource type fails the cast.
 */
package changeorientation;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

public class BitmapImageViewTarget extends ImageViewTarget {
    public BitmapImageViewTarget(ImageView view) {
        super(view);
    }

    @Override
    public void setResource(Object resource) {
        Bitmap bitmap = (Bitmap) resource;
        ((ImageView)this.view).setImageBitmap(bitmap);
    }
}
