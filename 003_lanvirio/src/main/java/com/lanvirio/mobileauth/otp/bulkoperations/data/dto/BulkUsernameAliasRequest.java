package com.lanvirio.mobileauth.otp.bulkoperations.data.dto;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * DTO class for Bulk Operation Username Alias Configuration
 */
@Getter
@Setter
public class BulkUsernameAliasRequest {
    // primary email of the user
    private String endUserPrimaryEmail;
    // aliases to set for the user
    private List<AliasDetail> aliases = new ArrayList<>();

    /**
     * One alias value for the user, tied to an alias configuration by its aliasConfigUuid.
     */
    @Getter
    @Setter
    public static class AliasDetail {
        private String aliasConfigUuid;
        private String alias;
    }
}
