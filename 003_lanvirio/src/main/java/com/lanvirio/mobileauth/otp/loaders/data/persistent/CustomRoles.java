/*
 * Maps a custom_roles row that ties a role name and alias to a customer, with an integer database
 * id and a separate UUID column. The getters carry the mapping, and because @Id sits on getId, JPA
 * reaches state through the getters and setters. The copy constructor, from() and into() move all
 * five fields between ICustomRoles implementations.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICustomRoles;

import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(
    name = "custom_roles",
    schema = "public"
)
public class CustomRoles implements ICustomRoles {

    private static final long serialVersionUID = 1L;

    /**
     * Fields, constructor parameters, toString and from() all use this order, with customerId
     * first and id fourth. For example, new CustomRoles(7L, "editor", "Editor", null, uuid) leaves
     * id null for the database to fill.
     */
    private Long       customerId;
    private String     roleName;
    private String     roleAlias;
    /**
     * An Integer rather than Long, matching precision 32 on the id column.
     */
    private Integer    id;
    /**
     * Stored in its own nullable column. Unlike id, nothing in this class generates it, so it
     * holds whatever the caller sets.
     */
    private UUID       uuid;

    public CustomRoles() {}

    public CustomRoles(ICustomRoles value) {
        this.customerId = value.getCustomerId();
        this.roleName = value.getRoleName();
        this.roleAlias = value.getRoleAlias();
        this.id = value.getId();
        this.uuid = value.getUuid();
    }

    public CustomRoles(
        Long customerId,
        String roleName,
        String roleAlias,
        Integer id,
        UUID uuid
    ) {
        this.customerId = customerId;
        this.roleName = roleName;
        this.roleAlias = roleAlias;
        this.id = id;
        this.uuid = uuid;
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

    @Column(name = "role_name")
    @Override
    public String getRoleName() {
        return this.roleName;
    }

    @Override
    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    @Column(name = "role_alias")
    @Override
    public String getRoleAlias() {
        return this.roleAlias;
    }

    @Override
    public void setRoleAlias(String roleAlias) {
        this.roleAlias = roleAlias;
    }

    /**
     * IDENTITY means the database produces the id at insert time, so a new entity holds null here
     * until then.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 32)
    @Override
    public Integer getId() {
        return this.id;
    }

    @Override
    public void setId(Integer id) {
        this.id = id;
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

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("CustomRoles (");
        sb.append(this.customerId);
        sb.append(", ").append(this.roleName);
        sb.append(", ").append(this.roleAlias);
        sb.append(", ").append(this.id);
        sb.append(", ").append(this.uuid);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Copies all five fields through the setters, id included, so the target takes on the source's
     * identity as well as its data.
     */
    @Override
    public void from(ICustomRoles from) {
        this.setCustomerId(from.getCustomerId());
        this.setRoleName(from.getRoleName());
        this.setRoleAlias(from.getRoleAlias());
        this.setId(from.getId());
        this.setUuid(from.getUuid());
    }

    /**
     * The target pulls this object's fields through its own from() and is then returned.
     */
    @Override
    public <E extends ICustomRoles> E into(E into) {
        into.from(this);
        return into;
    }
}
