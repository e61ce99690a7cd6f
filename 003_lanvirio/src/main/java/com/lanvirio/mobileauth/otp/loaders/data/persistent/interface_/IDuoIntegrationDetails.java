/*
 * Maps public.duo_integration_details, which holds an integration key, a secret key and an API
 * hostname for each customer id.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * DuoIntegration details.
 *
 * */
@Entity
@Table(name = "duo_integration_details", schema = "public")
public interface IDuoIntegrationDetails extends Serializable {

    void setIntegrationKey(String value);

    @Column(name = "integration_key", nullable = false)
    @NotNull
    String getIntegrationKey();

    void setSecretKey(String value);

    @Column(name = "secret_key", nullable = false)
    @NotNull
    String getSecretKey();

    void setApiHostname(String value);

    @Column(name = "api_hostname", nullable = false)
    @NotNull
    String getApiHostname();

    void setCustomerId(Long value);

    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    Long getCustomerId();

    /**
     * The from method takes another instance of this contract, and into returns the same type that
     * it was given.
     */
    void from(IDuoIntegrationDetails from);

    <E extends IDuoIntegrationDetails> E into(E into);
}
