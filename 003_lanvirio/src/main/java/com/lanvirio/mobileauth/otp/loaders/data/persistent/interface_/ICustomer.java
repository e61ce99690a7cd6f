package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * Interface for the public.customer table
 */

@Entity
@Table(
        name = "customer",
        schema = "public"
)
public interface ICustomer extends Serializable {

    /**
     * Setter for public.customer.id.
     */
    void setId(Long value);

    /**
     * Getter for public.customer.id.
     */
    @Id
    @Column(
            name = "id",
            unique = true,
            nullable = false,
            precision = 64
    )
    @NotNull
    Long getId();

    /**
     * Setter for public.customer.fname.
     */
    void setFname(String value);

    /**
     * Getter for public.customer.fname.
     */
    @Column(
            name = "fname"
    )
    String getFname();

    /**
     * Setter for public.customer.creation_time.
     */
    void setCreationTime(Timestamp value);

    /**
     * Getter for public.customer.creation_time.
     */
    @Column(
            name = "creation_time"
    )
    Timestamp getCreationTime();

    /**
     * Setter for public.customer.no_of_users.
     */
    void setNoOfUsers(Long value);

    /**
     * Getter for public.customer.no_of_users.
     */
    @Column(
            name = "no_of_users",
            precision = 64
    )
    Long getNoOfUsers();

    /**
     * Setter for public.customer.time_to_keep_otp.
     */
    void setTimeToKeepOtp(Integer value);

    /**
     * Getter for public.customer.time_to_keep_otp.
     */
    @Column(
            name = "time_to_keep_otp",
            precision = 32
    )
    Integer getTimeToKeepOtp();

    /**
     * Setter for public.customer.no_of_otp_digits.
     */
    void setNoOfOtpDigits(Integer value);

    /**
     * Getter for public.customer.no_of_otp_digits.
     */
    @Column(
            name = "no_of_otp_digits",
            precision = 32
    )
    Integer getNoOfOtpDigits();

    /**
     * Setter for public.customer.lname.
     */
    void setLname(String value);

    /**
     * Getter for public.customer.lname.
     */
    @Column(
            name = "lname"
    )
    String getLname();

    /**
     * Setter for public.customer.email.
     */
    void setEmail(String value);

    /**
     * Getter for public.customer.email.
     */
    @Column(
            name = "email"
    )
    String getEmail();

    /**
     * Setter for public.customer.address1.
     */
    void setAddress1(String value);

    /**
     * Getter for public.customer.address1.
     */
    @Column(
            name = "address1"
    )
    String getAddress1();

    /**
     * Setter for public.customer.address2.
     */
    void setAddress2(String value);

    /**
     * Getter for public.customer.address2.
     */
    @Column(
            name = "address2"
    )
    String getAddress2();

    /**
     * Setter for public.customer.city.
     */
    void setCity(String value);

    /**
     * Getter for public.customer.city.
     */
    @Column(
            name = "city"
    )
    String getCity();

    /**
     * Setter for public.customer.state.
     */
    void setState(String value);

    /**
     * Getter for public.customer.state.
     */
    @Column(
            name = "state"
    )
    String getState();

    /**
     * Setter for public.customer.country.
     */
    void setCountry(String value);

    /**
     * Getter for public.customer.country.
     */
    @Column(
            name = "country"
    )
    String getCountry();

    /**
     * Setter for public.customer.postal_zip.
     */
    void setPostalZip(String value);

    /**
     * Getter for public.customer.postal_zip.
     */
    @Column(
            name = "postal_zip"
    )
    String getPostalZip();

    /**
     * Setter for public.customer.username.
     */
    void setUsername(String value);

    /**
     * Getter for public.customer.username.
     */
    @Column(
            name = "username"
    )
    String getUsername();

    /**
     * Setter for public.customer.mark_for_deletion.
     */
    void setMarkForDeletion(Boolean value);

    /**
     * Getter for public.customer.mark_for_deletion.
     */
    @Column(
            name = "mark_for_deletion"
    )
    Boolean getMarkForDeletion();

    /**
     * Setter for public.customer.mname.
     */
    void setMname(String value);

    /**
     * Getter for public.customer.mname.
     */
    @Column(
            name = "mname"
    )
    String getMname();

