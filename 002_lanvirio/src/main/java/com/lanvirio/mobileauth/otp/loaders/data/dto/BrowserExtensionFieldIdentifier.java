package com.lanvirio.mobileauth.otp.loaders.data.dto;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Key of a browser-extension login form: the application and the number of its login page.
 */
@Getter
@ToString
@EqualsAndHashCode
@AllArgsConstructor
public class BrowserExtensionFieldIdentifier {
    private final Long appId;
    private final Long loginPageNumber;
}
