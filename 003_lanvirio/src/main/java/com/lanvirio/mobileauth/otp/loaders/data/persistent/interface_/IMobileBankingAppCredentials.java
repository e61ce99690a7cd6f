package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(schema = "public", name = "mobile_banking_app_credentials")
public interface IMobileBankingAppCredentials extends Serializable
{

    /**
     * Setter for <code>public.mobile_banking_app_credentials.id</code>.
     */
    public void setId(Long value);

    /**
     * Getter for <code>public.mobile_banking_app_credentials.id</code>.
     */
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId();

    /**
     * Setter for <code>public.mobile_banking_app_credentials.device_id</code>.
     */
    public void setDeviceId(String value);

    /**
     * Getter for <code>public.mobile_banking_app_credentials.device_id</code>.
     */
    @Column(name = "device_id")
    public String getDeviceId();

    /**
     * Setter for <code>public.mobile_banking_app_credentials.pin</code>.
     */
    public void setPin(String value);

    /**
     * Getter for <code>public.mobile_banking_app_credentials.pin</code>.
     */
    @Column(name = "pin")
    public String getPin();

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * Load data from another generated Record/POJO implementing the common interface IMobileBankingAppCredentials
     */
    public void from(com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IMobileBankingAppCredentials from);

    /**
     * Copy data into another generated Record/POJO implementing the common interface IMobileBankingAppCredentials
     */
    public <E extends com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IMobileBankingAppCredentials> E into(E into);
}
