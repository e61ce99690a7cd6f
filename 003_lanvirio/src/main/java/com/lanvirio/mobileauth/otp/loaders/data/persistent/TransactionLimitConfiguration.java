/*
 * Represents one row of public.transaction_limit_configuration as a JPA entity. Each row holds a
 * customer id, hourly and daily limits for SMS, email, phone calls, voice and transactions, two
 * registration limits, and creation and update timestamps. The mapping annotations sit on the
 * getters, and @Id is on getId, so the provider reads and writes state through the getter/setter
 * pairs rather than the fields. State moves between ITransactionLimitConfiguration implementations
 * in three ways: the copy constructor, from(), which pulls every property through this object's
 * setters, and into(), which pushes this object's state into a target by calling the target's
 * from().
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ITransactionLimitConfiguration;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * The unique constraint named here covers only the id column. JPA uses uniqueConstraints only when
 * it generates the schema, where the constraint is created under this name.
 */
@Entity
@Table(name = "transaction_limit_configuration", schema = "public"
    , uniqueConstraints = {
@UniqueConstraint(name = "transaction_limit_configuration_pkey", columnNames = {"id"})
    })
public class TransactionLimitConfiguration implements ITransactionLimitConfiguration{

    // This field is static, so it is not a persistent property. It serves as the class version for
    // Java serialization when the type is serialized.
    private static final long    serialVersionUID                    = 1L;
    private Long id;
    private Long customerId;
    // Every limit is a boxed Integer, so a NULL column loads as null rather than 0. Code that
    // compares a count against a limit must handle null before unboxing, or it gets a
    // NullPointerException.
    private Integer allowedSmsPerHour;
    private Integer allowedEmailPerHour;
    private Integer allowedPhoneCallsPerHour;
    private Integer allowedVoicePerHour;
    private Integer allowedSmsPerDay;
    private Integer allowedEmailPerDay;
    private Integer allowedPhoneCallsPerDay;
    private Integer allowedVoicePerDay;
    // The class never fills the two timestamps itself. They hold whatever the constructor, a
    // setter or the loaded row supplied.
    private Timestamp creationDttm;
    private Timestamp lastUpdatedDttm;
    private Integer allowedTransactionsPerHour;
    private Integer allowedTransactionsPerDay;
    private Integer  publicDomainRegistrationLimit;
    private Integer nonPublicDomainRegistrationLimit;

    // JPA needs this no-argument constructor. It instantiates the entity reflectively and then
    // populates it through the setters.
    public TransactionLimitConfiguration() {}

    // Copies field by field from any implementation, reading through its getters. A null argument
    // throws NullPointerException on the first getter call. The Timestamp references are stored as
    // returned, so the copy and the source can share the same mutable Timestamp objects.
    public TransactionLimitConfiguration(ITransactionLimitConfiguration value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.allowedSmsPerHour = value.getAllowedSmsPerHour();
        this.allowedEmailPerHour = value.getAllowedEmailPerHour();
        this.allowedPhoneCallsPerHour = value.getAllowedPhoneCallsPerHour();
        this.allowedVoicePerHour = value.getAllowedVoicePerHour();
        this.allowedSmsPerDay = value.getAllowedSmsPerDay();
        this.allowedEmailPerDay = value.getAllowedEmailPerDay();
        this.allowedPhoneCallsPerDay = value.getAllowedPhoneCallsPerDay();
        this.allowedVoicePerDay = value.getAllowedVoicePerDay();
        this.creationDttm = value.getCreationDttm();
        this.lastUpdatedDttm = value.getLastUpdatedDttm();
        this.allowedTransactionsPerHour = value.getAllowedTransactionsPerHour();
        this.allowedTransactionsPerDay = value.getAllowedTransactionsPerDay();
        this.publicDomainRegistrationLimit = value.getPublicDomainRegistrationLimit();
        this.nonPublicDomainRegistrationLimit = value.getNonPublicDomainRegistrationLimit();
    }

