/*
 * Maps public.end_user_action_status, a row holding a customer id, a primary email and three
 * Boolean switches for mobile auth, remote wipe and remote unlock. Only customer_id is checked by
 * @NotNull.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * EndUser Action Status details.
 *
 * */
@Entity
@Table(name = "end_user_action_status", schema = "public")
public interface IEndUserActionStatus extends Serializable {

    void setCustomerId(Long value);

    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    Long getCustomerId();

    void setPrimaryEmail(String value);

    @Column(name = "primary_email")
    String getPrimaryEmail();

    void setMobileAuthEnabled(Boolean value);

    /**
     * All three switches are boxed and unvalidated, so each can be true, false or null. Testing
     * one directly in an if statement throws NullPointerException when it is null.
     */
    @Column(name = "mobile_auth_enabled")
    Boolean getMobileAuthEnabled();

    void setRemoteWipeEnabled(Boolean value);

    @Column(name = "remote_wipe_enabled")
    Boolean getRemoteWipeEnabled();

    void setRemoteUnlockEnabled(Boolean value);

    @Column(name = "remote_unlock_enabled")
    Boolean getRemoteUnlockEnabled();

    void from(IEndUserActionStatus from);

    <E extends IEndUserActionStatus> E into(E into);
}
