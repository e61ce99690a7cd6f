/*
 * Maps one row of public.authenticator_config to a JPA entity holding an id, a customer id, an
 * end-user email, a secret key and an authenticator type. It follows the same constructor, from()
 * and into() copying pattern as the other entities. toString() is the only member that does not
 * cover all five fields, because it leaves secretKey out.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IAuthenticatorConfig;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "authenticator_config", schema = "public")
public class AuthenticatorConfig implements IAuthenticatorConfig {

    private static final long serialVersionUID = 1L;

    private Long   id;
    private Long   customerId;
    private String endUserEmail;
    private String secretKey;
    private String authenticatorType;

    public AuthenticatorConfig() {}

    public AuthenticatorConfig(IAuthenticatorConfig value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.endUserEmail = value.getEndUserEmail();
        this.secretKey = value.getSecretKey();
        this.authenticatorType = value.getAuthenticatorType();
    }

    public AuthenticatorConfig(
        Long   id,
        Long   customerId,
        String endUserEmail,
        String secretKey,
        String authenticatorType
    ) {
        this.id = id;
        this.customerId = customerId;
        this.endUserEmail = endUserEmail;
        this.secretKey = secretKey;
        this.authenticatorType = authenticatorType;
    }

    @NotNull
    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @NotNull
    @Column(name = "customer_id", nullable = false, precision = 64)
    @Override
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    @NotNull
    @Column(name = "end_user_email", nullable = false)
    @Override
    public String getEndUserEmail() {
        return this.endUserEmail;
    }

    @Override
    public void setEndUserEmail(String endUserEmail) {
        this.endUserEmail = endUserEmail;
    }

    /**
     * Required column; this class stores and returns the value exactly as set and applies no
     * encoding.
     */
    @NotNull
    @Column(name = "secret_key", nullable = false)
    @Override
    public String getSecretKey() {
        return this.secretKey;
    }

    @Override
    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    /**
     * The only optional column in this entity, so getAuthenticatorType() may return null.
     */
    @Column(name = "authenticator_type")
    @Override
    public String getAuthenticatorType() {
        return this.authenticatorType;
    }

    @Override
    public void setAuthenticatorType(String authenticatorType) {
        this.authenticatorType = authenticatorType;
    }

    /**
     * Builds "AuthenticatorConfig (id, customerId, endUserEmail, authenticatorType)" and omits
     * secretKey, so the key value does not appear wherever this string is printed.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("AuthenticatorConfig (");

        sb.append(id);
        sb.append(", ").append(customerId);
        sb.append(", ").append(endUserEmail);
        sb.append(", ").append(authenticatorType);

        sb.append(")");
        return sb.toString();
    }

    /**
     * Copies all five fields through the setters, secretKey included, and overwrites the id as
     * well.
     */
    @Override
    public void from(IAuthenticatorConfig from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setEndUserEmail(from.getEndUserEmail());
        setSecretKey(from.getSecretKey());
        setAuthenticatorType(from.getAuthenticatorType());
    }

    @Override
    public <E extends IAuthenticatorConfig> E into(E into) {
        into.from(this);
        return into;
    }
}
