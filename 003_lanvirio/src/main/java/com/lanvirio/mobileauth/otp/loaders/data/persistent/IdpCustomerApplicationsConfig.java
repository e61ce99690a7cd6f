/*
 * Maps one row of the public.idp_customer_applications_config table, which holds one application's
 * settings for a customer and end user: whether it is configured, hidden or a user app, and its
 * position. The column mappings sit on the getters rather than on the fields. Values move between
 * implementations of the shared interface in two ways: from copies another instance in through
 * every setter, and into hands this object to a target's from. The copy constructor does the same
 * copy by assigning fields directly.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IIdpCustomerApplicationsConfig;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "idp_customer_applications_config", schema = "public")
public class IdpCustomerApplicationsConfig implements IIdpCustomerApplicationsConfig {

    private static final long serialVersionUID = 1L;

    /**
     * All fields are wrapper types, so each column can be null; callers that unbox values such as
     * getIsHidden or getPosition must check for null first.
     */
    private Long id;
    private Long customerId;
    private Long endUserId;
    private String endUserPrimaryEmail;
    private Long applicationId;
    private String applicationName;
    private Boolean isConfigured;
    private Boolean isHidden;
    private Integer position;
    private Boolean isUserApp;

    /**
     * JPA needs a no-argument constructor so it can create the entity before filling its
     * properties.
     */
    public IdpCustomerApplicationsConfig() {}

    /**
     * Reads each getter of value once and assigns the field directly, bypassing any overridden
     * setters; a null value throws NullPointerException at the first call.
     */
    public IdpCustomerApplicationsConfig(IIdpCustomerApplicationsConfig value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.endUserId = value.getEndUserId();
        this.endUserPrimaryEmail = value.getEndUserPrimaryEmail();
        this.applicationId = value.getApplicationId();
        this.applicationName = value.getApplicationName();
        this.isConfigured = value.getIsConfigured();
        this.isHidden = value.getIsHidden();
        this.position = value.getPosition();
        this.isUserApp = value.getIsUserApp();
    }

    /**
     * Parameters follow field order, and several share the type Long or Boolean, so swapped
     * arguments still compile and silently store values in the wrong columns.
     */
    public IdpCustomerApplicationsConfig(
        Long id,
        Long customerId,
        Long endUserId,
        String endUserPrimaryEmail,
        Long applicationId,
        String applicationName,
        Boolean isConfigured,
        Boolean isHidden,
        Integer position,
        Boolean isUserApp
    ) {
        this.id = id;
        this.customerId = customerId;
        this.endUserId = endUserId;
        this.endUserPrimaryEmail = endUserPrimaryEmail;
        this.applicationId = applicationId;
        this.applicationName = applicationName;
        this.isConfigured = isConfigured;
        this.isHidden = isHidden;
        this.position = position;
        this.isUserApp = isUserApp;
    }

    /**
     * Only the id column is declared non-nullable, so a row needs an id before it is stored;
     * precision values here are schema hints, not checks on the Java value.
     */
    @Override
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    @Override
    @Column(name = "end_user_id", precision = 64)
    public Long getEndUserId() {
        return this.endUserId;
    }

    @Override
    public void setEndUserId(Long endUserId) {
        this.endUserId = endUserId;
    }

    @Override
    @Column(name = "end_user_primary_email")
    public String getEndUserPrimaryEmail() {
        return this.endUserPrimaryEmail;
    }

    @Override
    public void setEndUserPrimaryEmail(String endUserPrimaryEmail) {
        this.endUserPrimaryEmail = endUserPrimaryEmail;
    }

    @Override
    @Column(name = "application_id", precision = 64)
    public Long getApplicationId() {
        return this.applicationId;
    }

    @Override
    public void setApplicationId(Long applicationId) {
        this.applicationId = applicationId;
    }

    @Override
    @Column(name = "application_name")
    public String getApplicationName() {
        return this.applicationName;
    }

    @Override
    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    @Override
    @Column(name = "is_configured")
    public Boolean getIsConfigured() {
        return this.isConfigured;
    }

    @Override
    public void setIsConfigured(Boolean isConfigured) {
        this.isConfigured = isConfigured;
    }

    @Override
    @Column(name = "is_hidden")
    public Boolean getIsHidden() {
        return this.isHidden;
    }

    @Override
    public void setIsHidden(Boolean isHidden) {
        this.isHidden = isHidden;
    }

    @Override
    @Column(name = "position", precision = 32)
    public Integer getPosition() {
        return this.position;
    }

    @Override
    public void setPosition(Integer position) {
        this.position = position;
    }

    @Override
    @Column(name = "is_user_app")
    public Boolean getIsUserApp() {
        return this.isUserApp;
    }

    @Override
    public void setIsUserApp(Boolean isUserApp) {
        this.isUserApp = isUserApp;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order, with null written as "null"; for id 1, customer
        // 2 and every other field null, the result is "IdpCustomerApplicationsConfig (1, 2, null,
        // null, null, null, null, null, null, null)".
        StringBuilder sb = new StringBuilder("IdpCustomerApplicationsConfig (");

        sb.append(id);
        sb.append(", ").append(customerId);
        sb.append(", ").append(endUserId);
        sb.append(", ").append(endUserPrimaryEmail);
        sb.append(", ").append(applicationId);
        sb.append(", ").append(applicationName);
        sb.append(", ").append(isConfigured);
        sb.append(", ").append(isHidden);
        sb.append(", ").append(position);
        sb.append(", ").append(isUserApp);

        sb.append(")");
        return sb.toString();
    }

    @Override
    public void from(IIdpCustomerApplicationsConfig from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setEndUserId(from.getEndUserId());
        setEndUserPrimaryEmail(from.getEndUserPrimaryEmail());
        setApplicationId(from.getApplicationId());
        setApplicationName(from.getApplicationName());
        setIsConfigured(from.getIsConfigured());
        setIsHidden(from.getIsHidden());
        setPosition(from.getPosition());
        setIsUserApp(from.getIsUserApp());
    }

    @Override
    public <E extends IIdpCustomerApplicationsConfig> E into(E into) {
        // Hands the copy to the target's own from, so the target's setter logic decides how values
        // are stored, then returns the same target so calls can be chained.
        into.from(this);
        return into;
    }
}
