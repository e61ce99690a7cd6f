/*
 * Plain holder for a customer's window MFA settings: customer key, login page URL, API key and
 * application name, with Lombok accessors and constructors.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class WindowMfaConfiguration {
    private Long customerKey;
    private String loginPageUrl;
    private String apiKey;
    private String appName;
}
