/*
 * Maps public.authenticator_config, which stores, per customer, an end-user email, a secret key
 * and an optional authenticator_type.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "authenticator_config", schema = "public")

public interface IAuthenticatorConfig extends Serializable {

    /**
     * id, customer_id, end_user_email and secret_key are each required at both the column and
     * validation level; only authenticator_type may be null.
     */
    public void setId(Long id);

    @Column(name = "id", nullable = false, precision = 64)
    @NotNull
    public Long getId();

    public void setCustomerId(Long customerId);

    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId();

    public void setEndUserEmail(String endUserEmail);

    @Column(name = "end_user_email", nullable = false)
    @NotNull
    public String getEndUserEmail();

    public void setSecretKey(String secretKey);

    @Column(name = "secret_key", nullable = false)
    @NotNull
    public String getSecretKey();

    public void setAuthenticatorType(String authenticatorType);

    @Column(name = "authenticator_type")
    public String getAuthenticatorType();


    void from(IAuthenticatorConfig source);
    <E extends IAuthenticatorConfig> E into(E into);
}
