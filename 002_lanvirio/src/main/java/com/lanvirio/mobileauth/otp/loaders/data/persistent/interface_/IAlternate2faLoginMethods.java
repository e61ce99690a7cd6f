package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(
    name = "Alternate2fa_login_methods",
    schema = "public"
)
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public interface IAlternate2faLoginMethods extends Serializable {

    /**
     * Setter for <code>public.Alternate2fa_login_methods.id</code>.
     */
    public void setId(Long value);

    /**
     * Getter for <code>public.Alternate2fa_login_methods.id</code>.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId();

    /**
     * Setter for
     * <code>public.Alternate2fa_login_methods.customer_id</code>.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for
     * <code>public.Alternate2fa_login_methods.customer_id</code>.
     */
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId();

    /**
     * Setter for
     * <code>public.Alternate2fa_login_methods.security_codes_enabled</code>.
     */
    public void setSecurityCodesEnabled(Boolean value);

    /**
     * Getter for
     * <code>public.Alternate2fa_login_methods.security_codes_enabled</code>.
     */
    @Column(name = "security_codes_enabled", nullable = false)
    @NotNull
    public Boolean getSecurityCodesEnabled();

    /**
     * Setter for
     * <code>public.Alternate2fa_login_methods.security_code_type</code>.
     */
    public void setSecurityCodeType(String value);

    /**
     * Getter for
     * <code>public.Alternate2fa_login_methods.security_code_type</code>.
     */
    @Column(name = "security_code_type", length = 32)
    @Size(max = 32)
    public String getSecurityCodeType();

    /**
     * Setter for
     * <code>public.Alternate2fa_login_methods.creation_dttm</code>.
     */
    public void setCreationDttm(Timestamp value);

    /**
     * Getter for
     * <code>public.Alternate2fa_login_methods.creation_dttm</code>.
     */
    @Column(name = "creation_dttm", precision = 6)
    public Timestamp getCreationDttm();

    /**
     * Setter for
     * <code>public.Alternate2fa_login_methods.updated_dttm</code>.
     */
    public void setUpdatedDttm(Timestamp value);

    /**
     * Getter for
     * <code>public.Alternate2fa_login_methods.updated_dttm</code>.
     */
    @Column(name = "updated_dttm", precision = 6)
    public Timestamp getUpdatedDttm();

    /**
     * Setter for <code>public.Alternate2fa_login_methods.guid</code>.
     */
    public void setGuid(String value);

    /**
     * Getter for <code>public.Alternate2fa_login_methods.guid</code>.
     */
    @Column(name = "guid")
    public String getGuid();

    /**
     * Setter for
     * <code>public.Alternate2fa_login_methods.validity_time</code>.
     */
    public void setValidityTime(Integer value);

    /**
     * Getter for
     * <code>public.Alternate2fa_login_methods.validity_time</code>.
     */
    @Column(name = "validity_time", precision = 32)
    public Integer getValidityTime();

    /**
     * Load data from another generated Record/POJO implementing the common
     * interface IAlternate2faLoginMethods
     */
    public void from(IAlternate2faLoginMethods from);

    /**
     * Copy data into another generated Record/POJO implementing the common
     * interface IAlternate2faLoginMethods
     */
    public <E extends IAlternate2faLoginMethods> E into(E into);
}
