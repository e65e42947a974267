/*
 * Reads an image's dimensions once at construction, then on compress decodes it downsampled,
 * rotates JPEGs by their stored orientation, and writes PNG bytes to the output file. The source
 * stream is reopened for each decode and check, so the source must support repeated reads.
 */
package changeorientation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.bz.jiachasdk.utils.compress.Checker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageCompressor {

    public UriImageSource source;
    public int width, height;
    public File outputFile;

    /**
     * Decodes bounds only, so no pixel memory is allocated; width and height hold the raw
     * dimensions until compress rounds them.
     */
    public ImageCompressor(UriImageSource source, File outputFile, boolean isFromInternalStorage) throws FileNotFoundException {
        //赋值
        this.outputFile = outputFile;
        this.source = source;

        //从大小判断需要读入的并采样率
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeStream(source.openStream(), null, options);
        this.width = options.outWidth;
        this.height = options.outHeight;

    }

    public File compress() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();

        // Odd sides are rounded up to even before the ratio is computed; this changes the fields,
        // so a second call starts from the rounded values.
        if (width % 2 == 1) {
            width += 1;
        }
        if (height % 2 == 1) {
            height += 1;
        }

        int thumbMax = Math.max(width, height);
        float scale = (float) Math.min(width, height) / thumbMax;
        int sampleSize;

        // For example, 3000 by 4000 gives thumbMax 4000 and scale 0.75, which lands in this branch
        // with sampleSize 2.
        if (scale <= 1 && scale > 0.5625) {
            if (thumbMax < 1664) {
                sampleSize = 1;
            } else if (thumbMax < 4990) {
                sampleSize = 2;
            } else if (thumbMax > 4990 && thumbMax < 10240) {
                sampleSize = 4;
            } else {
                sampleSize = thumbMax / 1280 == 0 ? 1 : thumbMax / 1280;
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            sampleSize = thumbMax / 1280 == 0 ? 1 : thumbMax / 1280;
        } else {
            // For very elongated images, such as 1000 by 3000, scale is about 0.333, 1280 / scale
            // is 3840, and ceil(3000 / 3840) gives sampleSize 1.
            sampleSize = (int) Math.ceil(thumbMax / (1280.0 / scale));
        }
        options.inSampleSize = sampleSize;
        //采样输出
        Bitmap tagBitmap = BitmapFactory.decodeStream(source.openStream(), null, options);
        // A source that is no image, or is corrupt, decodes to null and fails the copy.
        if (tagBitmap == null)
            throw new IOException("cannot decode image");
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        if (Checker.SINGLE.isJPG(source.openStream())) {
            //通过Matrix进行旋转
            int orientation = Checker.SINGLE.getOrientation(source.openStream());
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);
            tagBitmap = Bitmap.createBitmap(tagBitmap, 0, 0, tagBitmap.getWidth(), tagBitmap.getHeight(), matrix, true);
        }

        tagBitmap.compress(Bitmap.CompressFormat.PNG, 60, stream);
        // The bitmap is recycled once its bytes are in the stream and must not be used afterwards.
        tagBitmap.recycle();

        //写文件
        FileOutputStream fos = new FileOutputStream(outputFile);
        try {
            fos.write(stream.toByteArray());
            fos.flush();
        } finally {
            fos.close();
        }
        stream.close();

        //清空资源
        InputStream inputStream = source.inputStream;
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
            } finally {
                source.inputStream = null;
            }
        }
        return outputFile;
    }

}
