/*
 * Describes one row of public.app_user_provisioning_details as getter and setter pairs. The JPA
 * and Bean Validation annotations sit on the getters and give each property its column,
 * nullability and numeric precision. A row belongs to a customer through customer_id and may point
 * to an app_config_id. It also holds a set of independent Boolean switches plus creation and
 * update timestamps. The from/into pair at the end works on whole instances of this type rather
 * than on single properties.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "app_user_provisioning_details", schema = "public")
public interface IAppUserProvisioningDetails extends Serializable {

    public void setId(Long id);

    @Id
    @Column(name = "id", unique = true, nullable = false, precision = 64)
    @NotNull
    public Long getId();

    public void setCustomerId(Long customerId);

    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId();

    public void setAppName(String appName);

    @Column(name = "app_name")
    public String getAppName();

    /**
     * Each flag column in this file is a Boolean wrapper on a column left nullable, so it can hold
     * null as well as true or false. Reading one by unboxing straight to boolean throws
     * NullPointerException on null.
     */
    public void setIsImportUserEnabled(Boolean isImportUserEnable);

    @Column(name = "is_import_user_enabled")
    public Boolean getIsImportUserEnabled();

    public void setIsCreateUserEnabled(Boolean isCreateUserEnable);

    @Column(name = "is_create_user_enabled")
    public Boolean getIsCreateUserEnabled();

    public void setIsEditUserEnabled(Boolean isEditUserEnable);

    @Column(name = "is_edit_user_enabled")
    public Boolean getIsEditUserEnabled();

    public void setIsDeleteUserEnabled(Boolean isDeleteUserEnable);

    @Column(name = "is_delete_user_enabled")
    public Boolean getIsDeleteUserEnabled();

    public void setIsPasswordSyncEnabled(Boolean isPasswordSyncEnable);

    @Column(name = "is_password_sync_enabled")
    public Boolean getIsPasswordSyncEnabled();

    /**
     * Neither timestamp has a generation annotation or nullable = false, so nothing in this
     * mapping fills them in, and either may be null.
     */
    public void setCreatedDttm(Timestamp createdDttm);

    @Column(name = "created_dttm")
    public Timestamp getCreatedDttm();

    public void setLastUpdatedDttm(Timestamp lastUpdatedDttm);

    @Column(name = "last_updated_dttm")
    public Timestamp getLastUpdatedDttm();

    public void setUserUniqueIdentifier(String userUniqueIdentifier);

    @Column(name = "user_unique_identifier")
    public String getUserUniqueIdentifier();

    public void setIsPromptToCreateUserEnabled(Boolean isPromptToCreateUserEnable);

    @Column(name = "is_prompt_to_create_user_enabled")
    public Boolean getIsPromptToCreateUserEnabled();

    public void setIsAssignUsersToGroupEnabled(Boolean isAssignUsersToGroupEnable);

    @Column(name = "is_assign_users_to_group_enabled")
    public Boolean getIsAssignUsersToGroupEnabled();

    public void setIsImportGroupEnabled(Boolean isImportGroupEnable);

    @Column(name = "is_import_group_enabled")
    public Boolean getIsImportGroupEnabled();


    public void setIsCreateGroupEnabled(Boolean isCreateGroupEnable);

    @Column(name = "is_create_group_enabled")
    public Boolean getIsCreateGroupEnabled();

    public void setIsDeleteGroupEnabled(Boolean isDeleteGroupEnable);

    @Column(name = "is_delete_group_enabled")
    public Boolean getIsDeleteGroupEnabled();

    public void setIsOutboundGroupUpdateEnabled(Boolean isOutboundGroupUpdateEnable);

    @Column(name = "is_outbound_group_update_enabled")
    public Boolean getIsOutboundGroupUpdateEnabled();

    public void setIsCreateUsersDirectlyInAppEnabled(Boolean IsCreateUsersDirectlyInAppEnable);

    @Column(name = "is_create_users_directly_in_app_enabled")
    public Boolean getIsCreateUsersDirectlyInAppEnabled();

    /**
     * app_config_id uses the same 64-bit precision as the other ids but, unlike customer_id, may
     * be null.
     */
    public void setAppConfigId(Long appConfigId);

    @Column(name = "app_config_id", precision = 64)
    public Long getAppConfigId();

    /**
     * is_soft_delete_disabled is worded negatively, so true turns soft delete off, and null is a
     * third state distinct from false.
     */
    @Column(name = "is_soft_delete_disabled")
    public Boolean getIsSoftDeleteDisabled();

    public void setIsSoftDeleteDisabled(Boolean isSoftDeleteDisabled);

    public void setIsInboundCreateUserEnabled(Boolean IsInboundCreateUserEnable);

    @Column(name = "is_inbound_create_user_enabled")
    public Boolean getIsInboundCreateUserEnabled();

    public void setIsInboundUpdateUserEnabled(Boolean IsInboundUpdateUserEnable);

    @Column(name = "is_inbound_update_user_enabled")
    public Boolean getIsInboundUpdateUserEnabled();

    public void setIsInboundDeleteUserEnabled(Boolean IsInboundDeleteUserEnable);

    @Column(name = "is_inbound_delete_user_enabled")
    public Boolean getIsInboundDeleteUserEnabled();

    public void setIsUserActivationEnabled(Boolean isUserActivationEnabled);

    @Column(name = "is_user_activation_enabled")
    public Boolean getIsUserActivationEnabled();

    /**
     * from and into have no bodies here. The type parameter on into lets a caller pass an instance
     * of any subtype and get that same static type back without a cast.
     */
    public void from(IAppUserProvisioningDetails source);
    public <E extends IAppUserProvisioningDetails> E into(E into);

}
