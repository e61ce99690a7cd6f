package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Table aliases data of end user
 * An alias config identifier is mapped to each alias data
 */
@Entity
@Table(name = "username_aliases", schema = "public", uniqueConstraints = {@UniqueConstraint(name = "username_aliases_customer_id_alias_key", columnNames = {"customer_id",
        "alias"}), @UniqueConstraint(name = "username_aliases_uuid_key", columnNames = {"uuid"})})
public interface IUsernameAliases extends Serializable {
    // The database assigns this id on insert through the identity strategy, so it stays null until
    // the row is flushed. The table has two unique constraints. The first is on customer_id and
    // alias together. The same alias may belong to different customers, but a second row with the
    // same alias for one customer is rejected by the database. The second is on uuid alone. Its
    // column length of 36 matches the usual text form of a UUID: 32 hex digits plus 4 hyphens.
    // end_user_id, customer_id, alias_config_id and alias are all required, so each alias row ties
    // one end user to one alias config under one customer. uuid and both timestamps are nullable,
    // and nothing here fills them in.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    Long getId();

    /**
     * Setter for <code>public.username_aliases.id</code>.
     */
    void setId(Long id);

    /**
     * Getter for <code>public.username_aliases.end_user_id</code>.
     */
    @Column(name = "end_user_id", nullable = false, precision = 64)
    @NotNull
    Long getEndUserId();

    /**
     * Setter for <code>public.username_aliases.end_user_id</code>.
     */
    void setEndUserId(Long endUserId);

    /**
     * Getter for <code>public.username_aliases.customer_id</code>.
     */
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    Long getCustomerId();

    /**
     * Setter for <code>public.username_aliases.customer_id</code>.
     */
    void setCustomerId(Long customerId);

    /**
     * Getter for <code>public.username_aliases.alias_config_id</code>.
     */
    @Column(name = "alias_config_id", nullable = false, precision = 64)
    @NotNull
    Long getAliasConfigId();

    /**
     * Setter for <code>public.username_aliases.alias_config_id</code>.
     */
    void setAliasConfigId(Long aliasConfigId);

    /**
     * Getter for <code>public.username_aliases.alias</code>.
     */
    @Column(name = "alias", nullable = false)
    @NotNull
    String getAlias();

    /**
     * Setter for <code>public.username_aliases.alias</code>.
     */
    void setAlias(String alias);

    /**
     * Getter for <code>public.username_aliases.updated_at</code>.
     */
    @Column(name = "updated_at", precision = 6)
    Timestamp getUpdatedAt();

    /**
     * Setter for <code>public.username_aliases.updated_at</code>.
     */
    void setUpdatedAt(Timestamp updatedAt);

    /**
     * Getter for <code>public.username_aliases.created_at</code>.
     */
    @Column(name = "created_at", precision = 6)
    Timestamp getCreatedAt();

    /**
     * Setter for <code>public.username_aliases.created_at</code>.
     */
    void setCreatedAt(Timestamp createdAt);

    /**
     * Getter for <code>public.username_aliases.uuid</code>.
     */
    @Column(name = "uuid", length = 36)
    @Size(max = 36)
    String getUuid();

    /**
     * Setter for <code>public.username_aliases.uuid</code>.
     */
    void setUuid(String uuid);

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * Load data from another generated Record/POJO implementing the common interface IUsernameAliases
     */
    void from(IUsernameAliases from);

    /**
     * Copy data into another generated Record/POJO implementing the common interface IUsernameAliases
     */
    <E extends IUsernameAliases> E into(E into);
}
