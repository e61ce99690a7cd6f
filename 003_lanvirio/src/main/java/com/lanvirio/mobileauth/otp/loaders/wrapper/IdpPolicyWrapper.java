/*
 * Serializable holder for policy settings together with the customer, group, application and
 * device or location flags tied to them, with Lombok generating accessors, a builder and
 * constructors.
 */
package com.lanvirio.mobileauth.otp.loaders.wrapper;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;

import java.io.Serializable;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Lombok's builder and all-args constructor cover only the fields declared here, and toString
 * leaves out inherited IdpPolicy state because callSuper is not set.
 */
@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class IdpPolicyWrapper extends IdpPolicy implements Serializable{


    private Long customerId;
    private String firstFactorAuthType;
    private String secondFactorAuthType;
    /**
     * The Boolean flags are boxed and stay null when left unset, so unboxing them without a null
     * check throws.
     */
    private Boolean isDefault;
    private Long policyId;
    private String applicationProviderName;
    private String policyName;
    private String applicationName;
    private Boolean isSecondFactorMandatory;
    private Boolean isEndUserSecondFactorEnabled;
    private Long groupId;
    private String groupName;
    private String acsUrl;
    private Boolean enableRbaDevice;
    private Boolean enableRbaLocation;
    private Boolean enableRbaTimeOfAccess;
    private Boolean checkDeviceId;
    private Boolean useOldCertificate;
    private Long customerRbaConfigurationId;
    private Boolean allowMultipleAccountLogins;
    private String spEntityId;
    private UUID appUuid;
    private Boolean enableRbaIp;
    private Boolean force_2faOnLogin;
    private UUID uuid;

}