    /**
     * Setter for public.customer.company_name.
     */
    void setCompanyName(String value);

    /**
     * Getter for public.customer.company_name.
     */
    @Column(
            name = "company_name"
    )
    String getCompanyName();

    /**
     * Setter for public.customer.external_customer_id.
     */
    void setExternalCustomerId(String value);

    /**
     * Getter for public.customer.external_customer_id.
     */
    @Column(
            name = "external_customer_id"
    )
    String getExternalCustomerId();

    /**
     * Setter for public.customer.phone.
     */
    void setPhone(String value);

    /**
     * Getter for public.customer.phone.
     */
    @Column(
            name = "phone"
    )
    String getPhone();

    /**
     * Setter for public.customer.second_factor_auth_type.
     */
    void setSecondFactorAuthType(String value);

    /**
     * Getter for public.customer.second_factor_auth_type.
     */
    @Column(
            name = "second_factor_auth_type"
    )
    String getSecondFactorAuthType();

    /**
     * Setter for public.customer.second_factor_auth.
     */
    void setSecondFactorAuth(Boolean value);

    /**
     * Getter for public.customer.second_factor_auth.
     */
    @Column(
            name = "second_factor_auth"
    )
    Boolean getSecondFactorAuth();

    /**
     * Setter for public.customer.quicktest_enabled.
     */
    void setQuicktestEnabled(Boolean value);

    /**
     * Getter for public.customer.quicktest_enabled.
     */
    @Column(
            name = "quicktest_enabled"
    )
    Boolean getQuicktestEnabled();

    /**
     * Setter for public.customer.kba_question_limit.
     */
    void setKbaQuestionLimit(Integer value);

    /**
     * Getter for public.customer.kba_question_limit.
     */
    @Column(
            name = "kba_question_limit",
            precision = 32
    )
    Integer getKbaQuestionLimit();

    /**
     * Setter for public.customer.kba_question_change_enabled.
     */
    void setKbaQuestionChangeEnabled(Boolean value);

    /**
     * Getter for public.customer.kba_question_change_enabled.
     */
    @Column(
            name = "kba_question_change_enabled"
    )
    Boolean getKbaQuestionChangeEnabled();

    /**
     * Setter for public.customer.kba_total_questions_to_verify.
     */
    void setKbaTotalQuestionsToVerify(Integer value);

    /**
     * Getter for public.customer.kba_total_questions_to_verify.
     */
    @Column(
            name = "kba_total_questions_to_verify",
            precision = 32
    )
    Integer getKbaTotalQuestionsToVerify();

    /**
     * Setter for public.customer.activation_mail_expiry_time.
     */
    void setActivationMailExpiryTime(Integer value);

    /**
     * Getter for public.customer.activation_mail_expiry_time.
     */
    @Column(
            name = "activation_mail_expiry_time",
            precision = 32
    )
    Integer getActivationMailExpiryTime();

    /**
     * Setter for public.customer.forgotphone_enabled.
     */
    void setForgotphoneEnabled(Boolean value);

    /**
     * Getter for public.customer.forgotphone_enabled.
     */
    @Column(
            name = "forgotphone_enabled"
    )
    Boolean getForgotphoneEnabled();

    /**
     * Setter for public.customer.area_of_interest.
     */
    void setAreaOfInterest(String value);

    /**
     * Getter for public.customer.area_of_interest.
     */
    @Column(
            name = "area_of_interest"
    )
    String getAreaOfInterest();

    /**
     * Setter for public.customer.forgotphone_type.
     */
    void setForgotphoneType(String value);

    /**
     * Getter for public.customer.forgotphone_type.
     */
    @Column(
            name = "forgotphone_type"
    )
    String getForgotphoneType();

    /**
     * Setter for public.customer.customer_type.
     */
    void setCustomerType(String value);

    /**
     * Getter for public.customer.customer_type.
     */
    @Column(
            name = "customer_type"
    )
    String getCustomerType();

    /**
     * Setter for public.customer.user_selectable_forgotphone_enabled.
     */
    void setUserSelectableForgotphoneEnabled(Boolean value);

    /**
     * Getter for public.customer.user_selectable_forgotphone_enabled.
     */
    @Column(
            name = "user_selectable_forgotphone_enabled"
    )
    Boolean getUserSelectableForgotphoneEnabled();

