/*
 * Serializable holder for string fields named as an access key id and secret, a security token and
 * an expiration, plus host, endpoint, callback URL, temporary directory and an integer status.
 * Each field has a plain getter and setter with no checks, so strings stay null and status stays 0
 * until set.
 */
package com.bz.jiachasdk.bean;

import java.io.Serializable;

public class AccessTokenBean implements Serializable {

    private String AccessKeySecret;
    private String AccessKeyId;
    /**
     * Expiration is kept as a raw string, and nothing here parses or compares it.
     */
    private String Expiration;
    private String SecurityToken;
    private String host;
    private String callbackurl;
    /**
     * status is a primitive int, so an unset value reads as 0 rather than null.
     */
    private int status;
    private String tmp_dir;

    public String getEndpoint() {
        return Endpoint;
    }

    private String Endpoint;

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public String getExpiration() {
        return Expiration;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public String getHost() {
        return host;
    }

    @Override
    public String toString() {
        // toString lists only the five fields from AccessKeySecret through host. status, tmp_dir,
        // callbackurl and Endpoint are left out of the text.
        return "AccessTokenBean{" +
                "AccessKeySecret='" + AccessKeySecret + '\'' +
                ", AccessKeyId='" + AccessKeyId + '\'' +
                ", Expiration='" + Expiration + '\'' +
                ", SecurityToken='" + SecurityToken + '\'' +
                ", host='" + host + '\'' +
                '}';
    }

    public int getStatus() {
        return status;
    }

    public String getTmp_dir() {
        return tmp_dir;
    }

    public String getCallbackurl() {
        return callbackurl;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        AccessKeySecret = accessKeySecret;
    }

    public void setAccessKeyId(String accessKeyId) {
        AccessKeyId = accessKeyId;
    }

    public void setExpiration(String expiration) {
        Expiration = expiration;
    }

    public void setSecurityToken(String securityToken) {
        SecurityToken = securityToken;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setCallbackurl(String callbackurl) {
        this.callbackurl = callbackurl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTmp_dir(String tmp_dir) {
        this.tmp_dir = tmp_dir;
    }

    public void setEndpoint(String endpoint) {
        Endpoint = endpoint;
    }


}
