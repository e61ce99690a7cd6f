/*
 * Request body naming an application and its URL, both plain strings with Lombok accessors.
 */
package com.lanvirio.mobileauth.otp.react.entity;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class UserStaticAppRequest {
    private String applicationName;
    private String url;
}
