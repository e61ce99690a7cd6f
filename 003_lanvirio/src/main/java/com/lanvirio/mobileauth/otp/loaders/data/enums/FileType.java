/*
 * Upload and asset file kinds, each with a type name and an extension exposed through Lombok
 * getters.
 */
package com.lanvirio.mobileauth.otp.loaders.data.enums;

import lombok.Getter;

@Getter
public enum FileType {
    CSV("csv", ".csv"),
    LOGO("logo", ".png"),
    FAVICON("favicon", ".ico"),
    JS("js", ".js"),
    CSS("css", ".css"),
    PNG("png", ".png"),
    JPEG("jpeg", ".jpeg"),
    /**
     * JPG reuses the type name "jpeg", and LOGO shares ".png" with PNG, so neither field alone
     * identifies a single constant.
     */
    JPG("jpeg", ".jpg"),
    GIF("gif", ".gif"),
    WEBP("webp", ".webp"),
    SVG("svg", ".svg"),
    TXT("txt", ".txt"),
    PDF("pdf", ".pdf");

    private final String fileType;
    private final String fileExtension;

    FileType(String fileType, String fileExtension) {
        this.fileType = fileType;
        this.fileExtension = fileExtension;
    }

}
