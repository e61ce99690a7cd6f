/*
 * Origin of a user record with a display label; for example EXTERNAL_USER_STORE shows as
 * "Directory".
 */
package com.lanvirio.mobileauth.otp.loaders.data.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

@AllArgsConstructor
public enum SourceType {
    LANVIRIO("Lanvirio"), EXTERNAL_IDP("IDP"), EXTERNAL_USER_STORE("Directory");

    @Getter
    @Setter
    private String label;
}
