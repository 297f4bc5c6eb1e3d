/*
 * Binds a multipart upload: the target object key and the uploaded file. toString prints only the
 * key, so the file's contents never reach a log line through it.
 */
package com.socket.aiwei_controller.pojo;

import org.springframework.web.multipart.MultipartFile;

public class LocalUploadParams {
    private String objectKey;
    private MultipartFile file;

    public String getObjectKey() {
        return this.objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public MultipartFile getFile() {
        return this.file;
    }

    public void setFile(MultipartFile file) {
        this.file = file;
    }

    @Override
    public String toString() {
        return "LocalUploadParams(objectKey=" + this.getObjectKey() + ")";
    }
}
