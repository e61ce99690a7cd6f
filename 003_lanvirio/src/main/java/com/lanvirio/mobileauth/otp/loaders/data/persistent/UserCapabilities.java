/*
 * Maps rows of the public user_capabilities table: a customer id and user role, a capability name,
 * an allowed flag, a text default marker and display text such as title, category and description.
 * Mapping annotations sit on the getters, and id is a required column that this class never
 * generates. The copy constructor reads another instance's fields directly, while from and into
 * copy the nine properties between any IUserCapabilities implementations.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IUserCapabilities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * The Schema of Table -  user_capabilities
 */
@Entity
@Table(name = "user_capabilities", schema = "public")
public class UserCapabilities implements IUserCapabilities {

    private static final long serialVersionUID = 1422331369L;
    private Long    id;
    private String  isDefault;
    private Long    customerId;
    private String  userRole;
    private String  userCapability;
    private Boolean isAllowed;
    private String  titleText;
    private String  category;
    private String  description;

    /**
     * Empty constructor for the persistence provider; every field starts null.
     */
    public UserCapabilities() {}

    /**
     * Field-by-field copy of another UserCapabilities, id included. It accepts only this concrete
     * class, unlike from, which takes any IUserCapabilities.
     */
    public UserCapabilities(UserCapabilities value) {
        this.id = value.id;
        this.isDefault = value.isDefault;
        this.customerId = value.customerId;
        this.userRole = value.userRole;
        this.userCapability = value.userCapability;
        this.isAllowed = value.isAllowed;
        this.titleText = value.titleText;
        this.category = value.category;
        this.description = value.description;
    }

    /**
     * Takes every column except id, which stays null until setId or from assigns it. The argument
     * order differs from the field order: customerId comes first and titleText comes before
     * isAllowed, so positional calls must follow the signature.
     */
    public UserCapabilities(Long customerId, String isDefault, String  userRole, String  userCapability, String  titleText, Boolean isAllowed, String  category, String  description) {
        this.isDefault = isDefault;
        this.customerId = customerId;
        this.userRole = userRole;
        this.userCapability = userCapability;
        this.isAllowed = isAllowed;
        this.titleText = titleText;
        this.category = category;
        this.description = description;
    }

    @Column(name = "id", nullable = false, precision = 64)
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
     * Stored as text rather than as a boolean, so its values are whatever strings the column holds
     * and must be compared as Strings.
     */
    @Column(name = "is_default")
    @Override
    public String getIsDefault() {
        return this.isDefault;
    }

    @Override
    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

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

    @Column(name = "user_role")
    @Override
    public String getUserRole() {
        return this.userRole;
    }

    @Override
    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    @Column(name = "user_capability")
    @Override
    public String getUserCapability() {
        return this.userCapability;
    }

    @Override
    public void setUserCapability(String userCapability) {
        this.userCapability = userCapability;
    }

    /**
     * Boxed Boolean: besides true and false it is null when the column is empty, so unboxing it
     * without a check throws NullPointerException.
     */
    @Column(name = "is_allowed")
    @Override
    public Boolean getIsAllowed() {
        return this.isAllowed;
    }

    @Override
    public void setIsAllowed(Boolean isAllowed) {
        this.isAllowed = isAllowed;
    }

    @Column(name = "title_text")
    @Override
    public String getTitleText() {
        return this.titleText;
    }

    @Override
    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    @Column(name = "category")
    @Override
    public String getCategory() {
        return this.category;
    }

    @Override
    public void setCategory(String category) {
        this.category = category;
    }

    @Column(name = "description")
    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Overwrites all nine properties through the setters, id included; nulls in the source replace
     * the values held here.
     */
    @Override
    public void from(IUserCapabilities from) {
        setId(from.getId());
        setIsDefault(from.getIsDefault());
        setCustomerId(from.getCustomerId());
        setUserRole(from.getUserRole());
        setUserCapability(from.getUserCapability());
        setIsAllowed(from.getIsAllowed());
        setTitleText(from.getTitleText());
        setCategory(from.getCategory());
        setDescription(from.getDescription());
    }

    /**
     * Has the target copy this object's properties through its from method, then returns that same
     * target instance.
     */
    @Override
    public <E extends IUserCapabilities> E into(E into) {
        into.from(this);
        return into;
    }
}
