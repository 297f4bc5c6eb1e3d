/*
 * Mutable bean describing one signed upload: where to send it (url, httpMethod), what is sent
 * (objectKey, contentType), and the credentials (date, authorization) for the storage kind named
 * in cloudStorageType. Every field is a plain string set one at a time through setters, so nothing
 * here checks that they agree with each other.
 */
package com.socket.aiwei_controller.pojo;

public class HeaderAuth {
    private String cloudStorageType;
    /**
     * Part of the signed text, so whoever checks authorization must use this exact string rather
     * than the current time.
     */
    private String date;
    private String httpMethod;
    private String objectKey;
    private String contentType;
    private String url;
    private String authorization;

    public String getCloudStorageType() {
        return this.cloudStorageType;
    }

    public void setCloudStorageType(String cloudStorageType) {
        this.cloudStorageType = cloudStorageType;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHttpMethod() {
        return this.httpMethod;
    }

    public void setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    public String getObjectKey() {
        return this.objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public String getContentType() {
        return this.contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAuthorization() {
        return this.authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }
}
