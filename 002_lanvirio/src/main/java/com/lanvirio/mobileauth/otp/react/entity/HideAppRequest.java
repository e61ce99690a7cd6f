/*
 * Request body pairing an app type string with a hidden flag, through Lombok accessors.
 */
package com.lanvirio.mobileauth.otp.react.entity;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class HideAppRequest {
    private String type;
    private boolean hidden;
}
