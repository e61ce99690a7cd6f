/*
 * Holds one row of public.forgotphone_details: a generated key, a type string and a description.
 * Only the key is constrained, and it is assigned by the database on insert. from and into copy
 * all three values between implementations of the interface.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IForgotphoneDetails;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * This class is a POJO for a database Table
 */

@Entity
@Table(
        name = "forgotphone_details",
        schema = "public",
        uniqueConstraints = {
                @UniqueConstraint(name="forgotphone_details_pkey", columnNames = {"forgotphone_id"})
        }
)
public class ForgotphoneDetails implements IForgotphoneDetails {

    private static final long serialVersionUID = 1L;

    private Long forgotphoneId;
    private String forgotphoneType;
    private String description;

    public ForgotphoneDetails() {}

    public ForgotphoneDetails(IForgotphoneDetails value) {
        this.forgotphoneId = value.getForgotphoneId();
        this.forgotphoneType = value.getForgotphoneType();
        this.description = value.getDescription();
    }

    public ForgotphoneDetails(
        Long forgotphoneId,
        String forgotphoneType,
        String description
    ) {
        this.forgotphoneId = forgotphoneId;
        this.forgotphoneType = forgotphoneType;
        this.description = description;
    }

    // The key is database-generated (IDENTITY) and stays null until the row is inserted. A unique
    // constraint named forgotphone_details_pkey is also declared over this column.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "forgotphone_id", nullable = false, precision = 64)
    @Override
    public Long getForgotphoneId() {
        return this.forgotphoneId;
    }

    @Override
    public void setForgotphoneId(Long forgotphoneId) {
        this.forgotphoneId = forgotphoneId;
    }

    // The type and description have no length limit or null check, so any string, or none, is
    // stored.
    @Column(name = "forgotphone_type")
    @Override
    public String getForgotphoneType() {
        return this.forgotphoneType;
    }

    @Override
    public void setForgotphoneType(String forgotphoneType) {
        this.forgotphoneType = forgotphoneType;
    }

    @Column(name = "description")
    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    // Prints the three values in order. For example, id 2, type "sms" and description "via code"
    // print as "ForgotphoneDetails (2, sms, via code)".
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ForgotphoneDetails (");

        sb.append(forgotphoneId);
        sb.append(", ").append(forgotphoneType);
        sb.append(", ").append(description);

        sb.append(")");
        return sb.toString();
    }

    // Copies all three values, the key included, so running this on a loaded entity replaces its
    // key with the source's.
    @Override
    public void from(IForgotphoneDetails from) {
        setForgotphoneId(from.getForgotphoneId());
        setForgotphoneType(from.getForgotphoneType());
        setDescription(from.getDescription());
    }

    @Override
    public <E extends IForgotphoneDetails> E into(E into) {
        into.from(this);
        return into;
    }
}
