/*
 * Maps a row of customer_smtp_preferences with connection settings for a primary and a secondary
 * SMTP server. Each server has a host, registered address, password, port, encryption type, UUID
 * and authorization type. The row also holds a sender address and name, a default-settings value
 * and a record UUID. As in the other entities here, the mapping annotations are on the getters, so
 * state is read and written through the accessors. Instances exchange data through the interface.
 * The copy constructor and from() read any ICustomerSmtpPreferences through its getters, and
 * into() reuses from() on a target so all nineteen properties move in one call.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICustomerSmtpPreferences;

import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * This class is responsible to get/set the CustomerSmtpPreferences.
 */
@Entity
@Table(name = "customer_smtp_preferences", schema = "public")
public class CustomerSmtpPreferences implements ICustomerSmtpPreferences {
    /**
     * Java serialization checks this number when reading a stored instance back; changing it makes
     * earlier serialized copies unreadable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Primary key, in the column named ID. No customer id field exists in this class; a row is
     * identified only by id and uuid.
     */
    private Long id;
    private String primaryHostName;
    private String primaryRegEmailId;
    private String primaryPassword;
    /**
     * Boxed Long, so an unset port stays null. Code that needs an int port must convert the value
     * and handle null first.
     */
    private Long primaryPortNo;
    private String secondaryHostName;
    private String secondaryRegEmailId;
    private String secondaryPassword;
    private Long secondaryPortNo;
    /**
     * Stored as a String, unlike the Boolean field of the same name in CustomerSmsPreferences.
     * Code that tests it must match the exact text held in the column.
     */
    private String useDefaultSettings;
    private String senderEmail;
    private String senderName;
    private String primaryEncryptionType;
    private String secondaryEncryptionType;
    private UUID primaryUuid;
    private String primaryAuthorizationType;
    private UUID secondaryUuid;
    private String secondaryAuthorizationType;
    /**
     * Record-level UUID, separate from the per-server primaryUuid and secondaryUuid.
     */
    private UUID uuid;

    public CustomerSmtpPreferences() {
    }

    /**
     * Reads through the interface getters, so it accepts any implementation, unlike the SMS
     * entity's copy constructor, which reads the fields of its concrete class. The result equals
     * new CustomerSmtpPreferences() followed by from(value). A null argument throws
     * NullPointerException at the first getter call.
     */
    public CustomerSmtpPreferences(ICustomerSmtpPreferences value) {
        this.id = value.getId();
        this.primaryHostName = value.getPrimaryHostName();
        this.primaryRegEmailId = value.getPrimaryRegEmailId();
        this.primaryPassword = value.getPrimaryPassword();
        this.primaryPortNo = value.getPrimaryPortNo();
        this.secondaryHostName = value.getSecondaryHostName();
        this.secondaryRegEmailId = value.getSecondaryRegEmailId();
        this.secondaryPassword = value.getSecondaryPassword();
        this.secondaryPortNo = value.getSecondaryPortNo();
        this.useDefaultSettings = value.getUseDefaultSettings();
        this.senderEmail = value.getSenderEmail();
        this.senderName = value.getSenderName();
        this.primaryEncryptionType = value.getPrimaryEncryptionType();
        this.secondaryEncryptionType = value.getSecondaryEncryptionType();
        this.primaryUuid = value.getPrimaryUuid();
        this.primaryAuthorizationType = value.getPrimaryAuthorizationType();
        this.secondaryUuid = value.getSecondaryUuid();
        this.secondaryAuthorizationType = value.getSecondaryAuthorizationType();
        this.uuid = value.getUuid();
    }

