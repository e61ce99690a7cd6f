/*
 * Declares the property contract for rows of public.forgotphone_details, each a database-keyed
 * forgotphone_id with a type string and a description.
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

@Entity
@Table(name = "forgotphone_details", schema = "public", uniqueConstraints = @UniqueConstraint(name = "forgotphone_details_pkey", columnNames = "forgotphone_id"))
public interface IForgotphoneDetails extends Serializable {

    void setForgotphoneId(Long value);
    
    /**
     * The key column is forgotphone_id rather than id; IDENTITY leaves it null on a new object
     * until the database assigns it on insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "forgotphone_id", nullable = false, precision = 64)
    Long getForgotphoneId();
    
    void setForgotphoneType(String value);
    
    /**
     * forgotphone_type has no length or validation limit beyond the generated DDL default.
     */
    @Column(name = "forgotphone_type")
    String getForgotphoneType();
    
    void setDescription(String value);
    
    @Column(name = "description")
    String getDescription();
    
    public void from(IForgotphoneDetails from);

    public <E extends IForgotphoneDetails> E into(E into);
}
