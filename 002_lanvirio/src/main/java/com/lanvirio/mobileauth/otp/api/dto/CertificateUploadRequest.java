package com.lanvirio.mobileauth.otp.api.dto;

import lombok.Getter;
import lombok.Setter;

@Getter @Setter
public class CertificateUploadRequest {
    private String certificateChainPem;   // PEM certificate chain (one or more certs)
    private String privateKeyPem;         // PEM private key
}
