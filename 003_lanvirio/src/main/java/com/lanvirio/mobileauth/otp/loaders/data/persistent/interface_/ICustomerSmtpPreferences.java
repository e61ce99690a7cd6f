/*
 * Describes one row of public.customer_smtp_preferences, which holds a primary and a secondary
 * mail server. Each server has a host, account email, password, port, encryption type,
 * authorization type and UUID, and the row also carries sender identity and a default-settings
 * value. Mapping and validation sit on the getters, and from and into copy property values between
 * two implementations of this interface.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(schema = "public", name = "customer_smtp_preferences")
public interface ICustomerSmtpPreferences extends Serializable {

	public void setId(Long value);

    @Id
    @Column(name = "ID", nullable = false, precision = 64)
    @NotNull
    public Long getId();

    public void setPrimaryHostName(String value);

    @Column(name = "primary_host_name")
    public String getPrimaryHostName();

    public void setPrimaryRegEmailId(String value);

    @Column(name = "primary_reg_email_id")
    public String getPrimaryRegEmailId();

    public void setPrimaryPassword(String value);

    @Column(name = "primary_password")
    public String getPrimaryPassword();

    public void setPrimaryPortNo(Long value);

    /**
     * Ports are stored as Long with precision 64, and they may be null because the column is
     * nullable.
     */
    @Column(name = "primary_port_no", precision = 64)
    public Long getPrimaryPortNo();

    public void setSecondaryHostName(String value);

    @Column(name = "secondary_host_name")
    public String getSecondaryHostName();

    public void setSecondaryRegEmailId(String value);

    @Column(name = "secondary_reg_email_id")
    public String getSecondaryRegEmailId();

    public void setSecondaryPassword(String value);

    @Column(name = "secondary_password")
    public String getSecondaryPassword();

    public void setSecondaryPortNo(Long value);

    @Column(name = "secondary_port_no", precision = 64)
    public Long getSecondaryPortNo();

    /**
     * Unlike the Boolean use_default_settings of the SMS preferences, this value is a String, so
     * callers compare text rather than test a boolean.
     */
    public void setUseDefaultSettings(String value);

    @Column(name = "use_default_settings")
    public String getUseDefaultSettings();

    public void setSenderEmail(String value);

    @Column(name = "sender_email")
    public String getSenderEmail();

    public void setSenderName(String value);

    @Column(name = "sender_name")
    public String getSenderName();

    public void setPrimaryEncryptionType(String value);

    @Column(name = "primary_encryption_type")
    public String getPrimaryEncryptionType();

    public void setSecondaryEncryptionType(String value);

    @Column(name = "secondary_encryption_type")
    public String getSecondaryEncryptionType();

    public void setPrimaryUuid(UUID value);

    @Column(name = "primary_uuid")
    public UUID getPrimaryUuid();

    public void setPrimaryAuthorizationType(String primaryAuthorizationType);

    @Column(name = "primary_authorization_type",length = 255)
    @Size(max = 255)
    public String getPrimaryAuthorizationType();

    public void setSecondaryUuid(UUID value);

    @Column(name = "secondary_uuid")
    public UUID getSecondaryUuid();

    public void setSecondaryAuthorizationType(String secondaryAuthorizationType);

    @Column(name = "secondary_authorization_type", length = 255)
    @Size(max = 255)
    public String getSecondaryAuthorizationType();

    public void setUuid(UUID value);

    /**
     * This is a third UUID beside primary_uuid and secondary_uuid, and none of the three is
     * declared unique here.
     */
    @Column(name = "uuid")
    public UUID getUuid();

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * Load data from another generated Record/POJO implementing the common interface ICustomerSmtpPreferences
     */
    public void from(ICustomerSmtpPreferences from);

    /**
     * Copy data into another generated Record/POJO implementing the common interface ICustomerSmtpPreferences
     */
    public <E extends ICustomerSmtpPreferences> E into(E into);
}