    // The parameters follow field declaration order, which is also the order toString prints.
    // Passing a null id leaves the key for the database to assign when the row is inserted.
    public TransactionLimitConfiguration(
        Long id,
        Long customerId,
        Integer allowedSmsPerHour,
        Integer allowedEmailPerHour,
        Integer allowedPhoneCallsPerHour,
        Integer allowedVoicePerHour,
        Integer allowedSmsPerDay,
        Integer allowedEmailPerDay,
        Integer allowedPhoneCallsPerDay,
        Integer allowedVoicePerDay,
        Timestamp creationDttm,
        Timestamp lastUpdatedDttm,
        Integer allowedTransactionsPerHour,
        Integer allowedTransactionsPerDay,
        Integer publicDomainRegistrationLimit,
        Integer nonPublicDomainRegistrationLimit
    ) {
        this.id = id;
        this.customerId = customerId;
        this.allowedSmsPerHour = allowedSmsPerHour;
        this.allowedEmailPerHour = allowedEmailPerHour;
        this.allowedPhoneCallsPerHour = allowedPhoneCallsPerHour;
        this.allowedVoicePerHour = allowedVoicePerHour;
        this.allowedSmsPerDay = allowedSmsPerDay;
        this.allowedEmailPerDay = allowedEmailPerDay;
        this.allowedPhoneCallsPerDay = allowedPhoneCallsPerDay;
        this.allowedVoicePerDay = allowedVoicePerDay;
        this.creationDttm = creationDttm;
        this.lastUpdatedDttm = lastUpdatedDttm;
        this.allowedTransactionsPerHour = allowedTransactionsPerHour;
        this.allowedTransactionsPerDay = allowedTransactionsPerDay;
        this.publicDomainRegistrationLimit = publicDomainRegistrationLimit;
        this.nonPublicDomainRegistrationLimit = nonPublicDomainRegistrationLimit;
    }

    // With the identity strategy the database produces the key during the INSERT. A new instance
    // therefore has a null id until that insert has run, and code that needs the id must read it
    // after persisting.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    // The mapping does not set nullable=false here, so a row is allowed to exist with no customer
    // id.
    @Column(name = "customer_id", precision = 64)
    @Override
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    @Column(name = "allowed_sms_per_hour", precision = 32)
    @Override
    public Integer getAllowedSmsPerHour() {
        return this.allowedSmsPerHour;
    }

    @Override
    public void setAllowedSmsPerHour(Integer allowedSmsPerHour) {
        this.allowedSmsPerHour = allowedSmsPerHour;
    }

    @Column(name = "allowed_email_per_hour", precision = 32)
    @Override
    public Integer getAllowedEmailPerHour() {
        return this.allowedEmailPerHour;
    }

    @Override
    public void setAllowedEmailPerHour(Integer allowedEmailPerHour) {
        this.allowedEmailPerHour = allowedEmailPerHour;
    }

    @Column(name = "allowed_phone_calls_per_hour", precision = 32)
    @Override
    public Integer getAllowedPhoneCallsPerHour() {
        return this.allowedPhoneCallsPerHour;
    }

    @Override
    public void setAllowedPhoneCallsPerHour(Integer allowedPhoneCallsPerHour) {
        this.allowedPhoneCallsPerHour = allowedPhoneCallsPerHour;
    }

    @Column(name = "allowed_voice_per_hour", precision = 32)
    @Override
    public Integer getAllowedVoicePerHour() {
        return this.allowedVoicePerHour;
    }

    @Override
    public void setAllowedVoicePerHour(Integer allowedVoicePerHour) {
        this.allowedVoicePerHour = allowedVoicePerHour;
    }

    @Column(name = "allowed_sms_per_day", precision = 32)
    @Override
    public Integer getAllowedSmsPerDay() {
        return this.allowedSmsPerDay;
    }

    @Override
    public void setAllowedSmsPerDay(Integer allowedSmsPerDay) {
        this.allowedSmsPerDay = allowedSmsPerDay;
    }

    @Column(name = "allowed_email_per_day", precision = 32)
    @Override
    public Integer getAllowedEmailPerDay() {
        return this.allowedEmailPerDay;
    }

    @Override
    public void setAllowedEmailPerDay(Integer allowedEmailPerDay) {
        this.allowedEmailPerDay = allowedEmailPerDay;
    }

    @Column(name = "allowed_phone_calls_per_day", precision = 32)
    @Override
    public Integer getAllowedPhoneCallsPerDay() {
        return this.allowedPhoneCallsPerDay;
    }

    @Override
    public void setAllowedPhoneCallsPerDay(Integer allowedPhoneCallsPerDay) {
        this.allowedPhoneCallsPerDay = allowedPhoneCallsPerDay;
    }

    @Column(name = "allowed_voice_per_day", precision = 32)
    @Override
    public Integer getAllowedVoicePerDay() {
        return this.allowedVoicePerDay;
    }

    @Override
    public void setAllowedVoicePerDay(Integer allowedVoicePerDay) {
        this.allowedVoicePerDay = allowedVoicePerDay;
    }

    @Column(name = "creation_dttm", precision = 6)
    @Override
    public Timestamp getCreationDttm() {
        return this.creationDttm;
    }

    @Override
    public void setCreationDttm(Timestamp creationDttm) {
        this.creationDttm = creationDttm;
    }

    @Column(name = "last_updated_dttm", precision = 6)
    @Override
    public Timestamp getLastUpdatedDttm() {
        return this.lastUpdatedDttm;
    }

    @Override
    public void setLastUpdatedDttm(Timestamp lastUpdatedDttm) {
        this.lastUpdatedDttm = lastUpdatedDttm;
    }

