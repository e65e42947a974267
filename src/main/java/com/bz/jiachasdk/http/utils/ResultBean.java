/*
 * The code and message of an answer, as the object store's upload callback returns them in
 * public_response.
 */
package com.bz.jiachasdk.http.utils;

public class ResultBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "ResultBean{code=" + code + ", msg='" + msg + "'}";
    }
}
