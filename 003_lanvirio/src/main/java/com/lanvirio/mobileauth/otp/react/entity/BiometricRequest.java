/*
 * Carries a list of enrollFmds strings and one fmd string, with Lombok-generated accessors.
 */
package com.lanvirio.mobileauth.otp.react.entity;

import java.util.List;

import lombok.Data;

@Data
public class BiometricRequest {
    private List<String> enrollFmds;
    private String fmd;
}
