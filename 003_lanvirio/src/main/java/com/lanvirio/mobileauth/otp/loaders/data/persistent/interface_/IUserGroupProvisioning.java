package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Table for adding group provisioning config in db
 */
@Entity
@Table(name = "user_group_provisioning", schema = "public")

public interface IUserGroupProvisioning extends Serializable {
    /**
     * Setter for <code>public.user_group_provisioning.id</code>.
     */
    void setId(Long id);

    /**
     * Getter for <code>public.user_group_provisioning.id</code>.
     */
    @Column(name = "id", nullable = false, precision = 64)
    Long getId();

    /**
     * Setter for <code>public.user_group_provisioning.customer_id</code>.
     */
    void setCustomerId(Long customerId);

    /**
     * Getter for <code>public.user_group_provisioning.customer_id</code>.
     */
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    Long getCustomerId();

    /**
     * Setter for <code>public.user_group_provisioning.user_group_mapping_sync_url</code>.
     */
    void setUserGroupMappingSyncUrl(String userGroupMappingSyncUrl);

    /**
     * Getter for <code>public.user_group_provisioning.user_group_mapping_sync_url</code>.
     */
    @Column(name = "user_group_mapping_sync_url", length = 1000)
    @Size(max = 1000)
    String getUserGroupMappingSyncUrl();

    /**
     * Setter for <code>public.user_group_provisioning.created_dttm</code>.
     */
    void setCreatedDttm(Timestamp createdDttm);

    /**
     * Getter for <code>public.user_group_provisioning.created_dttm</code>.
     */
    @Column(name = "created_dttm", precision = 6)
    Timestamp getCreatedDttm();

    /**
     * Setter for <code>public.user_group_provisioning.last_updated_dttm</code>.
     */
    void setLastUpdatedDttm(Timestamp lastUpdatedDttm);

    /**
     * Getter for <code>public.user_group_provisioning.last_updated_dttm</code>.
     */
    @Column(name = "last_updated_dttm", precision = 6)
    Timestamp getLastUpdatedDttm();

    /**
     * Setter for <code>public.user_group_provisioning.groups_sync_url</code>.
     */
    void setGroupsSyncUrl(String groupsSyncUrl);

    /**
     * Getter for <code>public.user_group_provisioning.groups_sync_url</code>.
     */
    @Column(name = "groups_sync_url", length = 1000)
    @Size(max = 1000)
    String getGroupsSyncUrl();

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * Load data from another generated Record/POJO implementing the common interface IUserGroupProvisioning
     */
    void from(IUserGroupProvisioning from);

    /**
     * Copy data into another generated Record/POJO implementing the common interface IUserGroupProvisioning
     */
    <E extends IUserGroupProvisioning> E into(E into);
}
