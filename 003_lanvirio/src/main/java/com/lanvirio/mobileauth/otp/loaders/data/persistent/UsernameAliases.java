/*
 * A JPA entity for one row of public.username_aliases, which links an alias string to an end user,
 * a customer and an alias config, plus a uuid and two timestamps. The mapping annotations sit on
 * the getters, so the persistence provider reads and writes state through the getter/setter pairs.
 * The fields can be filled four ways: the copy constructor, the positional constructor, the
 * builder, or from(). from() and into() copy the same eight fields in the same order, which lets a
 * value move between any two IUsernameAliases implementations.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IUsernameAliases;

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

import lombok.Builder;
import lombok.NoArgsConstructor;

/**
 * The two unique constraints mean one customer cannot hold the same alias twice: (customer 7,
 * "bob") and (customer 8, "bob") can both exist, but a second (customer 7, "bob") is rejected by
 * the database on insert or update. A given uuid value may also appear on only one row.
 */
@Entity
@Table(
    name = "username_aliases",
    schema = "public",
    uniqueConstraints = {
        @UniqueConstraint(
            name = "username_aliases_customer_id_alias_key",
            columnNames = {
                "customer_id",
                "alias"
            }
        ),
        @UniqueConstraint(
            name = "username_aliases_uuid_key",
            columnNames = {
                "uuid"
            }
        )
    }
)
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
@NoArgsConstructor
@Builder
public class UsernameAliases implements IUsernameAliases {

    private static final long serialVersionUID = 1L;

    // These fields carry no mapping; a new column needs its annotations on its getter, beside the
    // others.
    private Long      id;
    private Long      endUserId;
    private Long      customerId;
    private Long      aliasConfigId;
    private String    alias;
    private Timestamp updatedAt;
    private Timestamp createdAt;
    private String    uuid;

    // Copies all eight values from any IUsernameAliases, including id, so the copy refers to the
    // same row identity as its source.
    public UsernameAliases(IUsernameAliases value) {
        this.id = value.getId();
        this.endUserId = value.getEndUserId();
        this.customerId = value.getCustomerId();
        this.aliasConfigId = value.getAliasConfigId();
        this.alias = value.getAlias();
        this.updatedAt = value.getUpdatedAt();
        this.createdAt = value.getCreatedAt();
        this.uuid = value.getUuid();
    }

    // The arguments are positional, and four of them are Long, so swapping endUserId and
    // customerId still compiles and silently stores wrong links.
    public UsernameAliases(
        Long      id,
        Long      endUserId,
        Long      customerId,
        Long      aliasConfigId,
        String    alias,
        Timestamp updatedAt,
        Timestamp createdAt,
        String    uuid
    ) {
        this.id = id;
        this.endUserId = endUserId;
        this.customerId = customerId;
        this.aliasConfigId = aliasConfigId;
        this.alias = alias;
        this.updatedAt = updatedAt;
        this.createdAt = createdAt;
        this.uuid = uuid;
    }

    // Because @Id is on a getter, the whole entity uses property access. Under IDENTITY the
    // database assigns the id during insert, so it is null on a new instance until that insert
    // runs.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    // @NotNull is checked by Bean Validation before the write, while nullable = false only shapes
    // generated DDL; the same pairing is used on customerId, aliasConfigId and alias.
    @NotNull
    @Column(name = "end_user_id", nullable = false, precision = 64)
    @Override
    public Long getEndUserId() {
        return this.endUserId;
    }

    @Override
    public void setEndUserId(Long endUserId) {
        this.endUserId = endUserId;
    }

    @NotNull
    @Column(name = "customer_id", nullable = false, precision = 64)
    @Override
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    @NotNull
    @Column(name = "alias_config_id", nullable = false, precision = 64)
    @Override
    public Long getAliasConfigId() {
        return this.aliasConfigId;
    }

    @Override
    public void setAliasConfigId(Long aliasConfigId) {
        this.aliasConfigId = aliasConfigId;
    }

    // Together with customerId, this value forms the (customer_id, alias) unique key, so changing
    // it can collide with another alias of the same customer.
    @NotNull
    @Column(name = "alias", nullable = false)
    @Override
    public String getAlias() {
        return this.alias;
    }

    @Override
    public void setAlias(String alias) {
        this.alias = alias;
    }

    @Column(name = "updated_at", precision = 6)
    @Override
    public Timestamp getUpdatedAt() {
        return this.updatedAt;
    }

    @Override
    public void setUpdatedAt(Timestamp updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Column(name = "created_at", precision = 6)
    @Override
    public Timestamp getCreatedAt() {
        return this.createdAt;
    }

    @Override
    public void setCreatedAt(Timestamp createdAt) {
        this.createdAt = createdAt;
    }

    // Both the validation limit and the column length are 36 characters, so a longer value fails
    // validation before it reaches the column.
    @Size(max = 36)
    @Column(name = "uuid", length = 36)
    @Override
    public String getUuid() {
        return this.uuid;
    }

    @Override
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        // StringBuilder.append writes null fields as the text "null", giving output such as
        // "UsernameAliases (null, 5, 7, 2, bob, null, null, null)" for an unsaved row.
        StringBuilder sb = new StringBuilder("UsernameAliases (");

        sb.append(id);
        sb.append(", ").append(endUserId);
        sb.append(", ").append(customerId);
        sb.append(", ").append(aliasConfigId);
        sb.append(", ").append(alias);
        sb.append(", ").append(updatedAt);
        sb.append(", ").append(createdAt);
        sb.append(", ").append(uuid);

        sb.append(")");
        return sb.toString();
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(IUsernameAliases from) {
        // Copies through the setters rather than the fields, so any logic added to a setter also
        // applies here; id is copied too, not left alone.
        setId(from.getId());
        setEndUserId(from.getEndUserId());
        setCustomerId(from.getCustomerId());
        setAliasConfigId(from.getAliasConfigId());
        setAlias(from.getAlias());
        setUpdatedAt(from.getUpdatedAt());
        setCreatedAt(from.getCreatedAt());
        setUuid(from.getUuid());
    }

    @Override
    public <E extends IUsernameAliases> E into(E into) {
        // Fills the given target from this object and returns that same target, so a call can be
        // chained or assigned in one expression.
        into.from(this);
        return into;
    }
}
