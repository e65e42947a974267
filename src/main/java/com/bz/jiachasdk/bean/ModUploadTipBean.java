/*
 * Serializable pair of strings, an image URL and an image type, both null until set through their
 * setters.
 */
package com.bz.jiachasdk.bean;

import java.io.Serializable;

public class ModUploadTipBean implements Serializable {

    private String img_url;
    private String img_type;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getImg_type() {
        return img_type;
    }

    public void setImg_type(String img_type) {
        this.img_type = img_type;
    }
}
