package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The id is an Integer of precision 32, not the Long of precision 64 used by the other tables, so
 * it cannot be copied straight into a Long id field. The database assigns it on insert through the
 * identity strategy. Every other column is nullable, and no unique constraint is declared, so the
 * same username and role pair may be stored more than once.
 */
@Entity
@Table(name = "user_roles", schema = "public")

public interface IUserRoles extends Serializable {
    /**
     * Setter for <code>public.user_roles.customer_id</code>.
     */
    void setCustomerId(Long customerId);

    /**
     * Getter for <code>public.user_roles.customer_id</code>.
     */
    @Column(name = "customer_id", precision = 64)
    Long getCustomerId();

    /**
     * Setter for <code>public.user_roles.end_user_id</code>.
     */
    void setEndUserId(Long endUserId);

    /**
     * Getter for <code>public.user_roles.end_user_id</code>.
     */
    @Column(name = "end_user_id", precision = 64)
    Long getEndUserId();

    /**
     * Setter for <code>public.user_roles.username</code>.
     */
    void setUsername(String username);

    /**
     * Getter for <code>public.user_roles.username</code>.
     */
    @Column(name = "username")
    String getUsername();

    /**
     * Setter for <code>public.user_roles.role</code>.
     */
    void setRole(String role);

    /**
     * Getter for <code>public.user_roles.role</code>.
     */
    @Column(name = "role")
    String getRole();

    /**
     * Setter for <code>public.user_roles.id</code>.
     */
    void setId(Integer id);

    /**
     * Getter for <code>public.user_roles.id</code>.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 32)
    Integer getId();

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * Load data from another generated Record/POJO implementing the common interface IUserRoles
     */
    void from(IUserRoles from);

    /**
     * Copy data into another generated Record/POJO implementing the common interface IUserRoles
     */
    <E extends IUserRoles> E into(E into);
}
