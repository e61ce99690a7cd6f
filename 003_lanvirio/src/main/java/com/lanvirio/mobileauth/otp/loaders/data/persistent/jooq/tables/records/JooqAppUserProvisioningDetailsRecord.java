/*
 * Maps one row of the public.app_user_provisioning_details table onto a jOOQ updatable record that
 * also carries JPA column annotations and implements IAppUserProvisioningDetails. Every property
 * is held by position in the record: id at 0, customer id at 1, and so on up to the user
 * activation flag at 23. The full constructor, each getter and each setter use the same position
 * for a given column. The from and into methods copy all 24 properties between this record and any
 * other IAppUserProvisioningDetails implementation, going only through the interface getters and
 * setters.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IAppUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAppUserProvisioningDetails;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Record1;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * JPA treats the class as an entity for the same table, so the annotated getters declare column
 * names, nullability and the primary key, while the values themselves live in the jOOQ record's
 * positional slots.
 */
@Entity
@Table(name = "app_user_provisioning_details", schema = "public")
public class JooqAppUserProvisioningDetailsRecord extends UpdatableRecordImpl<JooqAppUserProvisioningDetailsRecord> implements IAppUserProvisioningDetails {

    /**
     * Fixed version number for Java serialization of the record; changing it breaks
     * deserialization of instances serialized under the old number.
     */
    private static final long serialVersionUID = 1528711327;

    /**
     * Create a detached JooqAppUserProvisioningDetailsRecord
     */
    public JooqAppUserProvisioningDetailsRecord() {
        // Binds the record to the table definition, which supplies the field list behind every
        // positional index; all 24 slots start out null until something sets them.
        super(JooqAppUserProvisioningDetails.APP_USER_PROVISIONING_DETAILS);
    }

    /**
     * Create a detached, initialised JooqAppUserProvisioningDetailsRecord
     */
    public JooqAppUserProvisioningDetailsRecord(Long id, Long customerId, String appName, Boolean isImportUserEnabled, Boolean isCreateUserEnabled, Boolean isEditUserEnabled, Boolean isDeleteUserEnabled, Boolean isPasswordSyncEnabled, Timestamp createdDttm, Timestamp lastUpdatedDttm, String userUniqueIdentifier, Boolean isPromptToCreateUserEnabled, Boolean isAssignUsersToGroupEnabled, Boolean isImportGroupEnabled, Boolean isCreateGroupEnabled, Boolean isDeleteGroupEnabled, Boolean isOutboundGroupUpdateEnabled, Boolean isCreateUsersDirectlyInAppEnabled, Long appConfigId, Boolean isSoftDeleteDisabled, Boolean isInboundCreateUserEnabled, Boolean isInboundUpdateUserEnabled, Boolean isInboundDeleteUserEnabled, Boolean isUserActivationEnabled) {
        super(JooqAppUserProvisioningDetails.APP_USER_PROVISIONING_DETAILS);

        // Arguments are written in table order, so argument n lands in the slot that getter and
        // setter n use; for example isSoftDeleteDisabled, the twentieth argument, goes to index 19
        // and is read back by getIsSoftDeleteDisabled. Swapping two indexes of the same Java type,
        // such as two Boolean flags, would not fail at runtime but would silently exchange
        // columns.
        setValue(0, id);
        setValue(1, customerId);
        setValue(2, appName);
        setValue(3, isImportUserEnabled);
        setValue(4, isCreateUserEnabled);
        setValue(5, isEditUserEnabled);
        setValue(6, isDeleteUserEnabled);
        setValue(7, isPasswordSyncEnabled);
        setValue(8, createdDttm);
        setValue(9, lastUpdatedDttm);
        setValue(10, userUniqueIdentifier);
        setValue(11, isPromptToCreateUserEnabled);
        setValue(12, isAssignUsersToGroupEnabled);
        setValue(13, isImportGroupEnabled);
        setValue(14, isCreateGroupEnabled);
        setValue(15, isDeleteGroupEnabled);
        setValue(16, isOutboundGroupUpdateEnabled);
        setValue(17, isCreateUsersDirectlyInAppEnabled);
        setValue(18, appConfigId);
        setValue(19, isSoftDeleteDisabled);
        setValue(20, isInboundCreateUserEnabled);
        setValue(21, isInboundUpdateUserEnabled);
        setValue(22, isInboundDeleteUserEnabled);
        setValue(23, isUserActivationEnabled);
    }

    /**
     * Primary key for JPA, declared unique and non-null; for a record whose slot 0 was never set
     * the cast still yields null, which bean validation would then reject.
     */
    @Override
    @Id
    @Column(name = "id", unique = true, nullable = false, precision = 64)
    @NotNull
    public Long getId() {
        return (Long) getValue(0);
    }

