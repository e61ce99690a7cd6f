/*
 * Lombok-generated accessors expose a username alias with its alias configuration's id and name.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class UsernameAliasesResponse {
    private String alias;
    private String aliasConfigUuid;
    private String aliasConfigName;
}