    /**
     * Takes nineteen positional parameters in declaration order. The primary and secondary groups
     * have identical types, so passing the groups in swapped order compiles and silently exchanges
     * the two servers.
     */
    public CustomerSmtpPreferences(
            Long id,
            String primaryHostName,
            String primaryRegEmailId,
            String primaryPassword,
            Long primaryPortNo,
            String secondaryHostName,
            String secondaryRegEmailId,
            String secondaryPassword,
            Long secondaryPortNo,
            String useDefaultSettings,
            String senderEmail,
            String senderName,
            String primaryEncryptionType,
            String secondaryEncryptionType,
            UUID primaryUuid,
            String primaryAuthorizationType,
            UUID secondaryUuid,
            String secondaryAuthorizationType,
            UUID uuid
    ) {
        this.id = id;
        this.primaryHostName = primaryHostName;
        this.primaryRegEmailId = primaryRegEmailId;
        this.primaryPassword = primaryPassword;
        this.primaryPortNo = primaryPortNo;
        this.secondaryHostName = secondaryHostName;
        this.secondaryRegEmailId = secondaryRegEmailId;
        this.secondaryPassword = secondaryPassword;
        this.secondaryPortNo = secondaryPortNo;
        this.useDefaultSettings = useDefaultSettings;
        this.senderEmail = senderEmail;
        this.senderName = senderName;
        this.primaryEncryptionType = primaryEncryptionType;
        this.secondaryEncryptionType = secondaryEncryptionType;
        this.primaryUuid = primaryUuid;
        this.primaryAuthorizationType = primaryAuthorizationType;
        this.secondaryUuid = secondaryUuid;
        this.secondaryAuthorizationType = secondaryAuthorizationType;
        this.uuid = uuid;
    }

