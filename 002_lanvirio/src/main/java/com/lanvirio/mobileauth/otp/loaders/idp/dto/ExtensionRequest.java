package com.lanvirio.mobileauth.otp.loaders.idp.dto;

import javax.validation.constraints.NotBlank;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * A request of the browser extension: the extension's session and the application it acts on.
 */
@Getter
@Setter
@ToString(exclude = "secretKey")
public class ExtensionRequest {
    @NotBlank
    private String sessionId;
    private String applicationId;
    private String applicationName;
    private String appLoginPageNumber;
    private String secretKey;
}
