package com.lanvirio.mobileauth.otp.smtp.email;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * A reference to an attachment already stored (S3 URL or local path), the name it carries in the
 * message and the file handler that can fetch it.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class GenericEmailAttachment {
    private String url;
    private String fileName;
    private String fileHandler;
}
