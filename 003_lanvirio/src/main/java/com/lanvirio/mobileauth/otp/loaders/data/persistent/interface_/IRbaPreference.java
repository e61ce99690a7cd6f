/*
 * Describes one row of rba_preference, which holds a policy combining algorithm setting for a
 * customer and is keyed by a database-generated rba_preference_id. customer_id and the algorithm
 * string are both nullable, so a row may exist with either left unset.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * This class is define Risk based access preferences that should be followed by a particular user
 */
@Entity
@Table(
        name = "rba_preference",
        schema = "public",
        uniqueConstraints = @UniqueConstraint(name = "rba_preference_pkey", columnNames = {"rba_preference_id"})
)
public interface IRbaPreference extends Serializable {

    @Id
    @GeneratedValue(strategy= GenerationType.IDENTITY)
    @Column(name = "rba_preference_id", unique = false, nullable = false, precision = 64)
    Long getRbaPreferenceId();
    void setRbaPreferenceId(Long value);


    @Column(name = "customer_id", unique = false, nullable = true, precision = 64)
    Long getCustomerId();
    void setCustomerId(Long value);


    // A plain String column, so any value the column accepts can be read back; nothing in this
    // interface limits it to a fixed set of algorithm names.
    @Column(name = "policy_combining_algorithm", unique = false, nullable = true)
    String getPolicyCombiningAlgorithm();
    void setPolicyCombiningAlgorithm(String value);


    void from(IRbaPreference from);
    <E extends IRbaPreference> E into(E into);
}
