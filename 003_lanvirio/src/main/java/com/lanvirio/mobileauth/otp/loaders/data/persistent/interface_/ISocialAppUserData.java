/*
 * Maps social_app_user_data rows, each recording one application user for a customer through an
 * identity provider. A row holds the user's app id, name and email, scope, access token, profile
 * fields such as age, gender, location and device, a free-form user_info string, and timestamps.
 * The database assigns id, and every other column is nullable, so a row may carry only part of
 * this data. from and into copy values between implementations.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

@Entity
@Table(
    name = "social_app_user_data",
    schema = "public",
    uniqueConstraints = @UniqueConstraint(name = "social_app_user_data_pk", columnNames = { "id" })
)
public interface ISocialAppUserData extends Serializable {
    public void setId(Long value);

    // IDENTITY generation leaves id null on a new object until the database fills it on insert.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    Long getId();

    public void setCustomerId(Long value);

    @Column(name = "customer_id", precision = 64)
    Long getCustomerId();

    public void setCompanyName(String value);

    @Column(name = "company_name")
    String getCompanyName();

    public void setAppUserid(String value);

    @Column(name = "app_userid")
    String getAppUserid();

    public void setAppUsername(String value);

    @Column(name = "app_username")
    String getAppUsername();

    public void setAppUserEmail(String value);

    @Column(name = "app_user_email")
    String getAppUserEmail();

    public void setScopeId(Long value);

    @Column(name = "scope_id", precision = 64)
    Long getScopeId();

    public void setAppName(String value);

    @Column(name = "app_name")
    String getAppName();

    public void setIdentityProvider(String value);

    @Column(name = "identity_provider")
    String getIdentityProvider();

    public void setAccessToken(String value);

    @Column(name = "access_token")
    String getAccessToken();

    // age is a boxed Integer, so an unknown age is stored as null rather than 0, and unboxing it
    // without a check throws.
    public void setAge(Integer value);

    @Column(name = "age", precision = 32)
    Integer getAge();

    public void setGender(String value);

    @Column(name = "gender")
    String getGender();

    public void setLocation(String value);

    @Column(name = "location")
    String getLocation();

    public void setDevice(String value);

    @Column(name = "device")
    String getDevice();

    // user_info is a single String column, so any structure inside it is up to the code that
    // writes and reads it.
    public void setUserInfo(String value);

    @Column(name = "user_info")
    String getUserInfo();

    public void setCreatedDttm(Timestamp value);

    @Column(name = "created_dttm", precision = 6)
    Timestamp getCreatedDttm();

    public void setLastUpdatedDttm(Timestamp value);

    @Column(name = "last_updated_dttm", precision = 6)
    Timestamp getLastUpdatedDttm();

    public void from(ISocialAppUserData from);

    public <E extends ISocialAppUserData> E into(E into);
}
