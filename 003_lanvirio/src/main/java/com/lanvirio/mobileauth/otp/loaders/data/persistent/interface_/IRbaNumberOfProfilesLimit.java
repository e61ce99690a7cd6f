/*
 * Describes one row of rba_number_of_profiles_limit, which pairs a customer_id and an end user
 * email with an allowed_profiles count and creation and last-update timestamps. Besides being the
 * identity primary key, id is also named in a unique constraint, and every other column accepts
 * null.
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

/**
 * This class is to store the limit imposed on the number of devices an end user can register.
 */
@Entity
@Table(
        name = "rba_number_of_profiles_limit",
        schema = "public",
        uniqueConstraints = @UniqueConstraint(name = "rba_number_of_profiles_limit_pkey", columnNames = {"id"})
)
public interface IRbaNumberOfProfilesLimit extends Serializable {

    // IDENTITY generation means the database assigns id on insert, so a new instance holds null
    // here until it is persisted.
    @Id
    @GeneratedValue(strategy= GenerationType.IDENTITY)
    @Column(name = "id", unique = false, nullable = false, precision = 64)
    Long getId();
    void setId(Long value);


    @Column(name = "customer_id", unique = false, nullable = true, precision = 64)
    Long getCustomerId();
    void setCustomerId(Long value);


    @Column(name = "end_user_email", unique = false, nullable = true)
    String getEndUserEmail();
    void setEndUserEmail(String value);


    // A nullable Integer, so a row with no limit reads back as null rather than zero, and unboxing
    // that null to int throws a NullPointerException.
    @Column(name = "allowed_profiles", unique = false, nullable = true, precision = 32)
    Integer getAllowedProfiles();
    void setAllowedProfiles(Integer value);


    @Column(name = "creation_dttm", unique = false, nullable = true, precision = 6)
    Timestamp getCreationDttm();
    void setCreationDttm(Timestamp value);


    @Column(name = "last_updated_dttm", unique = false, nullable = true, precision = 6)
    Timestamp getLastUpdatedDttm();
    void setLastUpdatedDttm(Timestamp value);


    void from(IRbaNumberOfProfilesLimit from);
    <E extends IRbaNumberOfProfilesLimit> E into(E into);
}
