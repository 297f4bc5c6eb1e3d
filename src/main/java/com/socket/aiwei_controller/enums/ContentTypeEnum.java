/*
 * Maps a file extension, written with its leading dot, to a MIME type string. getEnum scans the
 * constants in declaration order and returns the first one whose extension equals the argument,
 * ignoring case.
 */
package com.socket.aiwei_controller.enums;

public enum ContentTypeEnum {
    JPE(".jpe", "image/jpeg"),
    JPEG(".jpeg", "image/jpeg"),
    JPG(".jpg", "image/jpg"),
    BMP(".bmp", "image/bmp"),
    PNG(".png", "image/png"),
    GIF(".gif", "image/gif"),
    MP3(".mp3", "audio/mp3"),
    TXT(".txt", "text/plain"),
    WMV(".wmv", "video/x-ms-wmv"),
    MP4(".mp4", "video/mpeg4"),
    AVI(".avi", "video/avi"),
    XML(".xml", "application/xml"),
    JSON(".json", "application/json"),
    UNKNOWN(".*", "application/octet-stream");

    private String value;
    private String displayName;

    /**
     * Returns null when nothing matches, including for a null argument or an extension given
     * without the dot; for example, ".PNG" gives PNG but "png" gives null.
     */
    public static ContentTypeEnum getEnum(String fileExtend) {

        for (ContentTypeEnum em : values()) {

            if (em.getValue().equalsIgnoreCase(fileExtend)) {
                return em;
            }
        }

        return null;
    }

    public String getValue() {
        return value;
    }

    public String getDisplayName() {
        return displayName;
    }

    ContentTypeEnum(final String value, final String displayName) {
        this.value = value;
        this.displayName = displayName;
    }
}
