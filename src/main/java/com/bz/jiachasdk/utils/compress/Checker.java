/*
 * Image format checks for ImageCompressor: whether a stream holds a JPEG, and the rotation in
 * degrees that its EXIF orientation asks for.
 */
package com.bz.jiachasdk.utils.compress;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * Checks whether a stream starts as a JPEG and turns its EXIF orientation into degrees.
 */
public enum Checker {
    SINGLE;

    /**
     * True only when the first two bytes are 0xFF then 0xD8, the JPEG start marker; a read error
     * gives false. Every path closes the stream, so each check needs a newly opened one.
     */
    public boolean isJPG(InputStream input) {
        try {
            return input.read() == 0xFF && input.read() == 0xD8;
        } catch (IOException e) {
            return false;
        } finally {
            close(input);
        }
    }

    /**
     * Only the three rotate tags give 90, 180 or 270. A missing tag, a flip or a read error gives
     * 0, and the stream is closed here too.
     */
    public int getOrientation(InputStream input) {
        try {
            switch (new ExifInterface(input).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        } finally {
            close(input);
        }
    }

    /**
     * Close errors are dropped so that the finally blocks never replace a result.
     */
    private static void close(InputStream input) {
        try {
            input.close();
        } catch (IOException ignored) {
        }
    }
}
