/*
 * Serializable description of one image. It is given as a Uri, a path string, or neither, and is
 * tagged with an int type. It also has an optional File and a canUseFile flag that callers set
 * later.
 */
package com.bz.jiachasdk.bean;

import android.net.Uri;

import java.io.File;
import java.io.Serializable;

public class ModPhotoBean implements Serializable {

    private String imagePath;
    private File file;
    private int type;
    private boolean canUseFile = false;
    private Uri uri;

    /**
     * Each constructor sets type and at most one of uri or imagePath. file stays null and
     * canUseFile stays false until their setters run.
     */
    public ModPhotoBean(int type,Uri uri){
        this.type=type;
        this.uri=uri;
    }

    public ModPhotoBean(int type, String imagePath) {
        this.type = type;
        this.imagePath = imagePath;
    }

    public ModPhotoBean(int type) {
        this.type = type;
    }

    public File getFile() {
        return file;
    }


    public String getImagePath() {
        return imagePath;
    }


    public int getType() {
        return type;
    }

    public boolean isCanUseFile() {
        return canUseFile;
    }

    public Uri getUri() {
        return uri;
    }

    public void setCanUseFile(boolean canUseFile) {
        this.canUseFile = canUseFile;
    }

    public void setFile(File file) {
        this.file = file;
    }


    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }


    public void setType(int type) {
        this.type = type;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
