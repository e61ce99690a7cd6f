/*
 * Maps the security_codes table, where each row binds a security code string to a customer and a
 * user GUID; from and into copy values between implementations.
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
 * The sc_unique constraint spans the whole table, not just one customer, so the same code text
 * cannot be stored twice, even for different users.
 */
@Entity
@Table(
    name = "security_codes",
    schema = "public",
    uniqueConstraints = @UniqueConstraint(name = "sc_unique", columnNames = { "security_code" })
)
public interface ISecurityCodes extends Serializable {
    // With GenerationType.IDENTITY the database assigns id on insert, so a new object holds null
    // here until it is persisted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    Long getId();

    void setId(Long value);

    public void setCustomerId(Long value);

    @Column(name = "customer_id", precision = 64)
    Long getCustomerId();

    public void setUserGuId(String value);

    @Column(name = "user_guid")
    String getUserGuId();

    public void setSecurityCode(String value);

    @Column(name = "security_code")
    String getSecurityCode();

    public void from(ISecurityCodes from);

    public <E extends ISecurityCodes> E into(E into);
}