    /**
     * Writing through setValue marks the slot as changed, and jOOQ uses those change flags to
     * decide which columns a later store or update sends.
     */
    @Override
    public void setId(Long value) {
        setValue(0, value);
    }

    @Override
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId() {
        return (Long) getValue(1);
    }

    @Override
    public void setCustomerId(Long value) {
        setValue(1, value);
    }

    @Override
    @Column(name = "app_name")
    public String getAppName() {
        return (String) getValue(2);
    }

    @Override
    public void setAppName(String value) {
        setValue(2, value);
    }

    /**
     * The flags return the Boolean wrapper, so a SQL NULL or an unset slot comes back as null
     * rather than false, and unboxing it directly into a boolean throws a NullPointerException.
     */
    @Override
    @Column(name = "is_import_user_enabled")
    public Boolean getIsImportUserEnabled() {
        return (Boolean) getValue(3);
    }

    @Override
    public void setIsImportUserEnabled(Boolean value) {
        setValue(3, value);
    }

    @Override
    @Column(name = "is_create_user_enabled")
    public Boolean getIsCreateUserEnabled() {
        return (Boolean) getValue(4);
    }

    @Override
    public void setIsCreateUserEnabled(Boolean value) {
        setValue(4, value);
    }

    @Override
    @Column(name = "is_edit_user_enabled")
    public Boolean getIsEditUserEnabled() {
        return (Boolean) getValue(5);
    }

    @Override
    public void setIsEditUserEnabled(Boolean value) {
        setValue(5, value);
    }

    @Override
    @Column(name = "is_delete_user_enabled")
    public Boolean getIsDeleteUserEnabled() {
        return (Boolean) getValue(6);
    }

    @Override
    public void setIsDeleteUserEnabled(Boolean value) {
        setValue(6, value);
    }

    @Override
    @Column(name = "is_password_sync_enabled")
    public Boolean getIsPasswordSyncEnabled() {
        return (Boolean) getValue(7);
    }

    @Override
    public void setIsPasswordSyncEnabled(Boolean value) {
        setValue(7, value);
    }

    /**
     * Nothing in this class fills or refreshes the two timestamps, so whoever builds or updates
     * the record has to set them explicitly.
     */
    @Override
    @Column(name = "created_dttm")
    public Timestamp getCreatedDttm() {
        return (Timestamp) getValue(8);
    }

    @Override
    public void setCreatedDttm(Timestamp value) {
        setValue(8, value);
    }

    @Override
    @Column(name = "last_updated_dttm")
    public Timestamp getLastUpdatedDttm() {
        return (Timestamp) getValue(9);
    }

    @Override
    public void setLastUpdatedDttm(Timestamp value) {
        setValue(9, value);
    }

    @Override
    @Column(name = "user_unique_identifier")
    public String getUserUniqueIdentifier() {
        return (String) getValue(10);
    }

    @Override
    public void setUserUniqueIdentifier(String value) {
        setValue(10, value);
    }

    @Override
    @Column(name = "is_prompt_to_create_user_enabled")
    public Boolean getIsPromptToCreateUserEnabled() {
        return (Boolean) getValue(11);
    }

    @Override
    public void setIsPromptToCreateUserEnabled(Boolean value) {
        setValue(11, value);
    }

    @Override
    @Column(name = "is_assign_users_to_group_enabled")
    public Boolean getIsAssignUsersToGroupEnabled() {
        return (Boolean) getValue(12);
    }

    @Override
    public void setIsAssignUsersToGroupEnabled(Boolean value) {
        setValue(12, value);
    }

    @Override
    @Column(name = "is_import_group_enabled")
    public Boolean getIsImportGroupEnabled() {
        return (Boolean) getValue(13);
    }

    @Override
    public void setIsImportGroupEnabled(Boolean value) {
        setValue(13, value);
    }

    @Override
    @Column(name = "is_create_group_enabled")
    public Boolean getIsCreateGroupEnabled() {
        return (Boolean) getValue(14);
    }

    @Override
    public void setIsCreateGroupEnabled(Boolean value) {
        setValue(14, value);
    }

    @Override
    @Column(name = "is_delete_group_enabled")
    public Boolean getIsDeleteGroupEnabled() {
        return (Boolean) getValue(15);
    }

    @Override
    public void setIsDeleteGroupEnabled(Boolean value) {
        setValue(15, value);
    }

    @Override
    @Column(name = "is_outbound_group_update_enabled")
    public Boolean getIsOutboundGroupUpdateEnabled() {
        return (Boolean) getValue(16);
    }