    @Id
    @Column(name = "ID", nullable = false, precision = 64)
    @NotNull
    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "primary_host_name")
    @Override
    public String getPrimaryHostName() {
        return this.primaryHostName;
    }

    @Override
    public void setPrimaryHostName(String primaryHostName) {
        this.primaryHostName = primaryHostName;
    }

    @Column(name = "primary_reg_email_id")
    @Override
    public String getPrimaryRegEmailId() {
        return this.primaryRegEmailId;
    }

    @Override
    public void setPrimaryRegEmailId(String primaryRegEmailId) {
        this.primaryRegEmailId = primaryRegEmailId;
    }

    @Column(name = "primary_password")
    @Override
    public String getPrimaryPassword() {
        return this.primaryPassword;
    }

    @Override
    public void setPrimaryPassword(String primaryPassword) {
        this.primaryPassword = primaryPassword;
    }

    @Column(name = "primary_port_no", precision = 64)
    @Override
    public Long getPrimaryPortNo() {
        return this.primaryPortNo;
    }

    @Override
    public void setPrimaryPortNo(Long primaryPortNo) {
        this.primaryPortNo = primaryPortNo;
    }

    @Column(name = "secondary_host_name")
    @Override
    public String getSecondaryHostName() {
        return this.secondaryHostName;
    }

    @Override
    public void setSecondaryHostName(String secondaryHostName) {
        this.secondaryHostName = secondaryHostName;
    }

    @Column(name = "secondary_reg_email_id")
    @Override
    public String getSecondaryRegEmailId() {
        return this.secondaryRegEmailId;
    }

    @Override
    public void setSecondaryRegEmailId(String secondaryRegEmailId) {
        this.secondaryRegEmailId = secondaryRegEmailId;
    }

    @Column(name = "secondary_password")
    @Override
    public String getSecondaryPassword() {
        return this.secondaryPassword;
    }

    @Override
    public void setSecondaryPassword(String secondaryPassword) {
        this.secondaryPassword = secondaryPassword;
    }

    @Column(name = "secondary_port_no", precision = 64)
    @Override
    public Long getSecondaryPortNo() {
        return this.secondaryPortNo;
    }

    @Override
    public void setSecondaryPortNo(Long secondaryPortNo) {
        this.secondaryPortNo = secondaryPortNo;
    }

    @Column(name = "use_default_settings")
    @Override
    public String getUseDefaultSettings() {
        return this.useDefaultSettings;
    }

    @Override
    public void setUseDefaultSettings(String useDefaultSettings) {
        this.useDefaultSettings = useDefaultSettings;
    }

    @Column(name = "sender_email")
    @Override
    public String getSenderEmail() {
        return this.senderEmail;
    }

    @Override
    public void setSenderEmail(String senderEmail) {
        this.senderEmail = senderEmail;
    }

    @Column(name = "sender_name")
    @Override
    public String getSenderName() {
        return this.senderName;
    }

    @Override
    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    @Column(name = "primary_encryption_type")
    @Override
    public String getPrimaryEncryptionType() {
        return this.primaryEncryptionType;
    }

    @Override
    public void setPrimaryEncryptionType(String primaryEncryptionType) {
        this.primaryEncryptionType = primaryEncryptionType;
    }

    @Column(name = "secondary_encryption_type")
    @Override
    public String getSecondaryEncryptionType() {
        return this.secondaryEncryptionType;
    }

    @Override
    public void setSecondaryEncryptionType(String secondaryEncryptionType) {
        this.secondaryEncryptionType = secondaryEncryptionType;
    }

    @Column(name = "primary_uuid")
    @Override
    public UUID getPrimaryUuid() {
        return this.primaryUuid;
    }

    @Override
    public void setPrimaryUuid(UUID primaryUuid) {
        this.primaryUuid = primaryUuid;
    }

    @Column(name = "primary_authorization_type", length = 255)
    @Size(max = 255)
    @Override
    public String getPrimaryAuthorizationType() {
        return this.primaryAuthorizationType;
    }

    @Override
    public void setPrimaryAuthorizationType(String primaryAuthorizationType) {
        this.primaryAuthorizationType = primaryAuthorizationType;
    }

    @Column(name = "secondary_uuid")
    @Override
    public UUID getSecondaryUuid() {
        return this.secondaryUuid;
    }

    @Override
    public void setSecondaryUuid(UUID secondaryUuid) {
        this.secondaryUuid = secondaryUuid;
    }

    /**
     * Carries the same 255-character limit as the primary authorization type, enforced by both the
     * column length and bean validation.
     */
    @Column(name = "secondary_authorization_type", length = 255)
    @Size(max = 255)
    @Override
    public String getSecondaryAuthorizationType() {
        return this.secondaryAuthorizationType;
    }

    @Override
    public void setSecondaryAuthorizationType(String secondaryAuthorizationType) {
        this.secondaryAuthorizationType = secondaryAuthorizationType;
    }

    @Column(name = "uuid")
    @Override
    public UUID getUuid() {
        return this.uuid;
    }

    @Override
    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    /**
     * Builds a parenthesised, comma-separated list of all nineteen values in declaration order
     * without field names, so position alone identifies each field. StringBuilder appends null as
     * text, so a fresh instance prints as CustomerSmtpPreferences (null, null, …) with nineteen
     * nulls.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("CustomerSmtpPreferences (");

        sb.append(id);
        sb.append(", ").append(primaryHostName);
        sb.append(", ").append(primaryRegEmailId);
        sb.append(", ").append(primaryPassword);
        sb.append(", ").append(primaryPortNo);
        sb.append(", ").append(secondaryHostName);
        sb.append(", ").append(secondaryRegEmailId);
        sb.append(", ").append(secondaryPassword);
        sb.append(", ").append(secondaryPortNo);
        sb.append(", ").append(useDefaultSettings);
        sb.append(", ").append(senderEmail);
        sb.append(", ").append(senderName);
        sb.append(", ").append(primaryEncryptionType);
        sb.append(", ").append(secondaryEncryptionType);
        sb.append(", ").append(primaryUuid);
        sb.append(", ").append(primaryAuthorizationType);
        sb.append(", ").append(secondaryUuid);
        sb.append(", ").append(secondaryAuthorizationType);
        sb.append(", ").append(uuid);

        sb.append(")");
        return sb.toString();
    }

    /**
     * Overwrites all nineteen properties, id and both passwords included, through the setters.
     * Nulls in the source clear values here, so partial data cannot be merged with this call.
     */
    @Override
    public void from(ICustomerSmtpPreferences from) {
        setId(from.getId());
        setPrimaryHostName(from.getPrimaryHostName());
        setPrimaryRegEmailId(from.getPrimaryRegEmailId());
        setPrimaryPassword(from.getPrimaryPassword());
        setPrimaryPortNo(from.getPrimaryPortNo());
        setSecondaryHostName(from.getSecondaryHostName());
        setSecondaryRegEmailId(from.getSecondaryRegEmailId());
        setSecondaryPassword(from.getSecondaryPassword());
        setSecondaryPortNo(from.getSecondaryPortNo());
        setUseDefaultSettings(from.getUseDefaultSettings());
        setSenderEmail(from.getSenderEmail());
        setSenderName(from.getSenderName());
        setPrimaryEncryptionType(from.getPrimaryEncryptionType());
        setSecondaryEncryptionType(from.getSecondaryEncryptionType());
        setPrimaryUuid(from.getPrimaryUuid());
        setPrimaryAuthorizationType(from.getPrimaryAuthorizationType());
        setSecondaryUuid(from.getSecondaryUuid());
        setSecondaryAuthorizationType(from.getSecondaryAuthorizationType());
        setUuid(from.getUuid());
    }

    /**
     * Runs target.from(this) and returns that same target, so the caller gets back the object it
     * passed in, now filled and typed as E.
     */
    @Override
    public <E extends ICustomerSmtpPreferences> E into(E into) {
        into.from(this);
        return into;
    }
}
