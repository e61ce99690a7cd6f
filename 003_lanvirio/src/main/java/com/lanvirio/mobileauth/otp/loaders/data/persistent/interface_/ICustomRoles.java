package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * Interface for the public.custom_roles table
 */

@Entity
@Table(
        name = "custom_roles",
        schema = "public"
)
public interface ICustomRoles extends Serializable {

    /**
     * Setter for public.custom_roles.customer_id.
     */
    void setCustomerId(Long value);

    /**
     * Getter for public.custom_roles.customer_id.
     */
    @Column(
            name = "customer_id",
            nullable = false,
            precision = 64
    )
    @NotNull
    Long getCustomerId();

    /**
     * Setter for public.custom_roles.role_name.
     */
    void setRoleName(String value);

    /**
     * Getter for public.custom_roles.role_name.
     */
    @Column(
            name = "role_name"
    )
    String getRoleName();

    /**
     * Setter for public.custom_roles.role_alias.
     */
    void setRoleAlias(String value);

    /**
     * Getter for public.custom_roles.role_alias.
     */
    @Column(
            name = "role_alias"
    )
    String getRoleAlias();

    /**
     * Setter for public.custom_roles.id.
     */
    void setId(Integer value);

    /**
     * Getter for public.custom_roles.id.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(
            name = "id",
            nullable = false,
            precision = 32
    )
    Integer getId();

    /**
     * Setter for public.custom_roles.uuid.
     */
    void setUuid(UUID value);

    /**
     * Getter for public.custom_roles.uuid.
     */
    @Column(
            name = "uuid"
    )
    UUID getUuid();

    /**
     * Load data from another Record/POJO implementing the common interface ICustomRoles
     */
    void from(ICustomRoles from);

    /**
     * Copy data into another Record/POJO implementing the common interface ICustomRoles
     */
    <E extends ICustomRoles> E into(E into);
}
