package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * Maps the public.user_capabilities table. id and customer_id are required, in the schema and in
 * bean validation, and nothing here generates id. is_default is a String while is_allowed is a
 * boxed Boolean, so the two flags need different checks. Read is_default with a string comparison;
 * read is_allowed as true, false or null. Changing is_default to Boolean would alter the column
 * mapping.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
@Entity
@Table(name = "user_capabilities", schema = "public")
public interface IUserCapabilities extends Serializable {

    /**
     * Setter for <code>public.user_capabilities.id</code>.
     */
    public void setId(Long value);

    /**
     * Getter for <code>public.user_capabilities.id</code>.
     */
    @Column(name = "id", nullable = false, precision = 64)
    @NotNull
    public Long getId();

    /**
     * Setter for <code>public.user_capabilities.is_default</code>.
     */
    public void setIsDefault(String value);

    /**
     * Getter for <code>public.user_capabilities.is_default</code>.
     */
    @Column(name = "is_default")
    public String getIsDefault();

    /**
     * Setter for
     * <code>public.user_capabilities.customer_id</code>.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for
     * <code>public.user_capabilities.customer_id</code>.
     */
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId();

    /**
     * Setter for <code>public.user_capabilities.user_role</code>.
     */
    public void setUserRole(String value);

    /**
     * Getter for <code>public.user_capabilities.user_role</code>.
     */
    @Column(name = "user_role")
    public String getUserRole();

    /**
     * Setter for
     * <code>public.user_capabilities.user_capability</code>.
     */
    public void setUserCapability(String value);

    /**
     * Getter for
     * <code>public.user_capabilities.user_capability</code>.
     */
    @Column(name = "user_capability")
    public String getUserCapability();

    /**
     * Setter for <code>public.user_capabilities.is_allowed</code>.
     */
    public void setIsAllowed(Boolean value);

    /**
     * Getter for <code>public.user_capabilities.is_allowed</code>.
     */
    @Column(name = "is_allowed")
    public Boolean getIsAllowed();

    /**
     * Setter for <code>public.user_capabilities.title_text</code>.
     */
    public void setTitleText(String value);

    /**
     * Getter for <code>public.user_capabilities.title_text</code>.
     */
    @Column(name = "title_text")
    public String getTitleText();

    /**
     * Setter for <code>public.user_capabilities.category</code>.
     */
    public void setCategory(String value);

    /**
     * Getter for <code>public.user_capabilities.category</code>.
     */
    @Column(name = "category")
    public String getCategory();

    /**
     * Setter for <code>public.user_capabilities.description</code>.
     */
    public void setDescription(String value);

    /**
     * Getter for <code>public.user_capabilities.description</code>.
     */
    @Column(name = "description")
    public String getDescription();

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * Load data from another Record/POJO implementing the common interface IUserCapabilities
     */
    public void from(IUserCapabilities from);

    /**
     * Copy data into another Record/POJO implementing the common interface IUserCapabilities
     */
    public <E extends IUserCapabilities> E into(E into);
}