    @Override
    public void setIsOutboundGroupUpdateEnabled(Boolean value) {
        setValue(16, value);
    }

    @Override
    @Column(name = "is_create_users_directly_in_app_enabled")
    public Boolean getIsCreateUsersDirectlyInAppEnabled() {
        return (Boolean) getValue(17);
    }

    @Override
    public void setIsCreateUsersDirectlyInAppEnabled(Boolean value) {
        setValue(17, value);
    }

    @Override
    @Column(name = "app_config_id", precision = 64)
    public Long getAppConfigId() {
        return (Long) getValue(18);
    }

    @Override
    public void setAppConfigId(Long value) {
        setValue(18, value);
    }

    @Override
    @Column(name = "is_soft_delete_disabled")
    public Boolean getIsSoftDeleteDisabled() {
        return (Boolean) getValue(19);
    }

    @Override
    public void setIsSoftDeleteDisabled(Boolean value) {
        setValue(19, value);
    }

    /**
     * From here each setter comes before its getter, but both still address the same slot (20 for
     * this pair); the order of methods in the class has no effect on the slot layout.
     */
    @Override
    public void setIsInboundCreateUserEnabled(Boolean value) {
        setValue(20, value);
    }

    @Override
    @Column(name = "is_inbound_create_user_enabled")
    public Boolean getIsInboundCreateUserEnabled() {
        return (Boolean) getValue(20);
    }

    @Override
    public void setIsInboundUpdateUserEnabled(Boolean value) {
        setValue(21, value);
    }

    @Override
    @Column(name = "is_inbound_update_user_enabled")
    public Boolean getIsInboundUpdateUserEnabled() {
        return (Boolean) getValue(21);
    }

    @Override
    public void setIsInboundDeleteUserEnabled(Boolean value) {
        setValue(22, value);
    }

    @Override
    @Column(name = "is_inbound_delete_user_enabled")
    public Boolean getIsInboundDeleteUserEnabled() {
        return (Boolean) getValue(22);
    }

    @Override
    public void setIsUserActivationEnabled(Boolean value) {
        setValue(23, value);
    }

    @Override
    @Column(name = "is_user_activation_enabled")
    public Boolean getIsUserActivationEnabled() {
        return (Boolean) getValue(23);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Long> key() {
        // The base class returns the key as an untyped record; the cast to Record1<Long> relies on
        // the key being the single id column marked @Id above.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public <E extends IAppUserProvisioningDetails> E into(E into) {
        // Delegates the copy to the target's own from method, so what is copied depends on that
        // implementation; the same object passed in is returned, and a null target throws
        // NullPointerException.
        into.from(this);
        return (E) into;
    }

    @Override
    public void from(IAppUserProvisioningDetails from) {
        // Every slot is overwritten, including id and customerId, and a null in the source
        // replaces whatever this record held; a null source object throws NullPointerException at
        // the first getter call.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setAppName(from.getAppName());
        setIsImportUserEnabled(from.getIsImportUserEnabled());
        setIsCreateUserEnabled(from.getIsCreateUserEnabled());
        setIsEditUserEnabled(from.getIsEditUserEnabled());
        setIsDeleteUserEnabled(from.getIsDeleteUserEnabled());
        setIsPasswordSyncEnabled(from.getIsPasswordSyncEnabled());
        setCreatedDttm(from.getCreatedDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
        setUserUniqueIdentifier(from.getUserUniqueIdentifier());
        setIsPromptToCreateUserEnabled(from.getIsPromptToCreateUserEnabled());
        setIsAssignUsersToGroupEnabled(from.getIsAssignUsersToGroupEnabled());
        setIsImportGroupEnabled(from.getIsImportGroupEnabled());
        setIsCreateGroupEnabled(from.getIsCreateGroupEnabled());
        setIsDeleteGroupEnabled(from.getIsDeleteGroupEnabled());
        setIsOutboundGroupUpdateEnabled(from.getIsOutboundGroupUpdateEnabled());
        setIsCreateUsersDirectlyInAppEnabled(from.getIsCreateUsersDirectlyInAppEnabled());
        setAppConfigId(from.getAppConfigId());
        setIsSoftDeleteDisabled(from.getIsSoftDeleteDisabled());
        setIsInboundCreateUserEnabled(from.getIsInboundCreateUserEnabled());
        setIsInboundUpdateUserEnabled(from.getIsInboundUpdateUserEnabled());
        setIsInboundDeleteUserEnabled(from.getIsInboundDeleteUserEnabled());
        setIsUserActivationEnabled(from.getIsUserActivationEnabled());
    }
}