    /**
     * Setter for public.customer.user_security_codes_enabled.
     */
    void setUserSecurityCodesEnabled(Boolean value);

    /**
     * Getter for public.customer.user_security_codes_enabled.
     */
    @Column(
            name = "user_security_codes_enabled"
    )
    Boolean getUserSecurityCodesEnabled();

    /**
     * Setter for public.customer.enable_fraud_prevention.
     */
    void setEnableFraudPrevention(Boolean value);

    /**
     * Getter for public.customer.enable_fraud_prevention.
     */
    @Column(
            name = "enable_fraud_prevention"
    )
    Boolean getEnableFraudPrevention();

    /**
     * Setter for public.customer.product_interest.
     */
    void setProductInterest(String value);

    /**
     * Getter for public.customer.product_interest.
     */
    @Column(
            name = "product_interest"
    )
    String getProductInterest();

    /**
     * Setter for public.customer.enable_static_code_generation.
     */
    void setEnableStaticCodeGeneration(Boolean value);

    /**
     * Getter for public.customer.enable_static_code_generation.
     */
    @Column(
            name = "enable_static_code_generation",
            nullable = false
    )
    Boolean getEnableStaticCodeGeneration();

    /**
     * Setter for public.customer.bulk_email_enabled.
     */
    void setBulkEmailEnabled(Boolean value);

    /**
     * Getter for public.customer.bulk_email_enabled.
     */
    @Column(
            name = "bulk_email_enabled"
    )
    Boolean getBulkEmailEnabled();

    /**
     * Setter for public.customer.superadmin_id.
     */
    void setSuperadminId(Long value);

    /**
     * Getter for public.customer.superadmin_id.
     */
    @Column(
            name = "superadmin_id",
            nullable = false,
            precision = 64
    )
    Long getSuperadminId();

    /**
     * Setter for public.customer.is_login_only_invited_users.
     */
    void setIsLoginOnlyInvitedUsers(Boolean value);

    /**
     * Getter for public.customer.is_login_only_invited_users.
     */
    @Column(
            name = "is_login_only_invited_users"
    )
    Boolean getIsLoginOnlyInvitedUsers();

    /**
     * Setter for public.customer.domain_selected.
     */
    void setDomainSelected(Boolean value);

    /**
     * Getter for public.customer.domain_selected.
     */
    @Column(
            name = "domain_selected",
            nullable = false
    )
    Boolean getDomainSelected();

    /**
     * Setter for public.customer.is_idp_initiated_slo_enabled.
     */
    void setIsIdpInitiatedSloEnabled(Boolean value);

    /**
     * Getter for public.customer.is_idp_initiated_slo_enabled.
     */
    @Column(
            name = "is_idp_initiated_slo_enabled"
    )
    Boolean getIsIdpInitiatedSloEnabled();

    /**
     * Setter for public.customer.area_of_interest_description.
     */
    void setAreaOfInterestDescription(String value);

    /**
     * Getter for public.customer.area_of_interest_description.
     */
    @Column(
            name = "area_of_interest_description"
    )
    String getAreaOfInterestDescription();

    /**
     * Setter for public.customer.preferred_locale.
     */
    void setPreferredLocale(String value);

    /**
     * Getter for public.customer.preferred_locale.
     */
    @Column(
            name = "preferred_locale"
    )
    String getPreferredLocale();

    /**
     * Setter for public.customer.hosting_domain.
     */
    void setHostingDomain(String value);

    /**
     * Getter for public.customer.hosting_domain.
     */
    @Column(
            name = "hosting_domain"
    )
    String getHostingDomain();

    /**
     * Setter for public.customer.activation_dttm.
     */
    void setActivationDttm(Timestamp value);

    /**
     * Getter for public.customer.activation_dttm.
     */
    @Column(
            name = "activation_dttm",
            precision = 6
    )
    Timestamp getActivationDttm();

    /**
     * Load data from another Record/POJO implementing the common interface ICustomer
     */
    void from(ICustomer from);

    /**
     * Copy data into another Record/POJO implementing the common interface ICustomer
     */
    <E extends ICustomer> E into(E into);
}
