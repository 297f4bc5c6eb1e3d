/*
 * Stateless static helpers: reading a whole stream as text, mapping an object key to a content
 * type, HMAC-SHA1 signing for storage authorization, and writing Base64 data to a file. Checked
 * I/O and crypto failures are rethrown unchecked, so callers need no throws clauses.
 */
package com.socket.aiwei_controller.util;

import com.socket.aiwei_controller.enums.ContentTypeEnum;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CommonUtil {

    /**
     * 读取整个流为UTF-8文本
     */
    public static String jsonRead(InputStream is) {
        // The try-with-resources closes the caller's stream after reading, so it cannot be read
        // again.
        try (InputStream in = is) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * 按文件扩展名取Content-Type，未知扩展名为UNKNOWN
     */
    public static String getContentType(String key) {
        // lastIndexOf takes the final dot, so D1/p.png yields .png including the dot; a key with
        // no dot, such as D1/p, falls back to UNKNOWN.
        int dot = key.lastIndexOf('.');
        ContentTypeEnum contentType = dot < 0 ? null : ContentTypeEnum.getEnum(key.substring(dot));
        return (contentType == null ? ContentTypeEnum.UNKNOWN : contentType).getDisplayName();
    }

    /**
     * HMAC-SHA1签名，Base64编码
     */
    public static String signWithHmacSha1(String secretKey, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            // Key and data are both encoded as UTF-8; the 20-byte MAC becomes a 28-character
            // Base64 string ending in one padding sign.
            return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Base64解码写入文件，创建所需目录
     */
    public static void base64ToFile(String path, String base64) {
        try {
            Path file = Paths.get(path);
            // Missing folders are created first; the absolute path ensures a parent exists even
            // for a bare file name, whose relative parent would be null.
            Files.createDirectories(file.toAbsolutePath().getParent());
            Files.write(file, Base64.getDecoder().decode(base64));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
