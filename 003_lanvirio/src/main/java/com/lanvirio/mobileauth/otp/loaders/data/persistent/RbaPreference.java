/*
 * Maps one row of public.rba_preference, holding a customer id and a combining-algorithm string,
 * to a JPA entity accessed through its getters and setters. The copy constructor, from() and
 * into() move the three values to and from any other IRbaPreference implementation. The key is
 * generated by the database on insert.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IRbaPreference;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

@Entity
@Table(name = "rba_preference", schema = "public", uniqueConstraints = {
    @UniqueConstraint(name = "rba_preference_pkey", columnNames = {"rba_preference_id"})
})
public class RbaPreference implements IRbaPreference {

    private static final long  serialVersionUID = 1L;

    private Long               rbaPreferenceId;
    private Long               customerId;
    private String             policyCombiningAlgorithm;

    public RbaPreference() {}

    // Reads the three values directly into the fields; a null argument throws
    // NullPointerException.
    public RbaPreference(IRbaPreference value) {
        this.rbaPreferenceId = value.getRbaPreferenceId();
        this.customerId = value.getCustomerId();
        this.policyCombiningAlgorithm = value.getPolicyCombiningAlgorithm();
    }

    public RbaPreference(
        Long rbaPreferenceId,
        Long customerId,
        String policyCombiningAlgorithm
    ) {
        this.rbaPreferenceId = rbaPreferenceId;
        this.customerId = customerId;
        this.policyCombiningAlgorithm = policyCombiningAlgorithm;
    }

    // The database fills this IDENTITY key on insert, so it is null on a new instance until then.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "rba_preference_id", nullable = false, precision = 64)
    public Long getRbaPreferenceId() {
        return this.rbaPreferenceId;
    }

    public void setRbaPreferenceId(Long rbaPreferenceId) {
        this.rbaPreferenceId = rbaPreferenceId;
    }

    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId() {
        return this.customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    @Column(name = "policy_combining_algorithm")
    public String getPolicyCombiningAlgorithm() {
        return this.policyCombiningAlgorithm;
    }

    public void setPolicyCombiningAlgorithm(String policyCombiningAlgorithm) {
        this.policyCombiningAlgorithm = policyCombiningAlgorithm;
    }

    // Prints the three values in order, for example "RbaPreference (null, 5, x)" for an unsaved
    // row with customer 5 and algorithm x.
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("RbaPreference (");

        sb.append(rbaPreferenceId);
        sb.append(", ").append(customerId);
        sb.append(", ").append(policyCombiningAlgorithm);

        sb.append(")");
        return sb.toString();
    }

    // Replaces all three values, key included, through the setters.
    @Override
    public void from(IRbaPreference from) {
        setRbaPreferenceId(from.getRbaPreferenceId());
        setCustomerId(from.getCustomerId());
        setPolicyCombiningAlgorithm(from.getPolicyCombiningAlgorithm());
    }

    // Calls the target's from() with this object and returns the target for chaining.
    @Override
    public <E extends IRbaPreference> E into(E into) {
        into.from(this);
        return into;
    }
}
