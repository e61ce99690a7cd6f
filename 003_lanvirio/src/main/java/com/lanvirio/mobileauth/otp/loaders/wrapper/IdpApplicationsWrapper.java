/*
 * Carries IdP application details as a serializable object whose accessors, constructors, builder
 * and string form Lombok generates from the fields below.
 */
package com.lanvirio.mobileauth.otp.loaders.wrapper;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;

import java.io.Serializable;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Lombok's builder, all-args constructor and toString cover only fields declared here, not any
 * inherited from IdpApplications.
 */
@Getter
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class IdpApplicationsWrapper extends IdpApplications implements Serializable {

    /**
     * The all-args constructor takes these fields in declaration order, so reordering them changes
     * its parameter order.
     */
    private Long applicationId;
    private String applicationName;
    private String applicationProviderName;
    private String description;
    private String logoPath;
    private Boolean showIcon;
    private Boolean showInList;
    private Long linkedAppId;
    private String appType;
    private String acsUrl;
    private String certificateType;
    private String defaultRelayState;
    private Long customerId;
    private String provisioningType;
    private Boolean isProvisioningSupported;
    private String docsUrl;
    private String appVersion;
    private String authenticationType;
    private Long popular;
    private UUID uuid;
    private Boolean isCustomApp;

}
