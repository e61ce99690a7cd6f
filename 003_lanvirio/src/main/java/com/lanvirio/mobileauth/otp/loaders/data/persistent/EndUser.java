/*
 * Maps one row of the public.end_user table to a Java object, with JPA column mappings declared on
 * the getters, and shapes its JSON form through Jackson: null or empty values are left out,
 * internal identifiers and flags are hidden, and timestamps go through JsonDateSerializer. All
 * state lives in plain instance fields with no cross-field logic except password selection and the
 * custom-attribute list. Instances are copied in two ways: the copy constructor reads another
 * EndUser's fields directly, while from and into move the IEndUser getter and setter set between
 * any two implementations of that interface. checkAndGetPassword picks between two password
 * fields, getCustomAttributesAsList exposes the fifty custom slots as one ordered list, and
 * toString builds a long diagnostic string from most fields.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.lanvirio.mobileauth.otp.loaders.data.dto.JsonDateSerializer;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IEndUser;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

/**
 * A single user identity.
 */
@Entity
@Table(name = "end_user", schema = "public", uniqueConstraints = {
        @UniqueConstraint(columnNames = {"user_id",
                "customer_id"
        })})
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class EndUser implements IEndUser
{

    // Stream version identifier used by Java serialization when instances are serialized; changing
    // it makes instances written under the old value unreadable.
    private static final long serialVersionUID = 643639948L;

    // Table key together with customerId, per the unique constraint on (user_id, customer_id).
    // Because @JsonIgnore applies to the whole Jackson property, the id is neither written to JSON
    // nor read back from incoming JSON.
    @JsonIgnore
    private Long userId;

    // Tenant scope of the user; the same userId may appear under different customerId values,
    // since only the pair has to be unique.
    private Long customerId;

    private String fname;

    private String lname;

    // Hidden from JSON in both directions, but still copied by the copy constructor and by from,
    // and still printed by toString.
    @JsonIgnore
    private String externalEndUserId;

    private String mname;

    private String primaryPhone;

    // Boolean wrapper, so null is a third state besides true and false; unboxing it in an if
    // statement throws NullPointerException when the column is null.
    private Boolean markForDeletion;

    // Raw stored string for the second factor; getSecondFactorAuthenticationType turns it into an
    // AuthenticationType on demand rather than keeping a parsed copy.
    private String secondFactorAuthType;

    private String primaryEmail;

    private Boolean idpEnabled;

    private String alternateEmail;

    // Kept out of JSON output and input like the other @JsonIgnore flags, yet still part of the
    // persisted row and of toString.
    @JsonIgnore
    private Boolean sharedIdentityStatus;

    @JsonIgnore
    private Boolean adminLoginSecondFactorEnabled;

    // First of fifty free-form string slots. Slots 1 to 20 are declared before the timestamps and
    // 21 to 50 after username, but getCustomAttributesAsList returns them in plain numeric order
    // regardless of declaration order.
    private String customAttribute1;

    private String customAttribute2;

    private String customAttribute3;

    private String customAttribute4;

    private String customAttribute5;

    private String customAttribute6;

    private String customAttribute7;

    private String customAttribute8;

    private String customAttribute9;

    private String customAttribute10;

    private String customAttribute11;

    private String customAttribute12;

    private String customAttribute13;

    private String customAttribute14;

    private String customAttribute15;

    private String customAttribute16;

    private String customAttribute17;

    private String customAttribute18;

    private String customAttribute19;

    private String customAttribute20;

    // Serialized through JsonDateSerializer instead of Jackson's default timestamp handling; the
    // same serializer is applied to lastUpdatedDttm, lastSuccessfulLogin, passwordExpiryDate and
    // createdDttm, but not to lastVerifiedDttm.
    @JsonSerialize(using = JsonDateSerializer.class)
    private Timestamp creationDttm;

    @JsonSerialize(using = JsonDateSerializer.class)
    private Timestamp lastUpdatedDttm;

    // Required value: the getter carries @NotNull and the column is declared non-nullable, so an
    // EndUser without a username fails bean validation before it can be stored.
    private String username;

    private String customAttribute21;

    private String customAttribute22;

    private String customAttribute23;

    private String customAttribute24;

    private String customAttribute25;

    private String customAttribute26;

    private String customAttribute27;

    private String customAttribute28;

    private String customAttribute29;

    private String customAttribute30;

    private String customAttribute31;

    private String customAttribute32;

    private String customAttribute33;

    private String customAttribute34;

    private String customAttribute35;

    private String customAttribute36;

    private String customAttribute37;

    private String customAttribute38;

    private String customAttribute39;

    private String customAttribute40;

    private String customAttribute41;

    private String customAttribute42;

    private String customAttribute43;

    private String customAttribute44;

    private String customAttribute45;

    private String customAttribute46;

    private String customAttribute47;

    private String customAttribute48;

    private String customAttribute49;

    private String customAttribute50;

    // Unlike the other timestamps this one has no custom serializer, so Jackson writes it in its
    // default timestamp form.
    private Timestamp lastVerifiedDttm;

    private Boolean phoneVerified;

    private Boolean emailVerified;

    private String preferredLocale;

    // Read and written by two accessor pairs,
    // getIsEnforce_2faOnNextLogin/setIsEnforce_2faOnNextLogin and
    // getEnforce_2faOnNextLogin/setEnforce_2faOnNextLogin; both pairs touch this same field.
    private Boolean isEnforce_2faOnNextLogin;

    // The getter declares this column unique, so two users cannot share a non-null guid in the
    // table.
    private String guid;

    // sourceType, sourceIdentifier and sourceLastUpdatedBy travel together through the copy
    // constructor, from and toString; the last two are declared unique columns.
    private String sourceType;

    private String sourceIdentifier;

    private String sourceLastUpdatedBy;

    @JsonSerialize(using = JsonDateSerializer.class)
    private Timestamp lastSuccessfulLogin;

    // Has a getter and setter but no @Column on the getter and is not copied by the copy
    // constructor or by from; toString does print it.
    private String companyName;

    // Copied by the copy constructor but not by from, whose copy list follows the IEndUser
    // accessors that carry @Override.
    private String role;

    // Like role, copied by the copy constructor and skipped by from; toString leaves it out.
    @JsonSerialize(using = JsonDateSerializer.class)
    private Timestamp passwordExpiryDate;

    // This and the following @JsonIgnore fields hold per-request flags and contact data that are
    // neither emitted in nor accepted from JSON, and none of them are copied by the copy
    // constructor or from.
    @JsonIgnore
    private Boolean mobileAuthEnabled;

    @JsonIgnore
    private Boolean wipeEnabled;

    // Accessors are getIsCustomerAdmin and setIsCustomerAdmin, matching the field name, so Jackson
    // sees one property and the ignore applies to it.
    @JsonIgnore
    private Boolean isCustomerAdmin;

    @JsonIgnore
    private Boolean isUserFirstFactorPassword;

    @JsonIgnore
    private String customerEmail;

    // Fallback password used by checkAndGetPassword when endUserPassword is blank. Set by the two
    // field constructors; the copy constructor, from and toString all leave it out.
    @JsonIgnore
    private String TransientUserPassword;

    @JsonIgnore
    private Long superadminId;


    // First choice of checkAndGetPassword; a value that is null, empty or only whitespace makes
    // the method fall through to TransientUserPassword.
    private String endUserPassword;

    // Lombok generates getCreatedDttm and setCreatedDttm for this field at compile time. It is
    // separate from creationDttm and is not copied by the copy constructor or by from.
    @JsonSerialize(using = JsonDateSerializer.class)
    @Getter
    @Setter
    private Timestamp createdDttm;

    // No-argument constructor, needed by JPA to create entities while loading rows and by Jackson
    // when building objects from JSON; every field starts as null.
    public EndUser() {}

    // Field-by-field copy of another EndUser; references are shared, not cloned, which is harmless
    // here because String, Long, Boolean and Timestamp values are replaced rather than mutated
    // through these setters. A null argument throws NullPointerException on the first read.
    public EndUser(EndUser value) {
        // Only the fields listed below are copied; companyName, the @JsonIgnore flag group from
        // mobileAuthEnabled onward, customerEmail, superadminId, both password fields and
        // createdDttm stay null in the new object.
        this.userId = value.userId;
        this.customerId = value.customerId;
        this.fname = value.fname;
        this.lname = value.lname;
        this.externalEndUserId = value.externalEndUserId;
        this.mname = value.mname;
        this.primaryPhone = value.primaryPhone;
        this.markForDeletion = value.markForDeletion;
        this.secondFactorAuthType = value.secondFactorAuthType;
        this.primaryEmail = value.primaryEmail;
        this.idpEnabled = value.idpEnabled;
        this.alternateEmail = value.alternateEmail;
        this.sharedIdentityStatus = value.sharedIdentityStatus;
        this.adminLoginSecondFactorEnabled = value.adminLoginSecondFactorEnabled;
        this.customAttribute1 = value.customAttribute1;
        this.customAttribute2 = value.customAttribute2;
        this.customAttribute3 = value.customAttribute3;
        this.customAttribute4 = value.customAttribute4;
        this.customAttribute5 = value.customAttribute5;
        this.customAttribute6 = value.customAttribute6;
        this.customAttribute7 = value.customAttribute7;
        this.customAttribute8 = value.customAttribute8;
        this.customAttribute9 = value.customAttribute9;
        this.customAttribute10 = value.customAttribute10;
        this.customAttribute11 = value.customAttribute11;
        this.customAttribute12 = value.customAttribute12;
        this.customAttribute13 = value.customAttribute13;
        this.customAttribute14 = value.customAttribute14;
        this.customAttribute15 = value.customAttribute15;
        this.customAttribute16 = value.customAttribute16;
        this.customAttribute17 = value.customAttribute17;
        this.customAttribute18 = value.customAttribute18;
        this.customAttribute19 = value.customAttribute19;
        this.customAttribute20 = value.customAttribute20;
        this.creationDttm = value.creationDttm;
        this.lastUpdatedDttm = value.lastUpdatedDttm;
        this.username = value.username;
        this.customAttribute21 = value.customAttribute21;
        this.customAttribute22 = value.customAttribute22;
        this.customAttribute23 = value.customAttribute23;
        this.customAttribute24 = value.customAttribute24;
        this.customAttribute25 = value.customAttribute25;
        this.customAttribute26 = value.customAttribute26;
        this.customAttribute27 = value.customAttribute27;
        this.customAttribute28 = value.customAttribute28;
        this.customAttribute29 = value.customAttribute29;
        this.customAttribute30 = value.customAttribute30;
        this.customAttribute31 = value.customAttribute31;
        this.customAttribute32 = value.customAttribute32;
        this.customAttribute33 = value.customAttribute33;
        this.customAttribute34 = value.customAttribute34;
        this.customAttribute35 = value.customAttribute35;
        this.customAttribute36 = value.customAttribute36;
        this.customAttribute37 = value.customAttribute37;
        this.customAttribute38 = value.customAttribute38;
        this.customAttribute39 = value.customAttribute39;
        this.customAttribute40 = value.customAttribute40;
        this.customAttribute41 = value.customAttribute41;
        this.customAttribute42 = value.customAttribute42;
        this.customAttribute43 = value.customAttribute43;
        this.customAttribute44 = value.customAttribute44;
        this.customAttribute45 = value.customAttribute45;
        this.customAttribute46 = value.customAttribute46;
        this.customAttribute47 = value.customAttribute47;
        this.customAttribute48 = value.customAttribute48;
        this.customAttribute49 = value.customAttribute49;
        this.customAttribute50 = value.customAttribute50;
        this.lastVerifiedDttm = value.lastVerifiedDttm;
        this.phoneVerified = value.phoneVerified;
        this.emailVerified = value.emailVerified;
        this.preferredLocale = value.preferredLocale;
        this.isEnforce_2faOnNextLogin = value.isEnforce_2faOnNextLogin;
        this.guid = value.guid;
        // role and passwordExpiryDate are copied here even though from does not copy them, so the
        // two copy paths differ in these two fields.
        this.role = value.role;
        this.sourceType = value.sourceType;
        this.sourceIdentifier = value.sourceIdentifier;
        this.passwordExpiryDate = value.passwordExpiryDate;
        this.sourceLastUpdatedBy = value.sourceLastUpdatedBy;
        this.lastSuccessfulLogin = value.lastSuccessfulLogin;
    }

    // Builds a new, unsaved user from sign-up style input: userId stays null and every other
    // unlisted field stays null until set.
    public EndUser(Long customerId, String fname, String lname, String primaryPhone, String primaryEmail,
                   String username, String TransientUserPassword) {
        this.customerId = customerId;
        this.fname = fname;
        this.lname = lname;
        this.primaryPhone = primaryPhone;
        this.primaryEmail = primaryEmail;
        this.username = username;
        // Storing the plain password in the transient slot makes checkAndGetPassword return it as
        // long as endUserPassword is still blank.
        this.TransientUserPassword = TransientUserPassword;
    }

    // Same as the seven-argument constructor plus alternateEmail; the shared assignments are
    // repeated rather than chained through this(...).
    public EndUser(Long customerId, String fname, String lname, String primaryPhone, String primaryEmail,
                   String username, String TransientUserPassword, String alternateEmail) {
        this.customerId = customerId;
        this.fname = fname;
        this.lname = lname;
        this.primaryPhone = primaryPhone;
        this.primaryEmail = primaryEmail;
        this.username = username;
        this.TransientUserPassword = TransientUserPassword;
        this.alternateEmail = alternateEmail;
    }

    // Returns the end user password, falling back to the transient password; null if both are blank
    public String checkAndGetPassword(){
        // Start from the stored end-user password, which takes priority whenever it has visible
        // characters.
        String pass = this.endUserPassword;
        // StringUtils.isBlank is true for null, "" and whitespace-only text; for example
        // endUserPassword "   " with TransientUserPassword "abc" falls through, and the method
        // returns "abc".
        if(StringUtils.isBlank(pass)){
            pass = this.TransientUserPassword;
        }
        // Blank results are normalized to null, so callers only need a null check: both fields
        // null, or both "  ", yields null, never an empty string.
        return StringUtils.isBlank(pass) ? null : pass;
    }

    // Mapped to the non-nullable user_id column and checked by @NotNull, so validation rejects an
    // entity whose id has not been assigned yet.
    @Override
    @Column(name = "user_id", nullable = false, precision = 64)
    @NotNull
    public Long getUserId() {
        return this.userId;
    }

    @Override
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    // Also non-nullable and @NotNull; it forms the second half of the (user_id, customer_id)
    // unique constraint declared on the table.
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
    @Column(name = "fname")
    public String getFname() {
        return this.fname;
    }

    @Override
    public void setFname(String fname) {
        this.fname = fname;
    }

    @Override
    @Column(name = "lname")
    public String getLname() {
        return this.lname;
    }

    @Override
    public void setLname(String lname) {
        this.lname = lname;
    }

    @Override
    @Column(name = "external_end_user_id")
    public String getExternalEndUserId() {
        return this.externalEndUserId;
    }

    @Override
    public void setExternalEndUserId(String externalEndUserId) {
        this.externalEndUserId = externalEndUserId;
    }

    @Override
    @Column(name = "mname")
    public String getMname() {
        return this.mname;
    }

    @Override
    public void setMname(String mname) {
        this.mname = mname;
    }

    @Override
    @Column(name = "primary_phone")
    public String getPrimaryPhone() {
        return this.primaryPhone;
    }

    @Override
    public void setPrimaryPhone(String primaryPhone) {
        this.primaryPhone = primaryPhone;
    }

    // Column mark_for_deletion; the getter returns the Boolean wrapper as stored, including null
    // for rows where the column is empty.
    @Override
    @Column(name = "mark_for_deletion")
    public Boolean getMarkForDeletion() {
        return this.markForDeletion;
    }

    @Override
    public void setMarkForDeletion(Boolean markForDeletion) {
        this.markForDeletion = markForDeletion;
    }

    // Column second_factor_auth_type holds the raw string that the AuthenticationType conversion
    // methods further down parse.
    @Override
    @Column(name = "second_factor_auth_type")
    public String getSecondFactorAuthType() {
        return this.secondFactorAuthType;
    }

    @Override
    public void setSecondFactorAuthType(String secondFactorAuthType) {
        this.secondFactorAuthType = secondFactorAuthType;
    }

    @Override
    @Column(name = "primary_email")
    public String getPrimaryEmail() {
        return this.primaryEmail;
    }

    @Override
    public void setPrimaryEmail(String primaryEmail) {
        this.primaryEmail = primaryEmail;
    }

    @Override
    @Column(name = "idp_enabled")
    public Boolean getIdpEnabled() {
        return this.idpEnabled;
    }

    @Override
    public void setIdpEnabled(Boolean idpEnabled) {
        this.idpEnabled = idpEnabled;
    }

    @Override
    @Column(name = "alternate_email")
    public String getAlternateEmail() {
        return this.alternateEmail;
    }

    @Override
    public void setAlternateEmail(String alternateEmail) {
        this.alternateEmail = alternateEmail;
    }

    @Override
    @Column(name = "shared_identity_status")
    public Boolean getSharedIdentityStatus() {
        return this.sharedIdentityStatus;
    }

    @Override
    public void setSharedIdentityStatus(Boolean sharedIdentityStatus) {
        this.sharedIdentityStatus = sharedIdentityStatus;
    }

    @Override
    @Column(name = "admin_login_second_factor_enabled")
    public Boolean getAdminLoginSecondFactorEnabled() {
        return this.adminLoginSecondFactorEnabled;
    }

    @Override
    public void setAdminLoginSecondFactorEnabled(Boolean adminLoginSecondFactorEnabled) {
        this.adminLoginSecondFactorEnabled = adminLoginSecondFactorEnabled;
    }

    // Each custom attribute N maps to column custom_attributeN with no length or nullability rule;
    // this getter and setter pattern repeats unchanged for slots 1 through 50.
    @Override
    @Column(name = "custom_attribute1")
    public String getCustomAttribute1() {
        return this.customAttribute1;
    }

    @Override
    public void setCustomAttribute1(String customAttribute1) {
        this.customAttribute1 = customAttribute1;
    }

    @Override
    @Column(name = "custom_attribute2")
    public String getCustomAttribute2() {
        return this.customAttribute2;
    }

    @Override
    public void setCustomAttribute2(String customAttribute2) {
        this.customAttribute2 = customAttribute2;
    }

    @Override
    @Column(name = "custom_attribute3")
    public String getCustomAttribute3() {
        return this.customAttribute3;
    }

    @Override
    public void setCustomAttribute3(String customAttribute3) {
        this.customAttribute3 = customAttribute3;
    }

    @Override
    @Column(name = "custom_attribute4")
    public String getCustomAttribute4() {
        return this.customAttribute4;
    }

    @Override
    public void setCustomAttribute4(String customAttribute4) {
        this.customAttribute4 = customAttribute4;
    }

    @Override
    @Column(name = "custom_attribute5")
    public String getCustomAttribute5() {
        return this.customAttribute5;
    }

    @Override
    public void setCustomAttribute5(String customAttribute5) {
        this.customAttribute5 = customAttribute5;
    }

    @Override
    @Column(name = "custom_attribute6")
    public String getCustomAttribute6() {
        return this.customAttribute6;
    }

    @Override
    public void setCustomAttribute6(String customAttribute6) {
        this.customAttribute6 = customAttribute6;
    }

    @Override
    @Column(name = "custom_attribute7")
    public String getCustomAttribute7() {
        return this.customAttribute7;
    }

    @Override
    public void setCustomAttribute7(String customAttribute7) {
        this.customAttribute7 = customAttribute7;
    }

    @Override
    @Column(name = "custom_attribute8")
    public String getCustomAttribute8() {
        return this.customAttribute8;
    }

    @Override
    public void setCustomAttribute8(String customAttribute8) {
        this.customAttribute8 = customAttribute8;
    }

    @Override
    @Column(name = "custom_attribute9")
    public String getCustomAttribute9() {
        return this.customAttribute9;
    }

    @Override
    public void setCustomAttribute9(String customAttribute9) {
        this.customAttribute9 = customAttribute9;
    }

    @Override
    @Column(name = "custom_attribute10")
    public String getCustomAttribute10() {
        return this.customAttribute10;
    }

    @Override
    public void setCustomAttribute10(String customAttribute10) {
        this.customAttribute10 = customAttribute10;
    }

    @Override
    @Column(name = "custom_attribute11")
    public String getCustomAttribute11() {
        return this.customAttribute11;
    }

    @Override
    public void setCustomAttribute11(String customAttribute11) {
        this.customAttribute11 = customAttribute11;
    }

    @Override
    @Column(name = "custom_attribute12")
    public String getCustomAttribute12() {
        return this.customAttribute12;
    }

    @Override
    public void setCustomAttribute12(String customAttribute12) {
        this.customAttribute12 = customAttribute12;
    }

    @Override
    @Column(name = "custom_attribute13")
    public String getCustomAttribute13() {
        return this.customAttribute13;
    }

    @Override
    public void setCustomAttribute13(String customAttribute13) {
        this.customAttribute13 = customAttribute13;
    }

    @Override
    @Column(name = "custom_attribute14")
    public String getCustomAttribute14() {
        return this.customAttribute14;
    }

    @Override
    public void setCustomAttribute14(String customAttribute14) {
        this.customAttribute14 = customAttribute14;
    }

    @Override
    @Column(name = "custom_attribute15")
    public String getCustomAttribute15() {
        return this.customAttribute15;
    }

    @Override
    public void setCustomAttribute15(String customAttribute15) {
        this.customAttribute15 = customAttribute15;
    }

    @Override
    @Column(name = "custom_attribute16")
    public String getCustomAttribute16() {
        return this.customAttribute16;
    }

    @Override
    public void setCustomAttribute16(String customAttribute16) {
        this.customAttribute16 = customAttribute16;
    }

    @Override
    @Column(name = "custom_attribute17")
    public String getCustomAttribute17() {
        return this.customAttribute17;
    }

    @Override
    public void setCustomAttribute17(String customAttribute17) {
        this.customAttribute17 = customAttribute17;
    }

    @Override
    @Column(name = "custom_attribute18")
    public String getCustomAttribute18() {
        return this.customAttribute18;
    }

    @Override
    public void setCustomAttribute18(String customAttribute18) {
        this.customAttribute18 = customAttribute18;
    }

    @Override
    @Column(name = "custom_attribute19")
    public String getCustomAttribute19() {
        return this.customAttribute19;
    }

    @Override
    public void setCustomAttribute19(String customAttribute19) {
        this.customAttribute19 = customAttribute19;
    }

    @Override
    @Column(name = "custom_attribute20")
    public String getCustomAttribute20() {
        return this.customAttribute20;
    }

    @Override
    public void setCustomAttribute20(String customAttribute20) {
        this.customAttribute20 = customAttribute20;
    }

    // creation_dttm is a different column from the one behind the Lombok-generated createdDttm
    // accessors, so the two timestamps can hold different values.
    @Override
    @Column(name = "creation_dttm")
    public Timestamp getCreationDttm() {
        return this.creationDttm;
    }

    @Override
    public void setCreationDttm(Timestamp creationDttm) {
        this.creationDttm = creationDttm;
    }

    @Override
    @Column(name = "last_updated_dttm")
    public Timestamp getLastUpdatedDttm() {
        return this.lastUpdatedDttm;
    }

    @Override
    public void setLastUpdatedDttm(Timestamp lastUpdatedDttm) {
        this.lastUpdatedDttm = lastUpdatedDttm;
    }

    // The only String column declared non-nullable; the @NotNull message "Username is null" is
    // what a validation failure reports.
    @Override
    @Column(name = "username", nullable = false)
    @NotNull(message = "Username is null")
    public String getUsername() {
        return this.username;
    }

    @Override
    public void setUsername(String username) {
        this.username = username;
    }

    // Second block of custom attributes, 21 to 50, with the same one-column-per-slot mapping as
    // slots 1 to 20.
    @Override
    @Column(name = "custom_attribute21")
    public String getCustomAttribute21() {
        return this.customAttribute21;
    }

    @Override
    public void setCustomAttribute21(String customAttribute21) {
        this.customAttribute21 = customAttribute21;
    }

    @Override
    @Column(name = "custom_attribute22")
    public String getCustomAttribute22() {
        return this.customAttribute22;
    }

    @Override
    public void setCustomAttribute22(String customAttribute22) {
        this.customAttribute22 = customAttribute22;
    }

    @Override
    @Column(name = "custom_attribute23")
    public String getCustomAttribute23() {
        return this.customAttribute23;
    }

    @Override
    public void setCustomAttribute23(String customAttribute23) {
        this.customAttribute23 = customAttribute23;
    }

    @Override
    @Column(name = "custom_attribute24")
    public String getCustomAttribute24() {
        return this.customAttribute24;
    }

    @Override
    public void setCustomAttribute24(String customAttribute24) {
        this.customAttribute24 = customAttribute24;
    }

    @Override
    @Column(name = "custom_attribute25")
    public String getCustomAttribute25() {
        return this.customAttribute25;
    }

    @Override
    public void setCustomAttribute25(String customAttribute25) {
        this.customAttribute25 = customAttribute25;
    }

    @Override
    @Column(name = "custom_attribute26")
    public String getCustomAttribute26() {
        return this.customAttribute26;
    }

    @Override
    public void setCustomAttribute26(String customAttribute26) {
        this.customAttribute26 = customAttribute26;
    }

    @Override
    @Column(name = "custom_attribute27")
    public String getCustomAttribute27() {
        return this.customAttribute27;
    }

    @Override
    public void setCustomAttribute27(String customAttribute27) {
        this.customAttribute27 = customAttribute27;
    }

    @Override
    @Column(name = "custom_attribute28")
    public String getCustomAttribute28() {
        return this.customAttribute28;
    }

    @Override
    public void setCustomAttribute28(String customAttribute28) {
        this.customAttribute28 = customAttribute28;
    }

    @Override
    @Column(name = "custom_attribute29")
    public String getCustomAttribute29() {
        return this.customAttribute29;
    }

    @Override
    public void setCustomAttribute29(String customAttribute29) {
        this.customAttribute29 = customAttribute29;
    }

    @Override
    @Column(name = "custom_attribute30")
    public String getCustomAttribute30() {
        return this.customAttribute30;
    }

    @Override
    public void setCustomAttribute30(String customAttribute30) {
        this.customAttribute30 = customAttribute30;
    }

    @Override
    @Column(name = "custom_attribute31")
    public String getCustomAttribute31() {
        return this.customAttribute31;
    }

    @Override
    public void setCustomAttribute31(String customAttribute31) {
        this.customAttribute31 = customAttribute31;
    }

    @Override
    @Column(name = "custom_attribute32")
    public String getCustomAttribute32() {
        return this.customAttribute32;
    }

    @Override
    public void setCustomAttribute32(String customAttribute32) {
        this.customAttribute32 = customAttribute32;
    }

    @Override
    @Column(name = "custom_attribute33")
    public String getCustomAttribute33() {
        return this.customAttribute33;
    }

    @Override
    public void setCustomAttribute33(String customAttribute33) {
        this.customAttribute33 = customAttribute33;
    }

    @Override
    @Column(name = "custom_attribute34")
    public String getCustomAttribute34() {
        return this.customAttribute34;
    }

    @Override
    public void setCustomAttribute34(String customAttribute34) {
        this.customAttribute34 = customAttribute34;
    }

    @Override
    @Column(name = "custom_attribute35")
    public String getCustomAttribute35() {
        return this.customAttribute35;
    }

    @Override
    public void setCustomAttribute35(String customAttribute35) {
        this.customAttribute35 = customAttribute35;
    }

    @Override
    @Column(name = "custom_attribute36")
    public String getCustomAttribute36() {
        return this.customAttribute36;
    }

    @Override
    public void setCustomAttribute36(String customAttribute36) {
        this.customAttribute36 = customAttribute36;
    }

    @Override
    @Column(name = "custom_attribute37")
    public String getCustomAttribute37() {
        return this.customAttribute37;
    }

    @Override
    public void setCustomAttribute37(String customAttribute37) {
        this.customAttribute37 = customAttribute37;
    }

    @Override
    @Column(name = "custom_attribute38")
    public String getCustomAttribute38() {
        return this.customAttribute38;
    }

    @Override
    public void setCustomAttribute38(String customAttribute38) {
        this.customAttribute38 = customAttribute38;
    }

    @Override
    @Column(name = "custom_attribute39")
    public String getCustomAttribute39() {
        return this.customAttribute39;
    }

    @Override
    public void setCustomAttribute39(String customAttribute39) {
        this.customAttribute39 = customAttribute39;
    }

    @Override
    @Column(name = "custom_attribute40")
    public String getCustomAttribute40() {
        return this.customAttribute40;
    }

    @Override
    public void setCustomAttribute40(String customAttribute40) {
        this.customAttribute40 = customAttribute40;
    }

    @Override
    @Column(name = "custom_attribute41")
    public String getCustomAttribute41() {
        return this.customAttribute41;
    }

    @Override
    public void setCustomAttribute41(String customAttribute41) {
        this.customAttribute41 = customAttribute41;
    }

    @Override
    @Column(name = "custom_attribute42")
    public String getCustomAttribute42() {
        return this.customAttribute42;
    }

    @Override
    public void setCustomAttribute42(String customAttribute42) {
        this.customAttribute42 = customAttribute42;
    }

    @Override
    @Column(name = "custom_attribute43")
    public String getCustomAttribute43() {
        return this.customAttribute43;
    }

    @Override
    public void setCustomAttribute43(String customAttribute43) {
        this.customAttribute43 = customAttribute43;
    }

    @Override
    @Column(name = "custom_attribute44")
    public String getCustomAttribute44() {
        return this.customAttribute44;
    }

    @Override
    public void setCustomAttribute44(String customAttribute44) {
        this.customAttribute44 = customAttribute44;
    }

    @Override
    @Column(name = "custom_attribute45")
    public String getCustomAttribute45() {
        return this.customAttribute45;
    }

    @Override
    public void setCustomAttribute45(String customAttribute45) {
        this.customAttribute45 = customAttribute45;
    }

    @Override
    @Column(name = "custom_attribute46")
    public String getCustomAttribute46() {
        return this.customAttribute46;
    }

    @Override
    public void setCustomAttribute46(String customAttribute46) {
        this.customAttribute46 = customAttribute46;
    }

    @Override
    @Column(name = "custom_attribute47")
    public String getCustomAttribute47() {
        return this.customAttribute47;
    }

    @Override
    public void setCustomAttribute47(String customAttribute47) {
        this.customAttribute47 = customAttribute47;
    }

    @Override
    @Column(name = "custom_attribute48")
    public String getCustomAttribute48() {
        return this.customAttribute48;
    }

    @Override
    public void setCustomAttribute48(String customAttribute48) {
        this.customAttribute48 = customAttribute48;
    }

    @Override
    @Column(name = "custom_attribute49")
    public String getCustomAttribute49() {
        return this.customAttribute49;
    }

    @Override
    public void setCustomAttribute49(String customAttribute49) {
        this.customAttribute49 = customAttribute49;
    }

    @Override
    @Column(name = "custom_attribute50")
    public String getCustomAttribute50() {
        return this.customAttribute50;
    }

    @Override
    public void setCustomAttribute50(String customAttribute50) {
        this.customAttribute50 = customAttribute50;
    }

    // last_verified_dttm is persisted and copied like the other timestamps but is written to JSON
    // without JsonDateSerializer.
    @Override
    @Column(name = "last_verified_dttm")
    public Timestamp getLastVerifiedDttm() {
        return this.lastVerifiedDttm;
    }

    @Override
    public void setLastVerifiedDttm(Timestamp lastVerifiedDttm) {
        this.lastVerifiedDttm = lastVerifiedDttm;
    }

    @Override
    @Column(name = "phone_verified")
    public Boolean getPhoneVerified() {
        return this.phoneVerified;
    }

    @Override
    public void setPhoneVerified(Boolean phoneVerified) {
        this.phoneVerified = phoneVerified;
    }

    @Override
    @Column(name = "email_verified")
    public Boolean getEmailVerified() {
        return this.emailVerified;
    }

    @Override
    public void setEmailVerified(Boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    @Override
    @Column(name = "preferred_locale")
    public String getPreferredLocale() {
        return this.preferredLocale;
    }

    @Override
    public void setPreferredLocale(String preferredLocale) {
        this.preferredLocale = preferredLocale;
    }

    // The column name is_enforce_2fa_on_next_login is spelled out because it differs from the Java
    // property name.
    @Override
    @Column(name = "is_enforce_2fa_on_next_login")
    public Boolean getIsEnforce_2faOnNextLogin() {
        return this.isEnforce_2faOnNextLogin;
    }

    @Override
    public void setIsEnforce_2faOnNextLogin(Boolean isEnforce_2faOnNextLogin) {
        this.isEnforce_2faOnNextLogin = isEnforce_2faOnNextLogin;
    }

    // unique = true on the column mapping means a second row with the same non-null guid violates
    // the table's uniqueness rule.
    @Override
    @Column(name = "guid", unique = true)
    public String getGuid() {
        return this.guid;
    }

    @Override
    public void setGuid(String guid) {
        this.guid = guid;
    }

    // Declares neither @Override nor @Column, unlike the IEndUser accessors above, which is why
    // from does not copy role.
    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    // Source fields identify where the user record came from; each is copied by from and the copy
    // constructor in the same order.
    @Override
    @Column(name = "source_type")
    public String getSourceType() {
        return this.sourceType;
    }

    @Override
    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    // Declared unique, so two users cannot carry the same non-null source_identifier.
    @Override
    @Column(name = "source_identifier", unique = true)
    public String getSourceIdentifier() {
        return this.sourceIdentifier;
    }

    @Override
    public void setSourceIdentifier(String sourceIdentifier) {
        this.sourceIdentifier = sourceIdentifier;
    }

    // Also declared unique, so two rows cannot share the same non-null sourceLastUpdatedBy value.
    @Override
    @Column(name = "source_last_updated_by", unique = true)
    public String getSourceLastUpdatedBy() {
        return this.sourceLastUpdatedBy;
    }

    @Override
    public void setSourceLastUpdatedBy(String sourceLastUpdatedBy) {
        this.sourceLastUpdatedBy = sourceLastUpdatedBy;
    }

    @Override
    @Column(name = "last_successful_login")
    public Timestamp getLastSuccessfulLogin() {
        return this.lastSuccessfulLogin;
    }

    @Override
    public void setLastSuccessfulLogin(Timestamp lastSuccessfulLogin) {
        this.lastSuccessfulLogin = lastSuccessfulLogin;
    }

    // Plain accessor outside the IEndUser set: copied by the copy constructor, skipped by from and
    // by toString, and serialized through JsonDateSerializer.
    public Timestamp getPasswordExpiryDate() {
        return passwordExpiryDate;
    }

    public void setPasswordExpiryDate(Timestamp passwordExpiryDate) {
        this.passwordExpiryDate = passwordExpiryDate;
    }

    // Overwrites this object with the values of any IEndUser implementation, going through getters
    // on the source and setters here, so an override of a setter also runs during the copy.
    @Override
    public void from(IEndUser from) {
        // Every value is overwritten, including with null: a source whose getFname returns null
        // clears fname here, so this is a replace, not a merge.
        setUserId(from.getUserId());
        setCustomerId(from.getCustomerId());
        setFname(from.getFname());
        setLname(from.getLname());
        setExternalEndUserId(from.getExternalEndUserId());
        setMname(from.getMname());
        setPrimaryPhone(from.getPrimaryPhone());
        setMarkForDeletion(from.getMarkForDeletion());
        setSecondFactorAuthType(from.getSecondFactorAuthType());
        setPrimaryEmail(from.getPrimaryEmail());
        setIdpEnabled(from.getIdpEnabled());
        setAlternateEmail(from.getAlternateEmail());
        setSharedIdentityStatus(from.getSharedIdentityStatus());
        setAdminLoginSecondFactorEnabled(from.getAdminLoginSecondFactorEnabled());
        setCustomAttribute1(from.getCustomAttribute1());
        setCustomAttribute2(from.getCustomAttribute2());
        setCustomAttribute3(from.getCustomAttribute3());
        setCustomAttribute4(from.getCustomAttribute4());
        setCustomAttribute5(from.getCustomAttribute5());
        setCustomAttribute6(from.getCustomAttribute6());
        setCustomAttribute7(from.getCustomAttribute7());
        setCustomAttribute8(from.getCustomAttribute8());
        setCustomAttribute9(from.getCustomAttribute9());
        setCustomAttribute10(from.getCustomAttribute10());
        setCustomAttribute11(from.getCustomAttribute11());
        setCustomAttribute12(from.getCustomAttribute12());
        setCustomAttribute13(from.getCustomAttribute13());
        setCustomAttribute14(from.getCustomAttribute14());
        setCustomAttribute15(from.getCustomAttribute15());
        setCustomAttribute16(from.getCustomAttribute16());
        setCustomAttribute17(from.getCustomAttribute17());
        setCustomAttribute18(from.getCustomAttribute18());
        setCustomAttribute19(from.getCustomAttribute19());
        setCustomAttribute20(from.getCustomAttribute20());
        setCreationDttm(from.getCreationDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
        // username is copied like the rest even when null, so a following bean validation of this
        // object fails if the source had none.
        setUsername(from.getUsername());
        setCustomAttribute21(from.getCustomAttribute21());
        setCustomAttribute22(from.getCustomAttribute22());
        setCustomAttribute23(from.getCustomAttribute23());
        setCustomAttribute24(from.getCustomAttribute24());
        setCustomAttribute25(from.getCustomAttribute25());
        setCustomAttribute26(from.getCustomAttribute26());
        setCustomAttribute27(from.getCustomAttribute27());
        setCustomAttribute28(from.getCustomAttribute28());
        setCustomAttribute29(from.getCustomAttribute29());
        setCustomAttribute30(from.getCustomAttribute30());
        setCustomAttribute31(from.getCustomAttribute31());
        setCustomAttribute32(from.getCustomAttribute32());
        setCustomAttribute33(from.getCustomAttribute33());
        setCustomAttribute34(from.getCustomAttribute34());
        setCustomAttribute35(from.getCustomAttribute35());
        setCustomAttribute36(from.getCustomAttribute36());
        setCustomAttribute37(from.getCustomAttribute37());
        setCustomAttribute38(from.getCustomAttribute38());
        setCustomAttribute39(from.getCustomAttribute39());
        setCustomAttribute40(from.getCustomAttribute40());
        setCustomAttribute41(from.getCustomAttribute41());
        setCustomAttribute42(from.getCustomAttribute42());
        setCustomAttribute43(from.getCustomAttribute43());
        setCustomAttribute44(from.getCustomAttribute44());
        setCustomAttribute45(from.getCustomAttribute45());
        setCustomAttribute46(from.getCustomAttribute46());
        setCustomAttribute47(from.getCustomAttribute47());
        setCustomAttribute48(from.getCustomAttribute48());
        setCustomAttribute49(from.getCustomAttribute49());
        setCustomAttribute50(from.getCustomAttribute50());
        setLastVerifiedDttm(from.getLastVerifiedDttm());
        setPhoneVerified(from.getPhoneVerified());
        setEmailVerified(from.getEmailVerified());
        setPreferredLocale(from.getPreferredLocale());
        setIsEnforce_2faOnNextLogin(from.getIsEnforce_2faOnNextLogin());
        // guid, source fields and lastSuccessfulLogin close the copy; role, passwordExpiryDate,
        // companyName, the ignored flags, passwords and createdDttm stay as they were on this
        // object.
        setGuid(from.getGuid());
        setSourceType(from.getSourceType());
        setSourceIdentifier(from.getSourceIdentifier());
        setSourceLastUpdatedBy(from.getSourceLastUpdatedBy());
        setLastSuccessfulLogin(from.getLastSuccessfulLogin());
    }

    // Returns the fifty custom attributes in numeric order, so index i holds customAttribute(i+1);
    // for example customAttribute7 is at index 6 and customAttribute50 at index 49.
    public List<String> getCustomAttributesAsList() {
        // A fresh ArrayList is built on every call, so adding to or changing the returned list
        // never changes the entity's fields.
        List<String> customAttributes = new ArrayList<>();
        // Null slots are added as null elements rather than skipped, which keeps the list length
        // fixed at fifty and the index-to-slot mapping stable.
        customAttributes.add(customAttribute1);
        customAttributes.add(customAttribute2);
        customAttributes.add(customAttribute3);
        customAttributes.add(customAttribute4);
        customAttributes.add(customAttribute5);
        customAttributes.add(customAttribute6);
        customAttributes.add(customAttribute7);
        customAttributes.add(customAttribute8);
        customAttributes.add(customAttribute9);
        customAttributes.add(customAttribute10);
        customAttributes.add(customAttribute11);
        customAttributes.add(customAttribute12);
        customAttributes.add(customAttribute13);
        customAttributes.add(customAttribute14);
        customAttributes.add(customAttribute15);
        customAttributes.add(customAttribute16);
        customAttributes.add(customAttribute17);
        customAttributes.add(customAttribute18);
        customAttributes.add(customAttribute19);
        customAttributes.add(customAttribute20);
        customAttributes.add(customAttribute21);
        customAttributes.add(customAttribute22);
        customAttributes.add(customAttribute23);
        customAttributes.add(customAttribute24);
        customAttributes.add(customAttribute25);
        customAttributes.add(customAttribute26);
        customAttributes.add(customAttribute27);
        customAttributes.add(customAttribute28);
        customAttributes.add(customAttribute29);
        customAttributes.add(customAttribute30);
        customAttributes.add(customAttribute31);
        customAttributes.add(customAttribute32);
        customAttributes.add(customAttribute33);
        customAttributes.add(customAttribute34);
        customAttributes.add(customAttribute35);
        customAttributes.add(customAttribute36);
        customAttributes.add(customAttribute37);
        customAttributes.add(customAttribute38);
        customAttributes.add(customAttribute39);
        customAttributes.add(customAttribute40);
        customAttributes.add(customAttribute41);
        customAttributes.add(customAttribute42);
        customAttributes.add(customAttribute43);
        customAttributes.add(customAttribute44);
        customAttributes.add(customAttribute45);
        customAttributes.add(customAttribute46);
        customAttributes.add(customAttribute47);
        customAttributes.add(customAttribute48);
        customAttributes.add(customAttribute49);
        customAttributes.add(customAttribute50);
        // The caller owns the returned list; a second call returns a different list instance with
        // the current field values.
        return customAttributes;
    }

    @JsonIgnore
    public AuthenticationType getFirstFactorAuthenticationType() {
        return AuthenticationType.getAuthenticationType(this.secondFactorAuthType);
    }

    // Parses secondFactorAuthType on each call; @JsonIgnore keeps this derived value out of JSON,
    // so only the raw string is serialized.
    @JsonIgnore
    public AuthenticationType getSecondFactorAuthenticationType() {
        return AuthenticationType.getAuthenticationType(this.secondFactorAuthType);
    }

    // Copies this object into the given target through the target's from method and returns the
    // same target, so a call can be chained or assigned in one expression.
    @Override
    public <E extends IEndUser> E into(E into) {
        // The target's from implementation decides which fields are taken, so the set copied
        // depends on the target type, not on this class.
        into.from(this);
        return into;
    }

    // Second accessor pair for isEnforce_2faOnNextLogin; reading here or through
    // getIsEnforce_2faOnNextLogin gives the same value because both return the one field.
    public Boolean getEnforce_2faOnNextLogin() {
        return isEnforce_2faOnNextLogin;
    }

    public void setEnforce_2faOnNextLogin(Boolean enforce_2faOnNextLogin) {
        isEnforce_2faOnNextLogin = enforce_2faOnNextLogin;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    // Plain accessors for the @JsonIgnore flags; they carry no mapping annotations and are not
    // part of from or the copy constructor.
    public Boolean getMobileAuthEnabled() {
        return mobileAuthEnabled;
    }

    public void setMobileAuthEnabled(Boolean mobileAuthEnabled) {
        this.mobileAuthEnabled = mobileAuthEnabled;
    }

    public Boolean getWipeEnabled() {
        return wipeEnabled;
    }

    public void setWipeEnabled(Boolean wipeEnabled) {
        this.wipeEnabled = wipeEnabled;
    }

    // Accessor named after the field with its is prefix kept, matching setIsCustomerAdmin further
    // down.
    public Boolean getIsCustomerAdmin() {
        return isCustomerAdmin;
    }


    // Getter and setter drop the is prefix of the field name, giving getUserFirstFactorPassword
    // and setUserFirstFactorPassword.
    public Boolean getUserFirstFactorPassword() {
        return isUserFirstFactorPassword;
    }

    public void setUserFirstFactorPassword(Boolean userFirstFactorPassword) {
        isUserFirstFactorPassword = userFirstFactorPassword;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    // Returns the transient password exactly as stored, without the blank-to-null handling that
    // checkAndGetPassword applies.
    public String getTransientUserPassword() {
        return TransientUserPassword;
    }

    // Setting this changes what checkAndGetPassword returns only while endUserPassword is blank.
    public void setTransientUserPassword(String transientUserPassword) {
        TransientUserPassword = transientUserPassword;
    }

    public Long getSuperadminId() {
        return superadminId;
    }

    public void setSuperadminId(Long superadminId) {
        this.superadminId = superadminId;
    }

    // Raw accessor; unlike checkAndGetPassword it can return an empty or whitespace string.
    public String getEndUserPassword() {
        return endUserPassword;
    }

    // Paired with getIsCustomerAdmin; declared out of order among the password accessors but
    // touches only the isCustomerAdmin field.
    public void setIsCustomerAdmin(Boolean isCustomerAdmin){
        this.isCustomerAdmin = isCustomerAdmin;
    }
    public void setEndUserPassword(String endUserPassword) {
        this.endUserPassword = endUserPassword;
    }

    // Builds a one-line description of most fields; endUserPassword, TransientUserPassword,
    // passwordExpiryDate and createdDttm are not included.
    @Override
    public String toString() {
        // String values are wrapped in single quotes and other values are printed bare, and a null
        // field prints as the text null through string concatenation.
        String s = "EndUser{" +
                "userId=" + userId +  // jsonIgnore
                ", guid=" + guid +
                ", role=" + role +
                ", customerId=" + customerId +
                ", fname='" + fname + '\'' +
                ", lname='" + lname + '\'' +
                ", externalEndUserId='" + externalEndUserId + '\'' +  // jsonIgnore
                ", mname='" + mname + '\'' +
                ", primaryPhone='" + primaryPhone + '\'' +
                ", markForDeletion=" + markForDeletion +
                ", secondFactorAuthType='" + secondFactorAuthType + '\'' +
                ", primaryEmail='" + primaryEmail + '\'' +
                ", idpEnabled=" + idpEnabled +
                ", alternateEmail='" + alternateEmail + '\'' +
                ", sharedIdentityStatus=" + sharedIdentityStatus + // json ignore
                ", adminLoginSecondFactorEnabled=" + adminLoginSecondFactorEnabled + // json ignore
                ", customAttribute1='" + customAttribute1 + '\'' +
                ", customAttribute2='" + customAttribute2 + '\'' +
                ", customAttribute3='" + customAttribute3 + '\'' +
                ", customAttribute4='" + customAttribute4 + '\'' +
                ", customAttribute5='" + customAttribute5 + '\'' +
                ", customAttribute6='" + customAttribute6 + '\'' +
                ", customAttribute7='" + customAttribute7 + '\'' +
                ", customAttribute8='" + customAttribute8 + '\'' +
                ", customAttribute9='" + customAttribute9 + '\'' +
                ", customAttribute10='" + customAttribute10 + '\'' +
                ", customAttribute11='" + customAttribute11 + '\'' +
                ", customAttribute12='" + customAttribute12 + '\'' +
                ", customAttribute13='" + customAttribute13 + '\'' +
                ", customAttribute14='" + customAttribute14 + '\'' +
                ", customAttribute15='" + customAttribute15 + '\'' +
                ", customAttribute16='" + customAttribute16 + '\'' +
                ", customAttribute17='" + customAttribute17 + '\'' +
                ", customAttribute18='" + customAttribute18 + '\'' +
                ", customAttribute19='" + customAttribute19 + '\'' +
                ", customAttribute20='" + customAttribute20 + '\'' +
                ", creationDttm=" + creationDttm +
                ", lastUpdatedDttm=" + lastUpdatedDttm +
                ", username='" + username + '\'' +
                ", customAttribute21='" + customAttribute21 + '\'' +
                ", customAttribute22='" + customAttribute22 + '\'' +
                ", customAttribute23='" + customAttribute23 + '\'' +
                ", customAttribute24='" + customAttribute24 + '\'' +
                ", customAttribute25='" + customAttribute25 + '\'' +
                ", customAttribute26='" + customAttribute26 + '\'' +
                ", customAttribute27='" + customAttribute27 + '\'' +
                ", customAttribute28='" + customAttribute28 + '\'' +
                ", customAttribute29='" + customAttribute29 + '\'' +
                ", customAttribute30='" + customAttribute30 + '\'' +
                ", customAttribute31='" + customAttribute31 + '\'' +
                ", customAttribute32='" + customAttribute32 + '\'' +
                ", customAttribute33='" + customAttribute33 + '\'' +
                ", customAttribute34='" + customAttribute34 + '\'' +
                ", customAttribute35='" + customAttribute35 + '\'' +
                ", customAttribute36='" + customAttribute36 + '\'' +
                ", customAttribute37='" + customAttribute37 + '\'' +
                ", customAttribute38='" + customAttribute38 + '\'' +
                ", customAttribute39='" + customAttribute39 + '\'' +
                ", customAttribute40='" + customAttribute40 + '\'' +
                ", customAttribute41='" + customAttribute41 + '\'' +
                ", customAttribute42='" + customAttribute42 + '\'' +
                ", customAttribute43='" + customAttribute43 + '\'' +
                ", customAttribute44='" + customAttribute44 + '\'' +
                ", customAttribute45='" + customAttribute45 + '\'' +
                ", customAttribute46='" + customAttribute46 + '\'' +
                ", customAttribute47='" + customAttribute47 + '\'' +
                ", customAttribute48='" + customAttribute48 + '\'' +
                ", customAttribute49='" + customAttribute49 + '\'' +
                ", customAttribute50='" + customAttribute50 + '\'' +
                ", lastVerifiedDttm=" + lastVerifiedDttm;
        // Second half of the output, covering verification flags, locale, company, the ignored
        // flags, login time, customer email, superadmin id and source fields.
        String s1 = ", phoneVerified=" + phoneVerified +
                ", emailVerified=" + emailVerified +
                ", preferredLocale='" + preferredLocale + '\'' +
                ", isEnforce_2faOnNextLogin=" + isEnforce_2faOnNextLogin +
                ", companyName='" + companyName + '\'' +
                ", mobileAuthEnabled=" + mobileAuthEnabled + //json ignore
                ", wipeEnabled=" + wipeEnabled + //json ignore
                ", isCustomerAdmin=" + isCustomerAdmin +
                ", isUserFirstFactorPassword=" + isUserFirstFactorPassword +
                ", lastSuccessfulLogin=" + lastSuccessfulLogin +
                ", customerEmail='" + customerEmail + '\'' +  // json ignore
                ", superadminId=" + superadminId + // json ignore
                "', sourceType=" + sourceType +
                "', sourceIdentifier=" + sourceIdentifier +
                "', sourceLastUpdatedBy=" + sourceLastUpdatedBy +
                '\'' +
                '}';
        // The two halves are joined in order, so the result reads as one continuous EndUser{...}
        // text.
        return s + s1;
    }
}
