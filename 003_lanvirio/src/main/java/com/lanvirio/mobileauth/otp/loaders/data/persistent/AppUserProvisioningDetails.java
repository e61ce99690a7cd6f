/*
 * Maps one row of the public.app_user_provisioning_details table onto a mutable object: two Long
 * keys, an app name, a user identifier, two timestamps, an app config id and a set of Boolean
 * switches. Instances are filled through the no-arg constructor plus setters, the all-argument
 * constructor, the copy constructor, or from(), which copies every value out of any
 * IAppUserProvisioningDetails through its getters. into() runs the same copy in the other
 * direction by handing this object to the target's own from(). isEmpty() uses reflection to report
 * whether every instance field is still null.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IAppUserProvisioningDetails;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "app_user_provisioning_details", schema = "public")
public class AppUserProvisioningDetails implements IAppUserProvisioningDetails {

	/**
	 * Being static, this is not instance state: JPA does not map it, and isEmpty skips it.
	 */
	private static final long serialVersionUID = 553860456;

	private Long                 id;
	private Long                 customerId;
	private String               appName;
	/**
	 * The switches are Boolean wrappers, so each has three states: true, false and null for "not
	 * set". Unboxing a null one into a primitive boolean throws NullPointerException, so callers
	 * must null-check or compare with Boolean.TRUE.equals.
	 */
	private Boolean              isImportUserEnabled;
	private Boolean              isCreateUserEnabled;
	private Boolean              isEditUserEnabled;
	private Boolean              isDeleteUserEnabled;
	private Boolean              isPasswordSyncEnabled;
	/**
	 * Nothing in this class fills the two timestamps; they hold whatever a constructor, a setter
	 * or from() put there.
	 */
	private Timestamp            createdDttm;
	private Timestamp            lastUpdatedDttm;
	private String               userUniqueIdentifier;
	private Boolean              isPromptToCreateUserEnabled;
	private Boolean              isAssignUsersToGroupEnabled;
	private Boolean              isImportGroupEnabled;
	private Boolean              isCreateGroupEnabled;
	private Boolean              isDeleteGroupEnabled;
	private Boolean              isOutboundGroupUpdateEnabled;
	private Boolean              isCreateUsersDirectlyInAppEnabled;
	/**
	 * app_config_id carries no nullable = false, so JPA's default lets it be null, unlike
	 * customerId.
	 */
	private Long                 appConfigId;
	private Boolean              isSoftDeleteDisabled;
	private Boolean              isInboundCreateUserEnabled;
	private Boolean              isInboundUpdateUserEnabled;
	private Boolean              isInboundDeleteUserEnabled;
	private Boolean              isUserActivationEnabled;

	/**
	 * JPA needs this no-arg constructor to instantiate rows. Every field starts null, so isEmpty()
	 * returns true on a fresh instance.
	 */
	public AppUserProvisioningDetails() {}

	/**
	 * This is a shallow copy. The Timestamp objects are mutable and end up shared, so calling
	 * setTime on one instance's createdDttm changes the other's too. A null argument throws
	 * NullPointerException at the first read of value.id.
	 */
	public AppUserProvisioningDetails(AppUserProvisioningDetails value) {
		this.id = value.id;
		this.customerId = value.customerId;
		this.appName = value.appName;
		this.isImportUserEnabled = value.isImportUserEnabled;
		this.isCreateUserEnabled = value.isCreateUserEnabled;
		this.isEditUserEnabled = value.isEditUserEnabled;
		this.isDeleteUserEnabled = value.isDeleteUserEnabled;
		this.isPasswordSyncEnabled = value.isPasswordSyncEnabled;
		this.createdDttm = value.createdDttm;
		this.lastUpdatedDttm = value.lastUpdatedDttm;
		this.userUniqueIdentifier = value.userUniqueIdentifier;
		this.isPromptToCreateUserEnabled = value.isPromptToCreateUserEnabled;
		this.isAssignUsersToGroupEnabled = value.isAssignUsersToGroupEnabled;
		this.isImportGroupEnabled = value.isImportGroupEnabled;
		this.isCreateGroupEnabled = value.isCreateGroupEnabled;
		this.isDeleteGroupEnabled = value.isDeleteGroupEnabled;
		this.isOutboundGroupUpdateEnabled = value.isOutboundGroupUpdateEnabled;
		this.isCreateUsersDirectlyInAppEnabled = value.isCreateUsersDirectlyInAppEnabled;
		this.appConfigId = value.appConfigId;
		this.isSoftDeleteDisabled = value.isSoftDeleteDisabled;
		this.isInboundCreateUserEnabled = value.isInboundCreateUserEnabled;
		this.isInboundUpdateUserEnabled = value.isInboundUpdateUserEnabled;
		this.isInboundDeleteUserEnabled = value.isInboundDeleteUserEnabled;
		this.isUserActivationEnabled = value.isUserActivationEnabled;
	}

	/**
	 * Arguments are positional and follow the field order. Nearly all of them are Boolean, so two
	 * swapped flags still compile and silently store each value in the wrong column. No argument
	 * is checked, so id and customerId may be passed as null here.
	 */
	public AppUserProvisioningDetails(
		Long                 id,
		Long                 customerId,
		String               appName,
		Boolean              isImportUserEnabled,
		Boolean              isCreateUserEnabled,
		Boolean              isEditUserEnabled,
		Boolean              isDeleteUserEnabled,
		Boolean              isPasswordSyncEnabled,
		Timestamp            createdDttm,
		Timestamp            lastUpdatedDttm,
		String               userUniqueIdentifier,
		Boolean              isPromptToCreateUserEnabled,
		Boolean              isAssignUsersToGroupEnabled,
		Boolean              isImportGroupEnabled,
		Boolean              isCreateGroupEnabled,
		Boolean              isDeleteGroupEnabled,
		Boolean              isOutboundGroupUpdateEnabled,
		Boolean              isCreateUsersDirectlyInAppEnabled,
		Long                 appConfigId,
		Boolean              isSoftDeleteDisabled,
		Boolean              isInboundCreateUserEnabled,
		Boolean              isInboundUpdateUserEnabled,
		Boolean              isInboundDeleteUserEnabled,
		Boolean              isUserActivationEnabled
	) {
		this.id = id;
		this.customerId = customerId;
		this.appName = appName;
		this.isImportUserEnabled = isImportUserEnabled;
		this.isCreateUserEnabled = isCreateUserEnabled;
		this.isEditUserEnabled = isEditUserEnabled;
		this.isDeleteUserEnabled = isDeleteUserEnabled;
		this.isPasswordSyncEnabled = isPasswordSyncEnabled;
		this.createdDttm = createdDttm;
		this.lastUpdatedDttm = lastUpdatedDttm;
		this.userUniqueIdentifier = userUniqueIdentifier;
		this.isPromptToCreateUserEnabled = isPromptToCreateUserEnabled;
		this.isAssignUsersToGroupEnabled = isAssignUsersToGroupEnabled;
		this.isImportGroupEnabled = isImportGroupEnabled;
		this.isCreateGroupEnabled = isCreateGroupEnabled;
		this.isDeleteGroupEnabled = isDeleteGroupEnabled;
		this.isOutboundGroupUpdateEnabled = isOutboundGroupUpdateEnabled;
		this.isCreateUsersDirectlyInAppEnabled = isCreateUsersDirectlyInAppEnabled;
		this.appConfigId = appConfigId;
		this.isSoftDeleteDisabled = isSoftDeleteDisabled;
		this.isInboundCreateUserEnabled = isInboundCreateUserEnabled;
		this.isInboundUpdateUserEnabled = isInboundUpdateUserEnabled;
		this.isInboundDeleteUserEnabled = isInboundDeleteUserEnabled;
		this.isUserActivationEnabled = isUserActivationEnabled;
	}

	@Id
	@Column(name = "id", unique = true, nullable = false, precision = 64)
	@NotNull
	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * This column is mandatory, like id, but it is not unique, so many rows may share one
	 * customerId.
	 */
	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	@Override
	public Long getCustomerId() {
		return this.customerId;
	}

	@Override
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	/**
	 * app_name has no length or null constraint in this mapping, so an empty string and null are
	 * both stored as given.
	 */
	@Column(name = "app_name")
	@Override
	public String getAppName() {
		return this.appName;
	}

	@Override
	public void setAppName(String appName) {
		this.appName = appName;
	}

	/**
	 * Each flag getter returns the stored wrapper unchanged, so null comes back as null rather
	 * than false. The same holds for every Boolean getter below.
	 */
	@Column(name = "is_import_user_enabled")
	@Override
	public Boolean getIsImportUserEnabled() {
		return this.isImportUserEnabled;
	}

	@Override
	public void setIsImportUserEnabled(Boolean isImportUserEnabled) {
		this.isImportUserEnabled = isImportUserEnabled;
	}

	@Column(name = "is_create_user_enabled")
	@Override
	public Boolean getIsCreateUserEnabled() {
		return this.isCreateUserEnabled;
	}

	@Override
	public void setIsCreateUserEnabled(Boolean isCreateUserEnabled) {
		this.isCreateUserEnabled = isCreateUserEnabled;
	}

	@Column(name = "is_edit_user_enabled")
	@Override
	public Boolean getIsEditUserEnabled() {
		return this.isEditUserEnabled;
	}

	@Override
	public void setIsEditUserEnabled(Boolean isEditUserEnabled) {
		this.isEditUserEnabled = isEditUserEnabled;
	}

	@Column(name = "is_delete_user_enabled")
	@Override
	public Boolean getIsDeleteUserEnabled() {
		return this.isDeleteUserEnabled;
	}

	@Override
	public void setIsDeleteUserEnabled(Boolean isDeleteUserEnabled) {
		this.isDeleteUserEnabled = isDeleteUserEnabled;
	}

	@Column(name = "is_password_sync_enabled")
	@Override
	public Boolean getIsPasswordSyncEnabled() {
		return this.isPasswordSyncEnabled;
	}

	@Override
	public void setIsPasswordSyncEnabled(Boolean isPasswordSyncEnabled) {
		this.isPasswordSyncEnabled = isPasswordSyncEnabled;
	}

	@Column(name = "created_dttm")
	@Override
	public Timestamp getCreatedDttm() {
		return this.createdDttm;
	}

	@Override
	public void setCreatedDttm(Timestamp createdDttm) {
		this.createdDttm = createdDttm;
	}

	@Column(name = "last_updated_dttm")
	@Override
	public Timestamp getLastUpdatedDttm() {
		return this.lastUpdatedDttm;
	}

	@Override
	public void setLastUpdatedDttm(Timestamp lastUpdatedDttm) {
		this.lastUpdatedDttm = lastUpdatedDttm;
	}

	@Column(name = "user_unique_identifier")
	@Override
	public String getUserUniqueIdentifier() {
		return this.userUniqueIdentifier;
	}

	@Override
	public void setUserUniqueIdentifier(String userUniqueIdentifier) {
		this.userUniqueIdentifier = userUniqueIdentifier;
	}

	@Column(name = "is_prompt_to_create_user_enabled")
	@Override
	public Boolean getIsPromptToCreateUserEnabled() {
		return this.isPromptToCreateUserEnabled;
	}

	@Override
	public void setIsPromptToCreateUserEnabled(Boolean isPromptToCreateUserEnabled) {
		this.isPromptToCreateUserEnabled = isPromptToCreateUserEnabled;
	}

	@Column(name = "is_assign_users_to_group_enabled")
	@Override
	public Boolean getIsAssignUsersToGroupEnabled() {
		return this.isAssignUsersToGroupEnabled;
	}

	@Override
	public void setIsAssignUsersToGroupEnabled(Boolean isAssignUsersToGroupEnabled) {
		this.isAssignUsersToGroupEnabled = isAssignUsersToGroupEnabled;
	}

	@Column(name = "is_import_group_enabled")
	@Override
	public Boolean getIsImportGroupEnabled() {
		return this.isImportGroupEnabled;
	}

	@Override
	public void setIsImportGroupEnabled(Boolean isImportGroupEnabled) {
		this.isImportGroupEnabled = isImportGroupEnabled;
	}

	@Column(name = "is_create_group_enabled")
	@Override
	public Boolean getIsCreateGroupEnabled() {
		return this.isCreateGroupEnabled;
	}

	@Override
	public void setIsCreateGroupEnabled(Boolean isCreateGroupEnabled) {
		this.isCreateGroupEnabled = isCreateGroupEnabled;
	}

	@Column(name = "is_delete_group_enabled")
	@Override
	public Boolean getIsDeleteGroupEnabled() {
		return this.isDeleteGroupEnabled;
	}

	@Override
	public void setIsDeleteGroupEnabled(Boolean isDeleteGroupEnabled) {
		this.isDeleteGroupEnabled = isDeleteGroupEnabled;
	}

	@Column(name = "is_outbound_group_update_enabled")
	@Override
	public Boolean getIsOutboundGroupUpdateEnabled() {
		return this.isOutboundGroupUpdateEnabled;
	}

	@Override
	public void setIsOutboundGroupUpdateEnabled(Boolean isOutboundGroupUpdateEnabled) {
		this.isOutboundGroupUpdateEnabled = isOutboundGroupUpdateEnabled;
	}

	@Column(name = "is_create_users_directly_in_app_enabled")
	@Override
	public Boolean getIsCreateUsersDirectlyInAppEnabled() {
		return this.isCreateUsersDirectlyInAppEnabled;
	}

	@Override
	public void setIsCreateUsersDirectlyInAppEnabled(Boolean isCreateUsersDirectlyInAppEnabled) {
		this.isCreateUsersDirectlyInAppEnabled = isCreateUsersDirectlyInAppEnabled;
	}

	/**
	 * precision = 64 matches the other Long columns; the getter returns null when no config id was
	 * set.
	 */
	@Column(name = "app_config_id", precision = 64)
	@Override
	public Long getAppConfigId() {
		return this.appConfigId;
	}

	@Override
	public void setAppConfigId(Long appConfigId) {
		this.appConfigId = appConfigId;
	}

	/**
	 * Unlike the other flags, this name ends in Disabled, so a true value here has the opposite
	 * sense to the Enabled switches.
	 */
	@Column(name = "is_soft_delete_disabled")
	@Override
	public Boolean getIsSoftDeleteDisabled() {
		return this.isSoftDeleteDisabled;
	}

	@Override
	public void setIsSoftDeleteDisabled(Boolean isSoftDeleteDisabled) {
		this.isSoftDeleteDisabled = isSoftDeleteDisabled;
	}

	@Column(name = "is_inbound_create_user_enabled")
	@Override
	public Boolean getIsInboundCreateUserEnabled() {
		return this.isInboundCreateUserEnabled;
	}

	@Override
	public void setIsInboundCreateUserEnabled(Boolean isInboundCreateUserEnabled) {
		this.isInboundCreateUserEnabled = isInboundCreateUserEnabled;
	}

	@Column(name = "is_inbound_update_user_enabled")
	@Override
	public Boolean getIsInboundUpdateUserEnabled() {
		return this.isInboundUpdateUserEnabled;
	}

	@Override
	public void setIsInboundUpdateUserEnabled(Boolean isInboundUpdateUserEnabled) {
		this.isInboundUpdateUserEnabled = isInboundUpdateUserEnabled;
	}

	@Column(name = "is_inbound_delete_user_enabled")
	@Override
	public Boolean getIsInboundDeleteUserEnabled() {
		return this.isInboundDeleteUserEnabled;
	}

	@Override
	public void setIsInboundDeleteUserEnabled(Boolean isInboundDeleteUserEnabled) {
		this.isInboundDeleteUserEnabled = isInboundDeleteUserEnabled;
	}

	/**
	 * Adding a column means touching six places: the field, the copy constructor, the all-argument
	 * constructor, a getter with its annotation, a setter and from(). isEmpty() picks up a new
	 * field without changes.
	 */
	@Column(name = "is_user_activation_enabled")
	@Override
	public Boolean getIsUserActivationEnabled() {
		return this.isUserActivationEnabled;
	}

	@Override
	public void setIsUserActivationEnabled(Boolean isUserActivationEnabled) {
		this.isUserActivationEnabled = isUserActivationEnabled;
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	@Override
	public void from(IAppUserProvisioningDetails from) {
		// Copies through the source's getters and this object's setters, in field order. A null
		// source throws before any field changes. A getter that throws part-way leaves the earlier
		// fields already overwritten, so the object ends up half copied.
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

	/**
	 * The generic type returns the caller's own subtype, so the result chains without a cast. The
	 * target's from() decides what is copied.
	 */
	@Override
	public <E extends IAppUserProvisioningDetails> E into(E into) {
		// Passing this object as its own target copies every value onto itself, which changes
		// nothing.
		into.from(this);
		return into;
	}

	/**
	 * Returns true only when no instance field holds a value. Boolean.FALSE and empty strings
	 * count as values, so either one makes the result false.
	 */
	public boolean isEmpty() {
		// getClass() yields the runtime class, and getDeclaredFields lists only fields declared by
		// that class, not inherited ones. On a subclass instance, only the subclass's own fields
		// are checked.
		for (Field i : getClass().getDeclaredFields()) {
			// static constants such as serialVersionUID are never null
			if (Modifier.isStatic(i.getModifiers())) {
				continue;
			}
			try {
				// setAccessible lets Field.get read the private fields. If it or the read throws,
				// the empty catch skips that field, and it then counts as empty.
				i.setAccessible(true);
				// The scan stops at the first non-null field. For example, after setAppName("x")
				// on a new instance, id and customerId are null and are passed over, then appName
				// is non-null, so the result is false.
				if(i.get(this) != null) {
					return false;
				}
			} catch (Exception e) {}
		}
		// Reached only when every instance field read as null or could not be read; a freshly
		// constructed instance, with all 24 fields null, lands here.
		return true;
	}
}
