/*
 * Carries one customer application's settings as a serializable bean that extends the persistent
 * IdpCustomerApplications type. Lombok generates accessors, a builder, both constructors and a
 * string form, so callers can build it fluently or fill it field by field.
 */
package com.lanvirio.mobileauth.otp.loaders.wrapper;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Lombok's toString covers only the fields declared here, since callSuper defaults to false; the
 * builder goes through the all-args constructor.
 */
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class IdpCustomerApplicationsWrapper extends IdpCustomerApplications implements Serializable {
    private Long id;
    private Long customerId;
    private String applicationName;
    /**
     * These flags use the Boolean wrapper type, so each can be null when unset, which differs from
     * false.
     */
    private Boolean isSharedAccount;
    private Long groupId;
    private String groupName;
    private Timestamp createdDttm;
    private Timestamp lastUpdatedDttm;
    private Long appId;
    private String appType;
    private String logoPath;
    private Boolean isAppConfigured;
    private Boolean isUserApp;
    private Boolean hasMobileApp;
    private String username;
    private String password;
    private String customLoginPageUrl;
    private String customApplicationName;
    private Boolean hasLinkedApps;
    private Boolean isLoginOnlyInvitedUsers;
    private Long externalIdpId;
    private Boolean showOnEnduserDashboard;
    private Boolean useCustomersIdp;
    private Boolean sloEnabled;
    private UUID uuid;
}
