package com.lanvirio.mobileauth.otp.smtp.email;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * An image shown inside the email body under its content id: either fetched from url or given as
 * base64 data, with its content type.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class InlineImage {
    private String cid;
    private String url;
    private String data;
    private String contentType;
}
