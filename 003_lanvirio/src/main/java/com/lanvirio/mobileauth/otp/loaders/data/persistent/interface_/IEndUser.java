/*
 * Maps public.end_user, one end user per row within a customer. Each row holds names, contact
 * addresses and phone, verification and second-factor flags, origin fields, timestamps and fifty
 * free-form attribute strings. The table-level unique constraint on user_id and customer_id,
 * together with the unique guid column, are the only uniqueness rules declared here. Getters carry
 * the mapping, and setters write the same values. Apart from the two ids, every column is nullable
 * and unvalidated, so readers must expect null in any of them.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

/**
 * EndUser details.
 *
 * */
@Entity
@Table(name = "end_user", schema = "public", uniqueConstraints = @UniqueConstraint(columnNames = {
        "user_id",
        "customer_id"}))
public interface IEndUser extends Serializable {

    // Because user_id and customer_id are unique as a pair, one user_id may appear under different
    // customers but never twice under the same customer. For example, rows (5, 1) and (5, 2) can
    // coexist, while a second (5, 1) is rejected. These two are the only columns checked by
    // @NotNull.
    void setUserId(Long value);

    @Column(name = "user_id", nullable = false, precision = 64)
    @NotNull
    Long getUserId();

    void setCustomerId(Long value);

    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    Long getCustomerId();

    // The first, last and middle names are separate nullable columns. Joining them with + on a row
    // that has no middle name produces the literal text null, so a display name has to skip null
    // parts.
    void setFname(String value);

    @Column(name = "fname")
    String getFname();

    void setLname(String value);

    @Column(name = "lname")
    String getLname();

    void setExternalEndUserId(String value);

    // The external id is a String that stands apart from the numeric user_id. Nothing in this
    // mapping links the two values or requires them to be unique.
    @Column(name = "external_end_user_id")
    String getExternalEndUserId();

    void setMname(String value);

    @Column(name = "mname")
    String getMname();

    void setPrimaryPhone(String value);

    @Column(name = "primary_phone")
    String getPrimaryPhone();

    void setMarkForDeletion(Boolean value);

    // The mark_for_deletion flag is a boxed Boolean, so a row carries it as true, false or null.
    // Testing it directly in an if statement throws NullPointerException when it is null. The same
    // applies to every Boolean column in this table.
    @Column(name = "mark_for_deletion")
    Boolean getMarkForDeletion();

    void setSecondFactorAuthType(String value);

    // The second-factor type is a free String with no set of allowed values defined here, so
    // callers comparing it must match the exact spelling that was stored.
    @Column(name = "second_factor_auth_type")
    String getSecondFactorAuthType();

    void setPrimaryEmail(String value);

    @Column(name = "primary_email")
    String getPrimaryEmail();

    void setIdpEnabled(Boolean value);

    @Column(name = "idp_enabled")
    Boolean getIdpEnabled();

    void setAlternateEmail(String value);

    // The alternate address is held separately from primary_email, and neither address has a
    // uniqueness or format rule in this mapping.
    @Column(name = "alternate_email")
    String getAlternateEmail();

    void setSharedIdentityStatus(Boolean value);

    @Column(name = "shared_identity_status")
    Boolean getSharedIdentityStatus();

    void setAdminLoginSecondFactorEnabled(Boolean value);

    @Column(name = "admin_login_second_factor_enabled")
    Boolean getAdminLoginSecondFactorEnabled();

    // The fifty custom attribute columns come in two runs: 1 through 20 here, and 21 through 50
    // after username. Every one is an unvalidated, nullable String with no length limit declared,
    // and nothing here gives any of them a meaning or a type.
    void setCustomAttribute1(String value);

    @Column(name = "custom_attribute1")
    String getCustomAttribute1();

    void setCustomAttribute2(String value);

    @Column(name = "custom_attribute2")
    String getCustomAttribute2();

    void setCustomAttribute3(String value);

    @Column(name = "custom_attribute3")
    String getCustomAttribute3();

    void setCustomAttribute4(String value);

