/*
 * Holds one row of public.social_app_user_data as a mutable JPA entity describing a social-app
 * user for a customer. It stores account ids and names, e-mail, scope, identity provider, access
 * token, profile details such as age, gender, location and device, a user info string, and two
 * timestamps. JPA works through the annotated getters and setters, and the database generates the
 * id on insert. The copy constructor, from() and into() carry all seventeen fields between
 * ISocialAppUserData implementations, and toString() prints every field except the access token.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ISocialAppUserData;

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
    uniqueConstraints = {
        @UniqueConstraint(name = "social_app_user_data_pk", columnNames = { "id" })
    }
)
public class SocialAppUserData implements ISocialAppUserData {

    private static final long serialVersionUID = 1L;

    private Long      id;
    private Long      customerId;
    private String    companyName;
    private String    appUserid;
    private String    appUsername;
    private String    appUserEmail;
    private Long      scopeId;
    private String    appName;
    private String    identityProvider;
    private String    accessToken;
    // A nullable Integer, so an unknown age stays null instead of defaulting to 0.
    private Integer   age;
    private String    gender;
    private String    location;
    private String    device;
    private String    userInfo;
    private Timestamp createdDttm;
    private Timestamp lastUpdatedDttm;

    public SocialAppUserData() {}

    // Copies all seventeen values through the source's getters, id and accessToken included, so
    // the new object maps to the same row; Timestamp values are shared references.
    public SocialAppUserData(ISocialAppUserData value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.companyName = value.getCompanyName();
        this.appUserid = value.getAppUserid();
        this.appUsername = value.getAppUsername();
        this.appUserEmail = value.getAppUserEmail();
        this.scopeId = value.getScopeId();
        this.appName = value.getAppName();
        this.identityProvider = value.getIdentityProvider();
        this.accessToken = value.getAccessToken();
        this.age = value.getAge();
        this.gender = value.getGender();
        this.location = value.getLocation();
        this.device = value.getDevice();
        this.userInfo = value.getUserInfo();
        this.createdDttm = value.getCreatedDttm();
        this.lastUpdatedDttm = value.getLastUpdatedDttm();
    }

    // Stores the seventeen arguments in declaration order with no checks; the compiler cannot
    // catch two swapped neighbouring String arguments such as appUserid and appUsername, so
    // callers must keep the order of the field list.
    public SocialAppUserData(
        Long      id,
        Long      customerId,
        String    companyName,
        String    appUserid,
        String    appUsername,
        String    appUserEmail,
        Long      scopeId,
        String    appName,
        String    identityProvider,
        String    accessToken,
        Integer   age,
        String    gender,
        String    location,
        String    device,
        String    userInfo,
        Timestamp createdDttm,
        Timestamp lastUpdatedDttm
    ) {
        this.id = id;
        this.customerId = customerId;
        this.companyName = companyName;
        this.appUserid = appUserid;
        this.appUsername = appUsername;
        this.appUserEmail = appUserEmail;
        this.scopeId = scopeId;
        this.appName = appName;
        this.identityProvider = identityProvider;
        this.accessToken = accessToken;
        this.age = age;
        this.gender = gender;
        this.location = location;
        this.device = device;
        this.userInfo = userInfo;
        this.createdDttm = createdDttm;
        this.lastUpdatedDttm = lastUpdatedDttm;
    }

    // IDENTITY generation leaves id null on a new object until the insert returns the database
    // key.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    @Column(name = "company_name")
    public String getCompanyName() {
        return this.companyName;
    }

    @Override
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    @Column(name = "app_userid")
    public String getAppUserid() {
        return this.appUserid;
    }

    @Override
    public void setAppUserid(String appUserid) {
        this.appUserid = appUserid;
    }

    @Column(name = "app_username")
    public String getAppUsername() {
        return this.appUsername;
    }

    @Override
    public void setAppUsername(String appUsername) {
        this.appUsername = appUsername;
    }

    @Column(name = "app_user_email")
    public String getAppUserEmail() {
        return this.appUserEmail;
    }

    @Override
    public void setAppUserEmail(String appUserEmail) {
        this.appUserEmail = appUserEmail;
    }

    @Column(name = "scope_id", precision = 64)
    public Long getScopeId() {
        return this.scopeId;
    }

    @Override
    public void setScopeId(Long scopeId) {
        this.scopeId = scopeId;
    }

    @Column(name = "app_name")
    public String getAppName() {
        return this.appName;
    }

    @Override
    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Column(name = "identity_provider")
    public String getIdentityProvider() {
        return this.identityProvider;
    }

    @Override
    public void setIdentityProvider(String identityProvider) {
        this.identityProvider = identityProvider;
    }

    // Stored as an ordinary column and copied by from() and the copy constructor, yet left out of
    // toString().
    @Column(name = "access_token")
    public String getAccessToken() {
        return this.accessToken;
    }

    @Override
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Column(name = "age", precision = 32)
    public Integer getAge() {
        return this.age;
    }

    @Override
    public void setAge(Integer age) {
        this.age = age;
    }

    @Column(name = "gender")
    public String getGender() {
        return this.gender;
    }

    @Override
    public void setGender(String gender) {
        this.gender = gender;
    }

    @Column(name = "location")
    public String getLocation() {
        return this.location;
    }

    @Override
    public void setLocation(String location) {
        this.location = location;
    }

    @Column(name = "device")
    public String getDevice() {
        return this.device;
    }

    @Override
    public void setDevice(String device) {
        this.device = device;
    }

    // Kept as one String column; this class does not parse or check its contents.
    @Column(name = "user_info")
    public String getUserInfo() {
        return this.userInfo;
    }

    @Override
    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    // Neither timestamp is filled in by this class; callers supply both, and from() copies them as
    // they are.
    @Column(name = "created_dttm", precision = 6)
    public Timestamp getCreatedDttm() {
        return this.createdDttm;
    }

    @Override
    public void setCreatedDttm(Timestamp createdDttm) {
        this.createdDttm = createdDttm;
    }

    @Column(name = "last_updated_dttm", precision = 6)
    public Timestamp getLastUpdatedDttm() {
        return this.lastUpdatedDttm;
    }

    @Override
    public void setLastUpdatedDttm(Timestamp lastUpdatedDttm) {
        this.lastUpdatedDttm = lastUpdatedDttm;
    }

    // Prints sixteen fields comma-separated in declaration order with accessToken skipped, so a
    // record with only id 7 and age 30 set renders as SocialAppUserData (7, null, null, null,
    // null, null, null, null, null, 30, null, null, null, null, null, null).
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SocialAppUserData (");

        sb.append(id);
        sb.append(", ").append(customerId);
        sb.append(", ").append(companyName);
        sb.append(", ").append(appUserid);
        sb.append(", ").append(appUsername);
        sb.append(", ").append(appUserEmail);
        sb.append(", ").append(scopeId);
        sb.append(", ").append(appName);
        sb.append(", ").append(identityProvider);
        sb.append(", ").append(age);
        sb.append(", ").append(gender);
        sb.append(", ").append(location);
        sb.append(", ").append(device);
        sb.append(", ").append(userInfo);
        sb.append(", ").append(createdDttm);
        sb.append(", ").append(lastUpdatedDttm);

        sb.append(")");
        return sb.toString();
    }

    // Overwrites all seventeen fields through the setters, so nulls in the source clear values
    // here and the id becomes the source's; the access token is copied even though toString()
    // hides it.
    @Override
    public void from(ISocialAppUserData from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setCompanyName(from.getCompanyName());
        setAppUserid(from.getAppUserid());
        setAppUsername(from.getAppUsername());
        setAppUserEmail(from.getAppUserEmail());
        setScopeId(from.getScopeId());
        setAppName(from.getAppName());
        setIdentityProvider(from.getIdentityProvider());
        setAccessToken(from.getAccessToken());
        setAge(from.getAge());
        setGender(from.getGender());
        setLocation(from.getLocation());
        setDevice(from.getDevice());
        setUserInfo(from.getUserInfo());
        setCreatedDttm(from.getCreatedDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
    }

    // Calls the target's from(this) and returns that same target, so the set of copied fields is
    // whatever the target's from() reads.
    @Override
    public <E extends ISocialAppUserData> E into(E into) {
        into.from(this);
        return into;
    }
}
