/*
 * Maps stripe_customer rows, pairing an internal customer_id with a stripe_customer_id string and
 * a creation timestamp; from and into copy values between implementations.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(
    name = "stripe_customer",
    schema = "public"
)
public interface IStripeCustomer extends Serializable {
    public void setId(Long value);

    @Column(name = "id", nullable = false, precision = 64)
    Long getId();

    public void setCustomerId(Long value);

    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    Long getCustomerId();

    public void setStripeCustomerId(String value);

    @Column(name = "stripe_customer_id", nullable = false)
    @NotNull
    String getStripeCustomerId();

    public void setCreatedDttm(Timestamp value);

    @Column(name = "created_dttm", precision = 6)
    Timestamp getCreatedDttm();

    public void from(IStripeCustomer from);

    public <E extends IStripeCustomer> E into(E into);
}