    @Column(name = "custom_attribute4")
    String getCustomAttribute4();

    void setCustomAttribute5(String value);

    @Column(name = "custom_attribute5")
    String getCustomAttribute5();

    void setCustomAttribute6(String value);

    @Column(name = "custom_attribute6")
    String getCustomAttribute6();

    void setCustomAttribute7(String value);

    @Column(name = "custom_attribute7")
    String getCustomAttribute7();

    void setCustomAttribute8(String value);

    @Column(name = "custom_attribute8")
    String getCustomAttribute8();

    void setCustomAttribute9(String value);

    @Column(name = "custom_attribute9")
    String getCustomAttribute9();

    void setCustomAttribute10(String value);

    @Column(name = "custom_attribute10")
    String getCustomAttribute10();

    void setCustomAttribute11(String value);

    @Column(name = "custom_attribute11")
    String getCustomAttribute11();

    void setCustomAttribute12(String value);

    @Column(name = "custom_attribute12")
    String getCustomAttribute12();

    void setCustomAttribute13(String value);

    @Column(name = "custom_attribute13")
    String getCustomAttribute13();

    void setCustomAttribute14(String value);

    @Column(name = "custom_attribute14")
    String getCustomAttribute14();

    void setCustomAttribute15(String value);

    @Column(name = "custom_attribute15")
    String getCustomAttribute15();

    void setCustomAttribute16(String value);

    @Column(name = "custom_attribute16")
    String getCustomAttribute16();

    void setCustomAttribute17(String value);

    @Column(name = "custom_attribute17")
    String getCustomAttribute17();

    void setCustomAttribute18(String value);

    @Column(name = "custom_attribute18")
    String getCustomAttribute18();

    void setCustomAttribute19(String value);

    @Column(name = "custom_attribute19")
    String getCustomAttribute19();

    void setCustomAttribute20(String value);

    @Column(name = "custom_attribute20")
    String getCustomAttribute20();

    void setCreationDttm(Timestamp value);

    // The creation and last-update times use java.sql.Timestamp without a precision setting,
    // unlike display_token_details, which declares precision = 6 for its timestamps.
    @Column(name = "creation_dttm")
    Timestamp getCreationDttm();

    void setLastUpdatedDttm(Timestamp value);

    @Column(name = "last_updated_dttm")
    Timestamp getLastUpdatedDttm();

    void setUsername(String value);

    // The username column is not marked unique, so two end users may share a username. Only guid
    // and the user_id and customer_id pair are declared unique.
    @Column(name = "username")
    String getUsername();

    // Custom attributes 21 through 50 follow the same free-form String pattern as 1 through 20.
    void setCustomAttribute21(String value);

    @Column(name = "custom_attribute21")
    String getCustomAttribute21();

    void setCustomAttribute22(String value);

    @Column(name = "custom_attribute22")
    String getCustomAttribute22();

    void setCustomAttribute23(String value);

    @Column(name = "custom_attribute23")
    String getCustomAttribute23();

    void setCustomAttribute24(String value);

    @Column(name = "custom_attribute24")
    String getCustomAttribute24();

    void setCustomAttribute25(String value);

    @Column(name = "custom_attribute25")
    String getCustomAttribute25();

    void setCustomAttribute26(String value);

    @Column(name = "custom_attribute26")
    String getCustomAttribute26();

    void setCustomAttribute27(String value);

    @Column(name = "custom_attribute27")
    String getCustomAttribute27();

    void setCustomAttribute28(String value);

    @Column(name = "custom_attribute28")
    String getCustomAttribute28();

    void setCustomAttribute29(String value);

    @Column(name = "custom_attribute29")
    String getCustomAttribute29();

    void setCustomAttribute30(String value);

    @Column(name = "custom_attribute30")
    String getCustomAttribute30();

    void setCustomAttribute31(String value);

    @Column(name = "custom_attribute31")
    String getCustomAttribute31();

    void setCustomAttribute32(String value);

    @Column(name = "custom_attribute32")
    String getCustomAttribute32();

