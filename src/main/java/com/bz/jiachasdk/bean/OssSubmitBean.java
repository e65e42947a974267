/*
 * The stored photo's address, as the object store's upload callback returns it in oss_ocb_response.
 */
package com.bz.jiachasdk.bean;

public class OssSubmitBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
