/*
 * Maps one row of public.app_group, which places an app, identified by appId and customerAppId,
 * for a customer into a user group under appGroupName. The row also holds optional redirect URL,
 * custom app name, image and user group name text, and an openInMultitab flag. The columns appId,
 * customerAppId, customerId, userGroupId and appGroupName are non-null both in their mapping and
 * through @NotNull, while the others may be null. Instances are built by the constructors or
 * from() and copied onward with into(), which calls the target's from().
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IAppGroup;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "app_group", schema = "public")
public class AppGroup implements IAppGroup {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long appId;
    private Long customerAppId;
    private Long customerId;
    private Long userGroupId;
    private String appGroupName;
    private String redirectUrl;
    private String customAppName;
    private String image;
    private String userGroupName;
    /**
     * A Boolean, so it can be null as well as true or false. Unboxing getOpenInMultitab() without
     * a null check throws NullPointerException for a row whose column is null.
     */
    private Boolean openInMultitab;

    public AppGroup() {}

    /**
     * Copy constructor that reads all eleven getters of value and keeps the returned references. A
     * null value throws NullPointerException at the first getter.
     */
    public AppGroup(IAppGroup value) {
        this.id = value.getId();
        this.appId = value.getAppId();
        this.customerAppId = value.getCustomerAppId();
        this.customerId = value.getCustomerId();
        this.userGroupId = value.getUserGroupId();
        this.appGroupName = value.getAppGroupName();
        this.redirectUrl = value.getRedirectUrl();
        this.customAppName = value.getCustomAppName();
        this.image = value.getImage();
        this.userGroupName = value.getUserGroupName();
        this.openInMultitab = value.getOpenInMultitab();
    }

    /**
     * Parameters follow the field declaration order. Four Long ids come in a row and then five
     * Strings, so swapped positions compile unnoticed.
     */
    public AppGroup(
        Long id,
        Long appId,
        Long customerAppId,
        Long customerId,
        Long userGroupId,
        String appGroupName,
        String redirectUrl,
        String customAppName,
        String image,
        String userGroupName,
        Boolean openInMultitab
    ) {
        this.id = id;
        this.appId = appId;
        this.customerAppId = customerAppId;
        this.customerId = customerId;
        this.userGroupId = userGroupId;
        this.appGroupName = appGroupName;
        this.redirectUrl = redirectUrl;
        this.customAppName = customAppName;
        this.image = image;
        this.userGroupName = userGroupName;
        this.openInMultitab = openInMultitab;
    }

    @Override
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @NotNull
    @Override
    @Column(name = "app_id", nullable = false, precision = 64)
    public Long getAppId() {
        return this.appId;
    }

    @Override
    public void setAppId(Long appId) {
        this.appId = appId;
    }

    @NotNull
    @Override
    @Column(name = "customer_app_id", nullable = false, precision = 64)
    public Long getCustomerAppId() {
        return this.customerAppId;
    }

    @Override
    public void setCustomerAppId(Long customerAppId) {
        this.customerAppId = customerAppId;
    }

    @NotNull
    @Override
    @Column(name = "customer_id", nullable = false, precision = 64)
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    @NotNull
    @Override
    @Column(name = "user_group_id", nullable = false, precision = 64)
    public Long getUserGroupId() {
        return this.userGroupId;
    }

    @Override
    public void setUserGroupId(Long userGroupId) {
        this.userGroupId = userGroupId;
    }

    @NotNull
    @Override
    @Column(name = "app_group_name", nullable = false)
    public String getAppGroupName() {
        return this.appGroupName;
    }

    @Override
    public void setAppGroupName(String appGroupName) {
        this.appGroupName = appGroupName;
    }

    @Override
    @Column(name = "redirect_url")
    public String getRedirectUrl() {
        return this.redirectUrl;
    }

    @Override
    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    @Override
    @Column(name = "custom_app_name")
    public String getCustomAppName() {
        return this.customAppName;
    }

    @Override
    public void setCustomAppName(String customAppName) {
        this.customAppName = customAppName;
    }

    @Override
    @Column(name = "image")
    public String getImage() {
        return this.image;
    }

    @Override
    public void setImage(String image) {
        this.image = image;
    }

    @Override
    @Column(name = "user_group_name")
    public String getUserGroupName() {
        return this.userGroupName;
    }

    @Override
    public void setUserGroupName(String userGroupName) {
        this.userGroupName = userGroupName;
    }

    @Override
    @Column(name = "open_in_multitab")
    public Boolean getOpenInMultitab() {
        return this.openInMultitab;
    }

    @Override
    public void setOpenInMultitab(Boolean openInMultitab) {
        this.openInMultitab = openInMultitab;
    }

    @Override
    public String toString() {
        // The eleven fields print in declaration order, with null shown as null. For example, ids
        // 1 to 5, group name "g" and nothing else set give "AppGroup (1, 2, 3, 4, 5, g, null,
        // null, null, null, null)".
        StringBuilder sb = new StringBuilder("AppGroup (");

        sb.append(id);
        sb.append(", ").append(appId);
        sb.append(", ").append(customerAppId);
        sb.append(", ").append(customerId);
        sb.append(", ").append(userGroupId);
        sb.append(", ").append(appGroupName);
        sb.append(", ").append(redirectUrl);
        sb.append(", ").append(customAppName);
        sb.append(", ").append(image);
        sb.append(", ").append(userGroupName);
        sb.append(", ").append(openInMultitab);

        sb.append(")");
        return sb.toString();
    }

    @Override
    public void from(IAppGroup from) {
        // Values are copied through the setters, overwriting every field including id, so the
        // receiver takes on the source's identity.
        setId(from.getId());
        setAppId(from.getAppId());
        setCustomerAppId(from.getCustomerAppId());
        setCustomerId(from.getCustomerId());
        setUserGroupId(from.getUserGroupId());
        setAppGroupName(from.getAppGroupName());
        setRedirectUrl(from.getRedirectUrl());
        setCustomAppName(from.getCustomAppName());
        setImage(from.getImage());
        setUserGroupName(from.getUserGroupName());
        setOpenInMultitab(from.getOpenInMultitab());
    }

    @Override
    public <E extends IAppGroup> E into(E into) {
        // The target's from() copies the values out of this object, and the same target is
        // returned for chaining.
        into.from(this);
        return into;
    }
}
