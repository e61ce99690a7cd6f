/*
 * Maps public.email_domain, one domain string per row with a creation timestamp and two flags, one
 * for validity and one for public domains.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

/**
 * All Email Domains .
 *
 * */
@Entity
@Table(name = "email_domain", schema = "public", uniqueConstraints = @UniqueConstraint(name = "email_domain_pkey", columnNames = "id"))
public interface IEmailDomain extends Serializable {

    void setId(Long value);

    @Id
    @Column(name = "id", nullable = false, precision = 64)
    @NotNull
    Long getId();

    void setEmailDomain(String value);

    @Column(name = "email_domain")
    String getEmailDomain();

    void setCreatedDttm(Timestamp value);

    @Column(name = "created_dttm", precision = 6)
    Timestamp getCreatedDttm();

    /**
     * Both flags are boxed Booleans with three states: true, false and null. A test such as if
     * (getIsValidDomain()) throws NullPointerException on a null flag.
     */
    void setIsValidDomain(Boolean value);

    @Column(name = "is_valid_domain")
    Boolean getIsValidDomain();

    void setIsPublicDomain(Boolean value);

    @Column(name = "is_public_domain")
    Boolean getIsPublicDomain();

    void from(IEmailDomain from);

    <E extends IEmailDomain> E into(E into);
}
