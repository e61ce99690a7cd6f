package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(
        name = "hardware_token_details",
        schema = "public"
)
public interface IHardwareTokenDetails extends Serializable {

    /**
     * Setter for <code>public.hardware_token_details.hardware_token_id</code>.
     */
    public void setHardwareTokenId(String value);

    /**
     * Getter for <code>public.hardware_token_details.hardware_token_id</code>.
     */
    @Column(name = "hardware_token_id", nullable = false)
    @NotNull
    public String getHardwareTokenId();

    /**
     * Setter for <code>public.hardware_token_details.end_user_email</code>.
     */
    public void setEndUserEmail(String value);

    /**
     * Getter for <code>public.hardware_token_details.end_user_email</code>.
     */
    @Column(name = "end_user_email", nullable = false)
    @NotNull
    public String getEndUserEmail();

    /**
     * Setter for <code>public.hardware_token_details.token_type</code>.
     */
    public void setTokenType(String value);

    /**
     * Getter for <code>public.hardware_token_details.token_type</code>.
     */
    @Column(name = "token_type")
    public String getTokenType();

    /**
     * Setter for <code>public.hardware_token_details.customer_id</code>.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for <code>public.hardware_token_details.customer_id</code>.
     */
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId();

    /**
     * Setter for <code>public.hardware_token_details.end_user_id</code>.
     */
    public void setEndUserId(Long value);

    /**
     * Getter for <code>public.hardware_token_details.end_user_id</code>.
     */
    @Column(name = "end_user_id", nullable = false, precision = 64)
    @NotNull
    public Long getEndUserId();

    /**
     * Setter for <code>public.hardware_token_details.id</code>.
     */
    public void setId(Long value);

    /**
     * Getter for <code>public.hardware_token_details.id</code>.
     */
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId();

    /**
     * Setter for <code>public.hardware_token_details.creation_dttm</code>.
     */
    public void setCreationDttm(Timestamp value);

    /**
     * Getter for <code>public.hardware_token_details.creation_dttm</code>.
     */
    @Column(name = "creation_dttm", precision = 6)
    public Timestamp getCreationDttm();

    /**
     * Setter for <code>public.hardware_token_details.last_updated_dttm</code>.
     */
    public void setLastUpdatedDttm(Timestamp value);

    /**
     * Getter for <code>public.hardware_token_details.last_updated_dttm</code>.
     */
    @Column(name = "last_updated_dttm", precision = 6)
    public Timestamp getLastUpdatedDttm();

    /**
     * Load data from another generated Record/POJO implementing the common interface IHardwareTokenDetails
     */
    public void from(IHardwareTokenDetails from);

    /**
     * Copy data into another generated Record/POJO implementing the common interface IHardwareTokenDetails
     */
    public <E extends IHardwareTokenDetails> E into(E into);
}
