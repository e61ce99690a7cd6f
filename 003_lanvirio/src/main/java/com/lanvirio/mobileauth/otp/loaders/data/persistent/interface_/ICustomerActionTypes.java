package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Interface for the public.customer_action_types table
 */

@Entity
@Table(
        name = "customer_action_types",
        schema = "public"
)
public interface ICustomerActionTypes extends Serializable {

    /**
     * Setter for public.customer_action_types.id.
     */
    void setId(Long value);

    /**
     * Getter for public.customer_action_types.id.
     */
    @Column(
            name = "id",
            nullable = false,
            precision = 64
    )
    Long getId();

    /**
     * Setter for public.customer_action_types.customer_id.
     */
    void setCustomerId(Long value);

    /**
     * Getter for public.customer_action_types.customer_id.
     */
    @Column(
            name = "customer_id",
            precision = 64
    )
    Long getCustomerId();

    /**
     * Setter for public.customer_action_types.username.
     */
    void setUsername(String value);

    /**
     * Getter for public.customer_action_types.username.
     */
    @Column(
            name = "username"
    )
    String getUsername();

    /**
     * Setter for public.customer_action_types.token_id.
     */
    void setTokenId(String value);

    /**
     * Getter for public.customer_action_types.token_id.
     */
    @Column(
            name = "token_id",
            unique = true
    )
    String getTokenId();

    /**
     * Setter for public.customer_action_types.action_type.
     */
    void setActionType(String value);

    /**
     * Getter for public.customer_action_types.action_type.
     */
    @Column(
            name = "action_type"
    )
    String getActionType();

    /**
     * Setter for public.customer_action_types.status.
     */
    void setStatus(Boolean value);

    /**
     * Getter for public.customer_action_types.status.
     */
    @Column(
            name = "status"
    )
    Boolean getStatus();

    /**
     * Setter for public.customer_action_types.creation_dttm.
     */
    void setCreationDttm(Timestamp value);

    /**
     * Getter for public.customer_action_types.creation_dttm.
     */
    @Column(
            name = "creation_dttm"
    )
    Timestamp getCreationDttm();

    /**
     * Setter for public.customer_action_types.last_updated_dttm.
     */
    void setLastUpdatedDttm(Timestamp value);

    /**
     * Getter for public.customer_action_types.last_updated_dttm.
     */
    @Column(
            name = "last_updated_dttm"
    )
    Timestamp getLastUpdatedDttm();

    /**
     * Setter for public.customer_action_types.expiry_dttm.
     */
    void setExpiryDttm(Timestamp value);

    /**
     * Getter for public.customer_action_types.expiry_dttm.
     */
    @Column(
            name = "expiry_dttm"
    )
    Timestamp getExpiryDttm();

    /**
     * Load data from another Record/POJO implementing the common interface ICustomerActionTypes
     */
    void from(ICustomerActionTypes from);

    /**
     * Copy data into another Record/POJO implementing the common interface ICustomerActionTypes
     */
    <E extends ICustomerActionTypes> E into(E into);
}