    // The transaction limits come after the two timestamps in the constructor arguments and in
    // toString, because both follow field declaration order rather than grouping the limits
    // together.
    @Column(name = "allowed_transactions_per_hour", precision = 32)
    @Override
    public Integer getAllowedTransactionsPerHour() {
        return this.allowedTransactionsPerHour;
    }

    @Override
    public void setAllowedTransactionsPerHour(Integer allowedTransactionsPerHour) {
        this.allowedTransactionsPerHour = allowedTransactionsPerHour;
    }

    @Column(name = "allowed_transactions_per_day", precision = 32)
    @Override
    public Integer getAllowedTransactionsPerDay() {
        return this.allowedTransactionsPerDay;
    }

    @Override
    public void setAllowedTransactionsPerDay(Integer allowedTransactionsPerDay) {
        this.allowedTransactionsPerDay = allowedTransactionsPerDay;
    }

    // Unlike the other limits, the two registration limits carry no hourly or daily window in
    // their names or columns. Nothing in this class links them to the per-hour or per-day values.
    @Column(name = "public_domain_registration_limit", precision = 32)
    @Override
    public Integer getPublicDomainRegistrationLimit() {
        return this.publicDomainRegistrationLimit;
    }

    @Override
    public void setPublicDomainRegistrationLimit(Integer publicDomainRegistrationLimit) {
        this.publicDomainRegistrationLimit = publicDomainRegistrationLimit;
    }

    @Column(name = "non_public_domain_registration_limit", precision = 32)
    @Override
    public Integer getNonPublicDomainRegistrationLimit() {
        return this.nonPublicDomainRegistrationLimit;
    }

    @Override
    public void setNonPublicDomainRegistrationLimit(Integer nonPublicDomainRegistrationLimit) {
        this.nonPublicDomainRegistrationLimit = nonPublicDomainRegistrationLimit;
    }

    // Produces a positional, comma-separated dump with no field names. It is read by position
    // only.
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("TransactionLimitConfiguration (");

        // StringBuilder.append(Object) writes null as the text "null". With id 5, customer 7 and
        // every other field unset, the result begins "TransactionLimitConfiguration (5, 7, null,
        // null" and holds sixteen values in all.
        sb.append(id);
        sb.append(", ").append(customerId);
        sb.append(", ").append(allowedSmsPerHour);
        sb.append(", ").append(allowedEmailPerHour);
        sb.append(", ").append(allowedPhoneCallsPerHour);
        sb.append(", ").append(allowedVoicePerHour);
        sb.append(", ").append(allowedSmsPerDay);
        sb.append(", ").append(allowedEmailPerDay);
        sb.append(", ").append(allowedPhoneCallsPerDay);
        sb.append(", ").append(allowedVoicePerDay);
        sb.append(", ").append(creationDttm);
        sb.append(", ").append(lastUpdatedDttm);
        sb.append(", ").append(allowedTransactionsPerHour);
        sb.append(", ").append(allowedTransactionsPerDay);
        sb.append(", ").append(publicDomainRegistrationLimit);
        sb.append(", ").append(nonPublicDomainRegistrationLimit);

        sb.append(")");
        return sb.toString();
    }

    // Overwrites all sixteen properties of this object with the source's values, nulls included,
    // so no existing value survives. A null source throws NullPointerException before anything is
    // changed.
    @Override
    public void from(ITransactionLimitConfiguration from) {
        // The id is copied along with the limits, so this object takes on the source's identity,
        // not only its settings.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setAllowedSmsPerHour(from.getAllowedSmsPerHour());
        setAllowedEmailPerHour(from.getAllowedEmailPerHour());
        setAllowedPhoneCallsPerHour(from.getAllowedPhoneCallsPerHour());
        setAllowedVoicePerHour(from.getAllowedVoicePerHour());
        setAllowedSmsPerDay(from.getAllowedSmsPerDay());
        setAllowedEmailPerDay(from.getAllowedEmailPerDay());
        setAllowedPhoneCallsPerDay(from.getAllowedPhoneCallsPerDay());
        setAllowedVoicePerDay(from.getAllowedVoicePerDay());
        setCreationDttm(from.getCreationDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
        setAllowedTransactionsPerHour(from.getAllowedTransactionsPerHour());
        setAllowedTransactionsPerDay(from.getAllowedTransactionsPerDay());
        setPublicDomainRegistrationLimit(from.getPublicDomainRegistrationLimit());
        setNonPublicDomainRegistrationLimit(from.getNonPublicDomainRegistrationLimit());

    }

    // Delegates to the target's own from(), so the target's implementation decides how the values
    // are stored. It returns the same instance it was given, typed as E, which lets a caller write
    // `Foo f = config.into(new Foo())`.
    @Override
    public <E extends ITransactionLimitConfiguration> E into(E into) {
        into.from(this);
        return into;
    }
}
