package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * Common interface for the table {@code end_user_provisioning_details}.
 * <p>
 * It is stored in the {@code public} schema
 */
@Entity
@Table(
    name = "end_user_provisioning_details",
    schema = "public"
)
public interface IEndUserProvisioningDetails extends Serializable {

    /**
     * Setter for {@code public.end_user_provisioning_details.id}.
     */
    public void setId(Long value);

    /**
     * Getter for {@code public.end_user_provisioning_details.id}.
     */
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId();

    /**
     * Setter for {@code public.end_user_provisioning_details.customer_id}.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for {@code public.end_user_provisioning_details.customer_id}.
     */
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId();

    /**
     * Setter for {@code public.end_user_provisioning_details.user_id}.
     */
    public void setUserId(Long value);

    /**
     * Getter for {@code public.end_user_provisioning_details.user_id}.
     */
    @Column(name = "user_id", precision = 64)
    public Long getUserId();

    /**
     * Setter for {@code public.end_user_provisioning_details.enduser_primary_email}.
     */
    public void setEnduserPrimaryEmail(String value);

    /**
     * Getter for {@code public.end_user_provisioning_details.enduser_primary_email}.
     */
    @Column(name = "enduser_primary_email")
    public String getEnduserPrimaryEmail();

    /**
     * Setter for {@code public.end_user_provisioning_details.app_name}.
     */
    public void setAppName(String value);

    /**
     * Getter for {@code public.end_user_provisioning_details.app_name}.
     */
    @Column(name = "app_name")
    public String getAppName();

    /**
     * Setter for {@code public.end_user_provisioning_details.user_details_map}.
     */
    @Deprecated
    public void setUserDetailsMap(Object value);

    /**
     * Getter for {@code public.end_user_provisioning_details.user_details_map}.
     */
    @Deprecated
    @Column(name = "user_details_map")
    public Object getUserDetailsMap();

    /**
     * Setter for {@code public.end_user_provisioning_details.user_status}.
     */
    public void setUserStatus(String value);

    /**
     * Getter for {@code public.end_user_provisioning_details.user_status}.
     */
    @Column(name = "user_status")
    public String getUserStatus();

    /**
     * Setter for {@code public.end_user_provisioning_details.user_import_id}.
     */
    public void setUserImportId(Long value);

    /**
     * Getter for {@code public.end_user_provisioning_details.user_import_id}.
     */
    @Column(name = "user_import_id", precision = 64)
    public Long getUserImportId();

    /**
     * Setter for {@code public.end_user_provisioning_details.created_dttm}.
     */
    public void setCreatedDttm(Timestamp value);

    /**
     * Getter for {@code public.end_user_provisioning_details.created_dttm}.
     */
    @Column(name = "created_dttm", precision = 6)
    public Timestamp getCreatedDttm();

    /**
     * Setter for {@code public.end_user_provisioning_details.last_updated_dttm}.
     */
    public void setLastUpdatedDttm(Timestamp value);

    /**
     * Getter for {@code public.end_user_provisioning_details.last_updated_dttm}.
     */
    @Column(name = "last_updated_dttm", precision = 6)
    public Timestamp getLastUpdatedDttm();

    /**
     * Setter for {@code public.end_user_provisioning_details.user_unique_identifier}.
     */
    public void setUserUniqueIdentifier(String value);

    /**
     * Getter for {@code public.end_user_provisioning_details.user_unique_identifier}.
     */
    @Column(name = "user_unique_identifier")
    public String getUserUniqueIdentifier();

    /**
     * Load data from another object implementing the common interface
     * IEndUserProvisioningDetails
     */
    public void from(IEndUserProvisioningDetails from);

    /**
     * Copy data into another object implementing the common interface
     * IEndUserProvisioningDetails
     */
    public <E extends IEndUserProvisioningDetails> E into(E into);
}
