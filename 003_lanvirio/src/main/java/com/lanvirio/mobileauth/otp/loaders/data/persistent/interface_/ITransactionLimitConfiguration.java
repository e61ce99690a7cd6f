/*
 * Describes one row of the public.transaction_limit_configuration table as an interface: each
 * column has a getter that carries its JPA mapping and a matching setter, and from and into copy
 * every value between any two implementations of the interface. The columns are a customer id;
 * per-hour and per-day counts for SMS, email, phone calls, voice and transactions; two
 * registration limits, one for public and one for non-public domains; and creation and last-update
 * timestamps. The mapping annotations sit on the getters, not on fields, so a provider that reads
 * them sees the properties through getter and setter pairs.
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

@SuppressWarnings({ "unchecked", "rawtypes" })
@Entity
@Table(name = "transaction_limit_configuration", schema = "public", uniqueConstraints = @UniqueConstraint(name = "transaction_limit_configuration_pkey", columnNames = "id"))
public interface ITransactionLimitConfiguration extends Serializable {

    /**
     * Setter for <code>public.transaction_limit_configuration.id</code>.
     */
    public void setId(Long value);

    /**
     * Getter for <code>public.transaction_limit_configuration.id</code>.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId();

    /**
     * Setter for
     * <code>public.transaction_limit_configuration.customer_id</code>.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for
     * <code>public.transaction_limit_configuration.customer_id</code>.
     */
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId();

    /**
     * Setter for
     * <code>public.transaction_limit_configuration.allowed_sms_per_hour</code>.
     */
    public void setAllowedSmsPerHour(Integer value);

    /**
     * Getter for
     * <code>public.transaction_limit_configuration.allowed_sms_per_hour</code>.
     */
    @Column(name = "allowed_sms_per_hour", precision = 32)
    public Integer getAllowedSmsPerHour();

    /**
     * Setter for
     * <code>public.transaction_limit_configuration.allowed_email_per_hour</code>.
     */
    public void setAllowedEmailPerHour(Integer value);

    /**
     * Getter for
     * <code>public.transaction_limit_configuration.allowed_email_per_hour</code>.
     */
    @Column(name = "allowed_email_per_hour", precision = 32)
    public Integer getAllowedEmailPerHour();

    /**
     * Setter for
     * <code>public.transaction_limit_configuration.allowed_phone_calls_per_hour</code>.
     */
    public void setAllowedPhoneCallsPerHour(Integer value);

    /**
     * Getter for
     * <code>public.transaction_limit_configuration.allowed_phone_calls_per_hour</code>.
     */
    @Column(name = "allowed_phone_calls_per_hour", precision = 32)
    public Integer getAllowedPhoneCallsPerHour();

    /**
     * Setter for
     * <code>public.transaction_limit_configuration.allowed_voice_per_hour</code>.
     */
    public void setAllowedVoicePerHour(Integer value);

    /**
     * Getter for
     * <code>public.transaction_limit_configuration.allowed_voice_per_hour</code>.
     */
    @Column(name = "allowed_voice_per_hour", precision = 32)
    public Integer getAllowedVoicePerHour();

    /**
     * Setter for
     * <code>public.transaction_limit_configuration.allowed_sms_per_day</code>.
     */
    public void setAllowedSmsPerDay(Integer value);

    /**
     * Getter for
     * <code>public.transaction_limit_configuration.allowed_sms_per_day</code>.
     */
    @Column(name = "allowed_sms_per_day", precision = 32)
    public Integer getAllowedSmsPerDay();

    /**
     * Setter for
     * <code>public.transaction_limit_configuration.allowed_email_per_day</code>.
     */
    public void setAllowedEmailPerDay(Integer value);

    /**
     * Getter for
     * <code>public.transaction_limit_configuration.allowed_email_per_day</code>.
     */
    @Column(name = "allowed_email_per_day", precision = 32)
    public Integer getAllowedEmailPerDay();

    /**
     * Setter for
     * <code>public.transaction_limit_configuration.allowed_phone_calls_per_day</code>.
     */
    public void setAllowedPhoneCallsPerDay(Integer value);

    /**
     * Getter for
     * <code>public.transaction_limit_configuration.allowed_phone_calls_per_day</code>.
     */
    @Column(name = "allowed_phone_calls_per_day", precision = 32)
    public Integer getAllowedPhoneCallsPerDay();

    /**
     * Setter for
     * <code>public.transaction_limit_configuration.allowed_voice_per_day</code>.
     */
    public void setAllowedVoicePerDay(Integer value);

    /**
     * Getter for
     * <code>public.transaction_limit_configuration.allowed_voice_per_day</code>.
     */
    @Column(name = "allowed_voice_per_day", precision = 32)
    public Integer getAllowedVoicePerDay();

    /**
     * Setter for
     * <code>public.transaction_limit_configuration.creation_dttm</code>.
     */
    public void setCreationDttm(Timestamp value);

    /**
     * Getter for
     * <code>public.transaction_limit_configuration.creation_dttm</code>.
     */
    @Column(name = "creation_dttm", precision = 6)
    public Timestamp getCreationDttm();

    /**
     * Setter for
     * <code>public.transaction_limit_configuration.last_updated_dttm</code>.
     */
    public void setLastUpdatedDttm(Timestamp value);

    /**
     * Getter for
     * <code>public.transaction_limit_configuration.last_updated_dttm</code>.
     */
    @Column(name = "last_updated_dttm", precision = 6)
    public Timestamp getLastUpdatedDttm();

    /**
     * Setter for
     * <code>public.transaction_limit_configuration.allowed_transactions_per_hour</code>.
     */
    public void setAllowedTransactionsPerHour(Integer value);

    /**
     * Getter for
     * <code>public.transaction_limit_configuration.allowed_transactions_per_hour</code>.
     */
    @Column(name = "allowed_transactions_per_hour", precision = 32)
    public Integer getAllowedTransactionsPerHour();

    /**
     * Setter for
     * <code>public.transaction_limit_configuration.allowed_transactions_per_day</code>.
     */
    public void setAllowedTransactionsPerDay(Integer value);

    /**
     * Getter for
     * <code>public.transaction_limit_configuration.allowed_transactions_per_day</code>.
     */
    @Column(name = "allowed_transactions_per_day", precision = 32)
    public Integer getAllowedTransactionsPerDay();

    /**
     * Setter for
     * <code>public.transaction_limit_configuration.public_domain_registration_limit</code>.
     */
    public void setPublicDomainRegistrationLimit(Integer value);

    /**
     * Getter for
     * <code>public.transaction_limit_configuration.public_domain_registration_limit</code>.
     */
    @Column(name = "public_domain_registration_limit", precision = 32)
    public Integer getPublicDomainRegistrationLimit();

    /**
     * Setter for
     * <code>public.transaction_limit_configuration.non_public_domain_registration_limit</code>.
     */
    public void setNonPublicDomainRegistrationLimit(Integer value);

    /**
     * Getter for
     * <code>public.transaction_limit_configuration.non_public_domain_registration_limit</code>.
     */
    @Column(name = "non_public_domain_registration_limit", precision = 32)
    public Integer getNonPublicDomainRegistrationLimit();

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * Load data from another Record/POJO implementing the common interface ITransactionLimitConfiguration
     */
    public void from(ITransactionLimitConfiguration from);

    /**
     * Copy data into another Record/POJO implementing the common interface ITransactionLimitConfiguration
     */
    public <E extends ITransactionLimitConfiguration> E into(E into);
}
