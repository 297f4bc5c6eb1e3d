/*
 * Binds the object key a token request names, which the token reply echoes back as objectKey;
 * toString prints it.
 */
package com.socket.aiwei_controller.pojo;

public class GetQiniuTokenParams {
    private String key;

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return "GetQiniuTokenParams(key=" + this.getKey() + ")";
    }
}
