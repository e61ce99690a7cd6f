/*
 * Maps one row of the public.idp_applications_audit table to a mutable bean annotated on its
 * getters. Its seventeen columns cover customer and end-user ids, the application, login and
 * logout timestamps and statuses, the session, impersonation and a correlation UUID. Objects are
 * built empty, as a copy of another instance of this same class, or from all seventeen values in
 * field order. from() pulls every property from any IIdpApplicationsAudit through the setters, and
 * into() pushes this object's values into a target by calling the target's from().
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IIdpApplicationsAudit;

import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "idp_applications_audit", schema = "public")
public class IdpApplicationsAudit implements IIdpApplicationsAudit {

    private static final long     serialVersionUID = -1562028287;
    private Long                  id;
    private Long                  customerId;
    private String                companyName;
    private Long                  endUserId;
    private String                endUserEmail;
    private Long                  appId;
    private String                applicationName;
    private Boolean               isSharedAccount;
    private String                appType;
    /**
     * Login and logout times are stored as separate nullable columns. java.sql.Timestamp is
     * mutable, and both constructors and from() store the given reference, so a source and its
     * copy share one Timestamp object and a change made through one shows in the other.
     */
    private Timestamp             appLoginDttm;
    private String                loginStatus;
    private String                additionalInfo;
    private String                logoutStatus;
    private Timestamp             appLogoutDttm;
    private String                sessionId;
    private String                impersonatedBy;
    private UUID                  correlationId;

    /**
     * The JPA provider needs this constructor, because it creates the entity empty and then fills
     * it through the setters.
     */
    public IdpApplicationsAudit() {}

    /**
     * Accepts only this concrete class and reads its private fields directly, which Java allows
     * inside the same class; other IIdpApplicationsAudit implementations have to go through
     * from(). A null value throws NullPointerException at the first field read. correlationId
     * alone is read through its getter, which returns the same field.
     */
    public IdpApplicationsAudit(IdpApplicationsAudit value) {
        this.id = value.id;
        this.customerId = value.customerId;
        this.companyName = value.companyName;
        this.endUserId = value.endUserId;
        this.endUserEmail = value.endUserEmail;
        this.appId = value.appId;
        this.applicationName = value.applicationName;
        this.isSharedAccount = value.isSharedAccount;
        this.appType = value.appType;
        this.appLoginDttm = value.appLoginDttm;
        this.loginStatus = value.loginStatus;
        this.additionalInfo = value.additionalInfo;
        this.logoutStatus = value.logoutStatus;
        this.appLogoutDttm = value.appLogoutDttm;
        this.sessionId = value.sessionId;
        this.impersonatedBy = value.impersonatedBy;
        this.correlationId = value.getCorrelationId();
    }

    public IdpApplicationsAudit(
        Long                  id,
        Long                  customerId,
        String                companyName,
        Long                  endUserId,
        String                endUserEmail,
        Long                  appId,
        String                applicationName,
        Boolean               isSharedAccount,
        String                appType,
        Timestamp             appLoginDttm,
        String                loginStatus,
        String                additionalInfo,
        String                logoutStatus,
        Timestamp             appLogoutDttm,
        String                sessionId,
        String                impersonatedBy,
        UUID                  correlationId
    ) {
        this.id = id;
        this.customerId = customerId;
        this.companyName = companyName;
        this.endUserId = endUserId;
        this.endUserEmail = endUserEmail;
        this.appId = appId;
        this.applicationName = applicationName;
        this.isSharedAccount = isSharedAccount;
        this.appType = appType;
        this.appLoginDttm = appLoginDttm;
        this.loginStatus = loginStatus;
        this.additionalInfo = additionalInfo;
        this.logoutStatus = logoutStatus;
        this.appLogoutDttm = appLogoutDttm;
        this.sessionId = sessionId;
        this.impersonatedBy = impersonatedBy;
        this.correlationId = correlationId;
    }

    @Override
    @Column(name = "id", nullable = false, precision = 64)
    @NotNull
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    @Override
    @Column(name = "company_name")
    public String getCompanyName() {
        return this.companyName;
    }

    @Override
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    @Override
    @Column(name = "end_user_id", precision = 64)
    public Long getEndUserId() {
        return this.endUserId;
    }

    @Override
    public void setEndUserId(Long endUserId) {
        this.endUserId = endUserId;
    }

    @Override
    @Column(name = "end_user_email")
    public String getEndUserEmail() {
        return this.endUserEmail;
    }

    @Override
    public void setEndUserEmail(String endUserEmail) {
        this.endUserEmail = endUserEmail;
    }

    @Override
    @Column(name = "app_id", precision = 64)
    public Long getAppId() {
        return this.appId;
    }

    @Override
    public void setAppId(Long appId) {
        this.appId = appId;
    }

    @Override
    @Column(name = "application_name")
    public String getApplicationName() {
        return this.applicationName;
    }

    @Override
    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    @Override
    @Column(name = "is_shared_account")
    public Boolean getIsSharedAccount() {
        return this.isSharedAccount;
    }

    @Override
    public void setIsSharedAccount(Boolean isSharedAccount) {
        this.isSharedAccount = isSharedAccount;
    }

    @Override
    @Column(name = "app_type")
    public String getAppType() {
        return this.appType;
    }

    @Override
    public void setAppType(String appType) {
        this.appType = appType;
    }

    @Override
    @Column(name = "app_login_dttm")
    public Timestamp getAppLoginDttm() {
        return this.appLoginDttm;
    }

    @Override
    public void setAppLoginDttm(Timestamp appLoginDttm) {
        this.appLoginDttm = appLoginDttm;
    }

    @Override
    @Column(name = "login_status")
    public String getLoginStatus() {
        return this.loginStatus;
    }

    @Override
    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    @Override
    @Column(name = "additional_info")
    public String getAdditionalInfo() {
        return this.additionalInfo;
    }

    @Override
    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    @Override
    @Column(name = "logout_status")
    public String getLogoutStatus() {
        return this.logoutStatus;
    }

    @Override
    public void setLogoutStatus(String logoutStatus) {
        this.logoutStatus = logoutStatus;
    }

    @Override
    @Column(name = "app_logout_dttm")
    public Timestamp getAppLogoutDttm() {
        return this.appLogoutDttm;
    }

    @Override
    public void setAppLogoutDttm(Timestamp appLogoutDttm) {
        this.appLogoutDttm = appLogoutDttm;
    }

    @Override
    @Column(name = "session_id")
    public String getSessionId() {
        return this.sessionId;
    }

    @Override
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    @Column(name = "impersonated_by")
    public String getImpersonatedBy() {
        return this.impersonatedBy;
    }

    @Override
    public void setImpersonatedBy(String impersonatedBy) {
        this.impersonatedBy = impersonatedBy;
    }

    @Override
    @Column(name = "correlation_id")
    public UUID getCorrelationId() {
        return this.correlationId;
    }

    @Override
    public void setCorrelationId(UUID correlationId) {
        this.correlationId = correlationId;
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(IIdpApplicationsAudit from) {
        // Overwrites all seventeen properties through the setters in field order, nulls included,
        // so a partly filled source clears values the target already had. For example, a source
        // whose appLogoutDttm is null erases a logout time that was set earlier.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setCompanyName(from.getCompanyName());
        setEndUserId(from.getEndUserId());
        setEndUserEmail(from.getEndUserEmail());
        setAppId(from.getAppId());
        setApplicationName(from.getApplicationName());
        setIsSharedAccount(from.getIsSharedAccount());
        setAppType(from.getAppType());
        setAppLoginDttm(from.getAppLoginDttm());
        setLoginStatus(from.getLoginStatus());
        setAdditionalInfo(from.getAdditionalInfo());
        setLogoutStatus(from.getLogoutStatus());
        setAppLogoutDttm(from.getAppLogoutDttm());
        setSessionId(from.getSessionId());
        setImpersonatedBy(from.getImpersonatedBy());
        setCorrelationId(from.getCorrelationId());
    }

    @Override
    public <E extends IIdpApplicationsAudit> E into(E into) {
        // Calls the target's from() with this object and returns that same target, so the target's
        // from() decides which values move. With an IdpApplicationsAudit target, all seventeen do.
        into.from(this);
        return into;
    }
}
