/*
 * Read-only result of a certificate upload, set once through the all-arguments constructor.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class CertificateUploadResponse {
    private String alias;
    private String certificateType;
    private String fingerprint;
}
