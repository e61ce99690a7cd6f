/*
 * Maps one row of public.app_credentials: a stored login for an app made of user name, password
 * and second-factor secret, tied to app, customer, user and group ids. The row also carries the
 * app and group names, a custom app name, a domain name, a shared-account flag and two Timestamp
 * fields. Columns are mapped through getter annotations. Data flows in through the constructors or
 * from() and out through into(), which calls the target's from(). Every field is stored by
 * reference, and because java.sql.Timestamp is mutable, copies made here share their Timestamp
 * objects with the source.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IAppCredentials;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "app_credentials", schema = "public")
public class AppCredentials implements IAppCredentials {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long appId;
    private Long customerId;
    private Long userId;
    private String appName;
    /**
     * A Boolean, so it has three states. Code that unboxes getIsSharedAccount() directly, as in if
     * (getIsSharedAccount()), throws NullPointerException when the column is null.
     */
    private Boolean isSharedAccount;
    private String userName;
    private String password;
    private Long groupId;
    private String groupName;
    /**
     * Timestamp is mutable. The constructors, setters and from() keep the exact object they are
     * given, so a later setTime() on the caller's object also changes this one.
     */
    private Timestamp lastUpdatedDttm;
    private Timestamp lastSuccessfulLoginDttm;
    private String secondFactorSecret;
    private String customAppName;
    private String domainName;

    public AppCredentials() {}

    /**
     * Copy constructor that reads all fifteen getters of value, password and secondFactorSecret
     * included. A null value throws NullPointerException at the first getter.
     */
    public AppCredentials(IAppCredentials value) {
        this.id = value.getId();
        this.appId = value.getAppId();
        this.customerId = value.getCustomerId();
        this.userId = value.getUserId();
        this.appName = value.getAppName();
        this.isSharedAccount = value.getIsSharedAccount();
        this.userName = value.getUserName();
        this.password = value.getPassword();
        this.groupId = value.getGroupId();
        this.groupName = value.getGroupName();
        this.lastUpdatedDttm = value.getLastUpdatedDttm();
        this.lastSuccessfulLoginDttm = value.getLastSuccessfulLoginDttm();
        this.secondFactorSecret = value.getSecondFactorSecret();
        this.customAppName = value.getCustomAppName();
        this.domainName = value.getDomainName();
    }

    /**
     * Parameters follow the field declaration order. The neighbouring Long ids and String values
     * can be swapped without a compile error, so argument positions must match exactly.
     */
    public AppCredentials(
        Long id,
        Long appId,
        Long customerId,
        Long userId,
        String appName,
        Boolean isSharedAccount,
        String userName,
        String password,
        Long groupId,
        String groupName,
        Timestamp lastUpdatedDttm,
        Timestamp lastSuccessfulLoginDttm,
        String secondFactorSecret,
        String customAppName,
        String domainName
    ) {
        this.id = id;
        this.appId = appId;
        this.customerId = customerId;
        this.userId = userId;
        this.appName = appName;
        this.isSharedAccount = isSharedAccount;
        this.userName = userName;
        this.password = password;
        this.groupId = groupId;
        this.groupName = groupName;
        this.lastUpdatedDttm = lastUpdatedDttm;
        this.lastSuccessfulLoginDttm = lastSuccessfulLoginDttm;
        this.secondFactorSecret = secondFactorSecret;
        this.customAppName = customAppName;
        this.domainName = domainName;
    }

    @Override
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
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
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    @Override
    @Column(name = "user_id", precision = 64)
    public Long getUserId() {
        return this.userId;
    }

    @Override
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Override
    @Column(name = "app_name")
    public String getAppName() {
        return this.appName;
    }

    @Override
    public void setAppName(String appName) {
        this.appName = appName;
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
    @Column(name = "user_name")
    public String getUserName() {
        return this.userName;
    }

    @Override
    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    @Column(name = "password")
    public String getPassword() {
        return this.password;
    }

    @Override
    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    @Column(name = "group_id", precision = 64)
    public Long getGroupId() {
        return this.groupId;
    }

    @Override
    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    @Override
    @Column(name = "group_name")
    public String getGroupName() {
        return this.groupName;
    }

    @Override
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    @Column(name = "last_updated_dttm", precision = 6)
    public Timestamp getLastUpdatedDttm() {
        return this.lastUpdatedDttm;
    }

    @Override
    public void setLastUpdatedDttm(Timestamp lastUpdatedDttm) {
        this.lastUpdatedDttm = lastUpdatedDttm;
    }

    @Override
    @Column(name = "last_successful_login_dttm", precision = 6)
    public Timestamp getLastSuccessfulLoginDttm() {
        return this.lastSuccessfulLoginDttm;
    }

    @Override
    public void setLastSuccessfulLoginDttm(Timestamp lastSuccessfulLoginDttm) {
        this.lastSuccessfulLoginDttm = lastSuccessfulLoginDttm;
    }

    /**
     * The secret is stored exactly as passed in. This class does no encoding or checking of it,
     * and the same holds for password.
     */
    @Override
    @Column(name = "second_factor_secret")
    public String getSecondFactorSecret() {
        return this.secondFactorSecret;
    }

    @Override
    public void setSecondFactorSecret(String secondFactorSecret) {
        this.secondFactorSecret = secondFactorSecret;
    }

    @Override
    @Column(name = "custom_app_name")
    public String getCustomAppName() {
        return this.customAppName;
    }

    @Override
    public void setCustomAppName(String customAppName) {
        this.customAppName = customAppName;
    }

    @Override
    @Column(name = "domain_name")
    public String getDomainName() {
        return this.domainName;
    }

    @Override
    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    @Override
    public String toString() {
        // Thirteen of the fifteen fields are printed, in declaration order; password and
        // secondFactorSecret are left out. So a string built by toString() does not contain those
        // two values, and a null field prints as null.
        StringBuilder sb = new StringBuilder("AppCredentials (");

        sb.append(id);
        sb.append(", ").append(appId);
        sb.append(", ").append(customerId);
        sb.append(", ").append(userId);
        sb.append(", ").append(appName);
        sb.append(", ").append(isSharedAccount);
        sb.append(", ").append(userName);
        sb.append(", ").append(groupId);
        sb.append(", ").append(groupName);
        sb.append(", ").append(lastUpdatedDttm);
        sb.append(", ").append(lastSuccessfulLoginDttm);
        sb.append(", ").append(customAppName);
        sb.append(", ").append(domainName);

        sb.append(")");
        return sb.toString();
    }

    @Override
    public void from(IAppCredentials from) {
        // Unlike toString(), this copies all fifteen fields, password and secondFactorSecret
        // included. The source's Timestamp instances end up shared with the receiver.
        setId(from.getId());
        setAppId(from.getAppId());
        setCustomerId(from.getCustomerId());
        setUserId(from.getUserId());
        setAppName(from.getAppName());
        setIsSharedAccount(from.getIsSharedAccount());
        setUserName(from.getUserName());
        setPassword(from.getPassword());
        setGroupId(from.getGroupId());
        setGroupName(from.getGroupName());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
        setLastSuccessfulLoginDttm(from.getLastSuccessfulLoginDttm());
        setSecondFactorSecret(from.getSecondFactorSecret());
        setCustomAppName(from.getCustomAppName());
        setDomainName(from.getDomainName());
    }

    @Override
    public <E extends IAppCredentials> E into(E into) {
        // The target's from() pulls the values out of this object, and the same target is returned
        // for chaining.
        into.from(this);
        return into;
    }
}
