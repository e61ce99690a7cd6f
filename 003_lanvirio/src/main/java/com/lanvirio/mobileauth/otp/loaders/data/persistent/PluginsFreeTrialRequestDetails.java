/*
 * Holds one row of public.plugins_free_trial_request_details: a customer id, a plugin type string
 * and a free-trial flag. The bean does not check that the customer exists or that the plugin type
 * is one of a fixed set; it only stores what it is given. Instances are copied either through
 * from, which uses the setters, or through into, which passes this object to the target's from.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IPluginsFreeTrialRequestDetails;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "plugins_free_trial_request_details",schema = "public")
public class PluginsFreeTrialRequestDetails implements IPluginsFreeTrialRequestDetails {

	/**
	 * Applies only when instances are Java-serialized.
	 */
	private static final long	serialVersionUID = 1L;
	
	private Long    id;
    /**
     * A bare numeric column; nothing in this class links it to another entity, so a consistent
     * value must be ensured by whoever sets it.
     */
    private Long    customerId;
    private String  pluginType;
    /**
     * Boxed Boolean, so a row can hold true, false or null; unboxing a null throws
     * NullPointerException.
     */
    private Boolean enableFreeTrial;

    /**
     * Required by JPA to create the object empty before it fills the properties; all four fields
     * start null.
     */
    public PluginsFreeTrialRequestDetails() {}

    /**
     * Copies the four getters of value directly into the fields; a null value throws
     * NullPointerException before anything is set.
     */
    public PluginsFreeTrialRequestDetails(IPluginsFreeTrialRequestDetails value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.pluginType = value.getPluginType();
        this.enableFreeTrial = value.getEnableFreeTrial();
    }

    public PluginsFreeTrialRequestDetails(Long id, Long customerId, String pluginType, Boolean enableFreeTrial) {
        this.id = id;
        this.customerId = customerId;
        this.pluginType = pluginType;
        this.enableFreeTrial = enableFreeTrial;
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
    
    /**
     * The only property besides id with a precision attribute; unlike id, it is not declared
     * nullable = false.
     */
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
    @Column(name = "plugin_type")
    public String getPluginType() {
        return this.pluginType;
    }
    
    @Override
    public void setPluginType(String pluginType) {
        this.pluginType = pluginType;
    }
    
    @Override
    @Column(name = "enable_free_trial")
    public Boolean getEnableFreeTrial() {
        return this.enableFreeTrial;
    }
    
    @Override
    public void setEnableFreeTrial(Boolean enableFreeTrial) {
        this.enableFreeTrial = enableFreeTrial;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // For example, id 4, customer 12, type "saml" and flag true prints
        // "PluginsFreeTrialRequestDetails (4, 12, saml, true)"; null fields print as null.
        StringBuilder sb = new StringBuilder("PluginsFreeTrialRequestDetails (");
        sb.append(this.id);
        sb.append(", ").append(this.customerId);
        sb.append(", ").append(this.pluginType);
        sb.append(", ").append(this.enableFreeTrial);
        sb.append(")");
        return sb.toString();
    }
    
    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------
    
    @Override
    public void from(IPluginsFreeTrialRequestDetails from) {
        // Overwrites all four properties, id included, through the setters in field order.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setPluginType(from.getPluginType());
        setEnableFreeTrial(from.getEnableFreeTrial());
    }

    @Override
    public <E extends IPluginsFreeTrialRequestDetails> E into(E into) {
        // Delegates to the target's from with this object as the source and returns that same
        // target.
        into.from(this);
        return into;
    }
}