    void setCustomAttribute33(String value);

    @Column(name = "custom_attribute33")
    String getCustomAttribute33();

    void setCustomAttribute34(String value);

    @Column(name = "custom_attribute34")
    String getCustomAttribute34();

    void setCustomAttribute35(String value);

    @Column(name = "custom_attribute35")
    String getCustomAttribute35();

    void setCustomAttribute36(String value);

    @Column(name = "custom_attribute36")
    String getCustomAttribute36();

    void setCustomAttribute37(String value);

    @Column(name = "custom_attribute37")
    String getCustomAttribute37();

    void setCustomAttribute38(String value);

    @Column(name = "custom_attribute38")
    String getCustomAttribute38();

    void setCustomAttribute39(String value);

    @Column(name = "custom_attribute39")
    String getCustomAttribute39();

    void setCustomAttribute40(String value);

    @Column(name = "custom_attribute40")
    String getCustomAttribute40();

    void setCustomAttribute41(String value);

    @Column(name = "custom_attribute41")
    String getCustomAttribute41();

    void setCustomAttribute42(String value);

    @Column(name = "custom_attribute42")
    String getCustomAttribute42();

    void setCustomAttribute43(String value);

    @Column(name = "custom_attribute43")
    String getCustomAttribute43();

    void setCustomAttribute44(String value);

    @Column(name = "custom_attribute44")
    String getCustomAttribute44();

    void setCustomAttribute45(String value);

    @Column(name = "custom_attribute45")
    String getCustomAttribute45();

    void setCustomAttribute46(String value);

    @Column(name = "custom_attribute46")
    String getCustomAttribute46();

    void setCustomAttribute47(String value);

    @Column(name = "custom_attribute47")
    String getCustomAttribute47();

    void setCustomAttribute48(String value);

    @Column(name = "custom_attribute48")
    String getCustomAttribute48();

    void setCustomAttribute49(String value);

    @Column(name = "custom_attribute49")
    String getCustomAttribute49();

    void setCustomAttribute50(String value);

    @Column(name = "custom_attribute50")
    String getCustomAttribute50();

    void setLastVerifiedDttm(Timestamp value);

    @Column(name = "last_verified_dttm")
    Timestamp getLastVerifiedDttm();

    void setEmailVerified(Boolean value);

    // The verification flags are nullable Booleans, so a null flag is neither verified nor
    // unverified and must be handled before unboxing.
    @Column(name = "email_verified")
    Boolean getEmailVerified();

    void setPhoneVerified(Boolean value);

    @Column(name = "phone_verified")
    Boolean getPhoneVerified();

    void setPreferredLocale(String value);

    @Column(name = "preferred_locale")
    String getPreferredLocale();

    void setIsEnforce_2faOnNextLogin(Boolean value);

    // The method name keeps the underscore from the column is_enforce_2fa_on_next_login. Like the
    // other flags, this one can be null as well as true or false.
    @Column(name = "is_enforce_2fa_on_next_login")
    Boolean getIsEnforce_2faOnNextLogin();

    void setGuid(String value);

    // With unique = true, a second end user carrying the same guid is rejected. This is the only
    // single-column uniqueness rule in this table.
    @Column(name = "guid", unique = true)
    String getGuid();

    void setSourceType(String value);

    // The source type, identifier and last-updated-by fields are three unconstrained Strings that
    // may be null independently of one another.
    @Column(name = "source_type")
    String getSourceType();

    void setSourceIdentifier(String value);

    @Column(name = "source_identifier")
    String getSourceIdentifier();

    void setSourceLastUpdatedBy(String value);

    @Column(name = "source_last_updated_by")
    String getSourceLastUpdatedBy();

    void setLastSuccessfulLogin(Timestamp value);

    @Column(name = "last_successful_login")
    Timestamp getLastSuccessfulLogin();

    // The from method accepts any IEndUser, and into returns the same static type E it receives,
    // so callers keep their concrete class.
    void from(IEndUser from);

    <E extends IEndUser> E into(E into);
}
