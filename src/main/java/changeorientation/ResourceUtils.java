/*
 * Resource helpers shared by the dialog's views: compiled layouts looked up by file name, drawables
 * read from assets, rounded backgrounds drawn in code, dp conversion, a stored device id and the
 * bounds check that OutputStreamSink applies before writing.
 */
package changeorientation;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;

public class ResourceUtils {

    /**
     * "layout_tag_item.xml" is the compiled res/layout/layout_tag_item.xml.
     */
    public static XmlPullParser loadLayout(Activity activity, String fileName) {
        String name = fileName.substring(0, fileName.lastIndexOf('.'));
        return activity.getResources().getLayout(activity.getResources().getIdentifier(name, "layout", activity.getPackageName()));
    }

    /**
     * A drawable decoded from a file under assets/, or null when it can't be read.
     */
    public static Drawable loadAssetDrawable(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return Drawable.createFromStream(in, fileName);
        } catch (IOException e) {
            return null;
        }
    }

    public static Drawable createRoundDrawable(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * Corner radii in the order top left, bottom left, top right, bottom right, so (r, 0, r, 0)
     * rounds the top and (0, r, 0, r) the bottom.
     */
    public static Drawable createCornerDrawable(int color, float topLeft, float bottomLeft, float topRight, float bottomRight) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
        return drawable;
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A random id made on first use and kept in the app's preferences.
     */
    public static String getDeviceId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("jiachasdk", Context.MODE_PRIVATE);
        String id = preferences.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("device_id", id).apply();
        }
        return id;
    }

    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }
}
